/*
 * Tests that NewsFlashAdapter2 sizes a row's picture view from the picture bound to it, even when
 * one holder is bound to a second item. The two static helpers write real PNG files of a chosen
 * size into the temporary folder and build single-picture news items that point at them;
 * NewsFlashAdapter3Test reuses both. Every bind is followed by TestSupport.settle, so the
 * picture's background load and its post back to the main looper are done before the layout height
 * is read.
 */
package com.solvito.newer.tiku.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.solvito.TestSupport;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.tiku.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NewsFlashAdapter2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A PNG file of the given size. */
    static String picture(TemporaryFolder folder, int width, int height) throws Exception {
        // Naming the file after its size keeps pictures of different sizes apart in one folder;
        // TemporaryFolder.newFile throws if the same name is created twice in the same folder.
        File file = folder.newFile(width + "x" + height + ".png");
        // The pixels stay black; the assertions depend only on the width and height of the written
        // file.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** A news item with one picture. */
    static KuaiXunInfo item(String picture) {
        KuaiXunInfo info = new KuaiXunInfo();
        info.Title = "招聘公告";
        info.NewsContent = "报名时间为下周一至周五";
        info.CreateTime = "2026-01-05T10:00:00";
        // The list is copied into an ArrayList so the item holds a modifiable list rather than the
        // fixed singleton.
        info.PicList = new ArrayList<>(Collections.singletonList(picture));
        return info;
    }

    @Test
    public void aRecycledRowTakesTheHeightOfAShortWidePicture() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NewsFlashAdapter2 adapter = new NewsFlashAdapter2(activity,
                Arrays.asList(item(picture(folder, 100, 2000)), item(picture(folder, 2000, 40))));
        NewsFlashAdapter2.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        TestSupport.settle();
        // The first picture is 100 by 2000, tall and narrow, and the row is expected to end at
        // 268dp converted to pixels, not at 2000.
        assertEquals(Utils.dip2px(activity, 268), holder.one_img.getLayoutParams().height);

        adapter.onBindViewHolder(holder, 1);
        TestSupport.settle();
        // Rebinding the same holder to the 2000 by 40 picture must replace the 268dp height with
        // the new picture's 40 pixels.
        assertEquals(40, holder.one_img.getLayoutParams().height);
    }
}
