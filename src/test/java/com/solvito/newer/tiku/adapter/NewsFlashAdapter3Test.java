/*
 * Tests NewsFlashAdapter3's row text and its picture sizing. The first test builds a one-item list
 * inside a real RecyclerView with a keyword set, then reads the title, content and time views of
 * the first row. The second binds one holder to two items in turn while the first item's picture
 * is held back in a named pipe, then releases it late to check that only the newer binding sets
 * the picture view's size.
 */
package com.solvito.newer.tiku.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvito.TestSupport;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.shiyeDW.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NewsFlashAdapter3Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Finds the keyword's first occurrence and checks that a foreground colour span covers exactly
     * that range in the given colour.
     */
    private static void assertHighlighted(TextView view, String keyword) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(keyword);
        ForegroundColorSpan[] spans = text.getSpans(at, at + keyword.length(), ForegroundColorSpan.class);
        // OR-ing in 0xFF000000 forces the alpha byte to opaque, so a span colour stored with any
        // alpha still equals the parsed opaque colour.
        assertEquals(Color.parseColor("#FF8A00"), spans[0].getForegroundColor() | 0xFF000000);
        assertEquals(at, text.getSpanStart(spans[0]));
        assertEquals(at + keyword.length(), text.getSpanEnd(spans[0]));
    }

    @Test
    public void highlightsTheKeywordAndPrefixesTheDay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        KuaiXunInfo info = new KuaiXunInfo();
        // One day back from now, so the adapter should label the row as yesterday.
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        // The pattern writes yesterday's date with the time fixed as the literal text 10:05:00.
        info.CreateTime = new SimpleDateFormat("yyyy-MM-dd'T'10:05:00").format(yesterday);
        info.time = "10:05";
        info.Title = "市属事业单位招聘报名人数统计";
        info.TagUrl = "http://localhost:18321/img/badge.png";
        info.NewsContent = "综合管理类岗位招聘竞争最为激烈";
        info.PicList = new ArrayList<>();
        NewsFlashAdapter3 adapter = new NewsFlashAdapter3(activity, new ArrayList<>(Collections.singletonList(info)));
        adapter.setKeyword("招聘");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring with zero specs makes the list lay out its first row, so getChildAt(0) below
        // finds a bound row.
        list.measure(0, 0);

        TextView title = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("\uFFFC 市属事业单位招聘报名人数统计", title.getText().toString());
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class).length);
        assertHighlighted(title, "招聘");
        assertHighlighted((TextView) list.getChildAt(0).findViewById(R.id.content), "招聘");
        // The expected time is the word for yesterday, then the month and day, then the item's
        // time field.
        assertEquals("昨天 " + new SimpleDateFormat("MM月dd日").format(yesterday) + " 10:05",
                ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aRowReboundBeforeItsPictureArrivesKeepsTheNewPicturesSize() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // the first item's picture comes through a pipe, so it arrives only when written
        File slow = new File(folder.getRoot(), "slow.png");
        // mkfifo creates a named pipe, and opening it for reading blocks until a writer opens it,
        // so the first item's picture load stays pending; this relies on the mkfifo command being
        // on the path.
        new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor();
        NewsFlashAdapter3 adapter = new NewsFlashAdapter3(activity, Arrays.asList(
                NewsFlashAdapter2Test.item(slow.getPath()), NewsFlashAdapter2Test.item(NewsFlashAdapter2Test.picture(folder, 40, 30))));
        NewsFlashAdapter3.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Both binds happen on the same holder before the first picture can arrive, as when a
        // recycled row is reused.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        TestSupport.settle();
        // Writing a 100 by 2000 picture into the pipe lets the held-back load for item 0 finish
        // only after item 1 is bound.
        Files.write(slow.toPath(), Files.readAllBytes(Paths.get(NewsFlashAdapter2Test.picture(folder, 100, 2000))));
        TestSupport.settle();
        // The view must still hold the 40 by 30 size of item 1, so the late result for item 0 must
        // not be applied.
        assertEquals(40, holder.one_img.getLayoutParams().width);
        assertEquals(30, holder.one_img.getLayoutParams().height);
    }
}
