/* Stand-in for the support library's DefaultItemAnimator: changes show at once, unanimated. */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
