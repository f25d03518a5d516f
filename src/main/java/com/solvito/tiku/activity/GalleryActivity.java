/*
 * Pages through pictures whose paths come in the starting Intent. A PagerAdapter makes one
 * ImageView per page and hands it to the app's shared image loader, and a page listener keeps a
 * position label in step with the pager.
 */
package com.solvito.tiku.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.shiyeDW.R;

import java.util.List;

/** Pictures (extra paths) shown one at a time, swiped through, opened at extra index. */
public class GalleryActivity extends Activity {

    private List<String> paths;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The caller must supply this list, since the adapter and showIndex both read it.
        paths = getIntent().getStringArrayListExtra("paths");
        indexText = (TextView) findViewById(R.id.index);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryActivity.this);
                ExamApplication.imageLoader.displayImage(paths.get(position), image);
                // The pager expects the page added to the container here and the same object
                // returned, which isViewFromObject then matches by identity.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes instantiateItem for a page the pager drops from its offscreen window.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // setCurrentItem does not call onPageSelected when the item is already current, as page 0
        // is at first, so the label is also set by hand.
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Shows a 1-based position; e.g. position 2 of 5 pictures reads 3/5.
        indexText.setText((position + 1) + "/" + paths.size());
    }
}
