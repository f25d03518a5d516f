/*
 * Opens VipAreaZiLiaoActivity and checks its two grids: the item counts, the first item's text, a
 * three-per-row layout, and the background each item takes from a cycle of four drawables that
 * runs on from the first grid into the second.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvito.shiyeDW.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipAreaZiLiaoActivityTest {

    /**
     * Reads the resource the background was created from, so backgrounds compare as drawable ids.
     */
    private static int background(View item) {
        return shadowOf(item.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTwoThreeColumnGridsWithTheBackgroundsInTurn() {
        VipAreaZiLiaoActivity activity = Robolectric.setupActivity(VipAreaZiLiaoActivity.class);
        RecyclerView zuijin = activity.findViewById(R.id.zuijin_recyclerView);
        RecyclerView jingpin = activity.findViewById(R.id.jingpin_recyclerView);

        assertEquals(5, zuijin.getChildCount());
        assertEquals(4, jingpin.getChildCount());
        View first = zuijin.getChildAt(0);
        assertEquals("《施工管理》考点精编19", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("1563人看过", ((TextView) first.findViewById(R.id.people)).getText().toString());
        assertEquals("大小：32k", ((TextView) first.findViewById(R.id.size)).getText().toString());
        // three to a row
        assertEquals(first.getTop(), zuijin.getChildAt(2).getTop());
        assertTrue(zuijin.getChildAt(1).getLeft() > first.getLeft());
        assertTrue(zuijin.getChildAt(3).getTop() > first.getTop());
        assertEquals(first.getLeft(), zuijin.getChildAt(3).getLeft());
        // the four backgrounds in turn; the second grid starts five on
        assertEquals(R.drawable.vip_ziliao_bg_1, background(first));
        assertEquals(R.drawable.vip_ziliao_bg_4, background(zuijin.getChildAt(3)));
        assertEquals(R.drawable.vip_ziliao_bg_1, background(zuijin.getChildAt(4)));
        // Item 0 of the second grid is overall index 5, and 5 mod 4 = 1 gives bg_2. Its item 3 is
        // index 8, and 8 mod 4 = 0 wraps back to bg_1.
        assertEquals(R.drawable.vip_ziliao_bg_2, background(jingpin.getChildAt(0)));
        assertEquals(R.drawable.vip_ziliao_bg_1, background(jingpin.getChildAt(3)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jingpin_layout).getVisibility());
    }
}
