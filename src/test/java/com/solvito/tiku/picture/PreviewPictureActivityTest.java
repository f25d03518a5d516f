/*
 * Opens PreviewPictureActivity with the URL of a 320 by 240 picture on the local server, then
 * waits on the main looper until the bitmap is shown. It then checks the matrix text for the
 * picture fitted to the width. A double tap zooms the picture, and a later single tap near the top
 * edge closes the screen. The taps are plain DOWN and UP events, and time is advanced between them
 * so that each pair is, or is not, read as a double tap.
 */
package com.solvito.tiku.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.shiyeDW.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewPictureActivityTest {

    /** Runs the main looper until the condition holds (TestSupport sits in the unnamed package). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop gives up after 200 rounds of 25 ms, about five seconds; a condition that never
        // holds is caught by the assertions that follow, not here.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * A tap is a DOWN and an UP that share one down time, and each event is recycled once it has
     * been dispatched.
     */
    private static void tap(ImageView view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void showsThePictureReportsItsMatrixAndClosesOnATap() throws Exception {
        AppServer server = AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPictureActivity.class)
                .putExtra("previewURL", "http://localhost:" + AppServer.PORT + "/img/preview.png");
        PreviewPictureActivity activity = Robolectric.buildActivity(PreviewPictureActivity.class, intent).setup().get();
        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);

        // Confirms that the picture came from the server.
        assertFalse(server.requestsTo("/img/preview.png").isEmpty());
        BitmapDrawable shown = (BitmapDrawable) photo.getDrawable();
        assertEquals(320, shown.getBitmap().getWidth());
        assertEquals(240, shown.getBitmap().getHeight());

        // the picture is fitted to the width; a double tap zooms it, and the text view reports each matrix
        TextView matrix = (TextView) activity.findViewById(R.id.tv_current_matrix);
        // At its natural width of 320 the 240-pixel picture spans y 115 to 355, which centres it
        // with 115 px above.
        assertEquals("RectF(0.0, 115.0, 320.0, 355.0)", matrix.getText().toString());
        float cx = photo.getWidth() / 2f, cy = photo.getHeight() / 2f;
        tap(photo, cx, cy);
        // Taps 100 ms apart, at the same point, count as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(photo, cx, cy);
        // One second lets the zoom animation finish before the matrix text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String zoomed = matrix.getText().toString();
        // After zooming, the left edge lies beyond the view, so the left coordinate is negative.
        assertTrue(zoomed, zoomed.startsWith("RectF(-"));
        assertFalse(activity.isFinishing());

        // a tap beside the picture (it is fitted to the width) closes the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(photo, cx, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
