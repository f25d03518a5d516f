/*
 * Drives LiveDownloadService through broadcasts sent with a custom permission, each action name
 * being a shared prefix plus a command. Each test seeds two livevod rows with only a vodId; the
 * service is created in setUp and destroyed in tearDown, and one test also destroys and recreates
 * it. runUntil steps the main looper one task at a time and records each new status of v1's row in
 * seen. The notifyWTKlist broadcasts hold the service's current list in the vodentity extra, and
 * lastList() reads the latest of them.
 */
package com.solvito.tiku.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.gensee.download.VodDownLoadStatus;
import com.solvito.tiku.db.DatabaseUtil;
import com.solvito.tiku.live.vod.VodDownEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LiveDownloadServiceTest {

    private static final String PERMISSION = "com.solvito.custom.permission";
    private static final String ACTION = "com.solvito.shiyeDW.tiku.live.vod.";
    /**
     * Statuses are kept as strings because the row's status field is compared with equals.
     */
    private static final String FINISH = "" + VodDownLoadStatus.FINISH.getStatus();
    private static final String START = "" + VodDownLoadStatus.START.getStatus();
    private static final String STOP = "" + VodDownLoadStatus.STOP.getStatus();

    private Application app;
    private DatabaseUtil db;
    private ServiceController<LiveDownloadService> controller;
    /** Each status the v1 row took, in turn. */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseUtil(app);
        for (String id : new String[]{"v1", "v2"}) {
            ContentValues row = new ContentValues();
            row.put("vodId", id);
            // Only vodId is set, so each row's status starts as the empty string.
            db.getWritableDatabase().insert("livevod", null, row); // listed, not yet downloaded
        }
        // Only create() runs, so commands arrive solely through the broadcasts below.
        controller = Robolectric.buildService(LiveDownloadService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Sends the broadcast; it is handled when the main looper runs next. */
    private void send(String action, Intent intent) {
        app.sendBroadcast(intent.setAction(ACTION + action), PERMISSION);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String status(String id) {
        return db.queryByVodId(id).status;
    }

    /** Runs the main looper task by task, noting v1's row, until the condition holds. */
    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        note();
        // Running one task at a time lets note() see each status in between; when the looper is
        // idle, the sleep gives the download's background work time to post its next step.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
            note();
        }
        // Fails the test if the condition is still false after 1000 rounds.
        assertTrue(condition.getAsBoolean());
    }

    private void note() {
        if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(status("v1"))) {
            seen.add(status("v1"));
        }
    }

    private List<Intent> notices() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only the list notices are kept; other broadcasts sent by the app are skipped.
            if ((ACTION + "notifyWTKlist").equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private List<VodDownEntity> lastList() {
        List<Intent> all = notices();
        // The last notice holds the service's current list.
        return (List<VodDownEntity>) all.get(all.size() - 1).getSerializableExtra("vodentity");
    }

    @Test
    public void downloadsAnAddedRecordingAndRecordsEachStep() throws Exception {
        // Records the starting empty status before anything happens.
        note();
        send("add", new Intent().putExtra("vodId", "v1"));
        runUntil(() -> START.equals(status("v1")));
        // Adding v1 again while it is already downloading only shows a toast.
        send("add", new Intent().putExtra("vodId", "v1"));
        idle();
        assertEquals("录制件已在下载队列中", ShadowToast.getTextOfLatestToast());
        runUntil(() -> FINISH.equals(status("v1")));

        // The exact order of v1's row statuses from being listed to being finished.
        assertEquals(Arrays.asList("", "100", START, FINISH), seen);
        File file = new File(db.queryByVodId("v1").localPath);
        VodDownEntity entry = lastList().get(0);
        assertEquals(1, lastList().size());
        assertEquals("v1", entry.getDownloadId);
        assertEquals(VodDownLoadStatus.FINISH.getStatus(), entry.getnStatus);
        assertEquals(100, entry.getnPercent);
        // The length reported for v1 matches the size of the file at its localPath.
        assertEquals(file.length(), entry.getnLength);
        assertTrue(file.length() > 0);
        // progress went out on the way; every notice carries flag 0 and a growing index
        List<Intent> notices = notices();
        assertTrue(notices.size() > 5);
        // Starts at 1 so that each notice can be compared with the one before it.
        for (int i = 1; i < notices.size(); i++) {
            assertEquals(0, notices.get(i).getIntExtra("flag", -1));
            assertTrue(notices.get(i).getIntExtra("index", 0) > notices.get(i - 1).getIntExtra("index", 0));
        }
    }

    @Test
    public void stopsBeginsAgainDeletesAndNotifiesOnRequest() throws Exception {
        send("add", new Intent().putExtra("vodId", "v1"));
        runUntil(() -> START.equals(status("v1")));
        send("stop", new Intent().putExtra("vodId", "v1"));
        runUntil(() -> STOP.equals(status("v1")));
        // A stop partway through leaves the percentage below 100.
        int percent = lastList().get(0).getnPercent;
        assertTrue(percent < 100);

        // begin picks up the stopped download and runs it to the end.
        send("begin", new Intent().putExtra("vodId", "v1"));
        runUntil(() -> FINISH.equals(status("v1")));
        File file = new File(db.queryByVodId("v1").localPath);
        assertEquals(file.length(), lastList().get(0).getnLength);

        // Deletion removes the entry from the list and also deletes its file.
        send("delete", new Intent().putStringArrayListExtra("vodlist", new ArrayList<>(Arrays.asList("v1"))));
        idle();
        assertTrue(lastList().isEmpty());
        assertFalse(file.exists());

        int before = notices().size();
        // This request produces exactly one more notice.
        send("notifylist.service", new Intent());
        idle();
        assertEquals(before + 1, notices().size());
    }

    @Test
    public void resumesWhatWasLeftWhenCreatedAgain() throws Exception {
        send("add", new Intent().putExtra("vodId", "v1"));
        runUntil(() -> START.equals(status("v1")));
        // Destroying the service in the middle leaves the row at START.
        controller.destroy();
        assertEquals(START, status("v1"));

        // The new service resumes v1 by itself; no add is sent.
        controller = Robolectric.buildService(LiveDownloadService.class).create();
        runUntil(() -> FINISH.equals(status("v1")));
        assertEquals(FINISH, "" + lastList().get(0).getnStatus);
        assertEquals(new File(db.queryByVodId("v1").localPath).length(), lastList().get(0).getnLength);
    }

    @Test
    public void keepsTheRowOfAnEntryStoppedBeforeItWasRecordedAndToastsAnEmptyAdd() throws Exception {
        // An add without a vodId only shows a toast.
        send("add", new Intent());
        idle();
        assertEquals("传入参数为空", ShadowToast.getTextOfLatestToast());

        send("add", new Intent().putExtra("vodId", "v1"));
        // v2 waits behind v1, and the stop below reaches it before its row is ever updated.
        send("add", new Intent().putExtra("vodId", "v2")); // waits behind v1
        send("stop", new Intent().putExtra("vodId", "v2"));
        runUntil(() -> FINISH.equals(status("v1")));
        // v2's row keeps its empty status, yet its list entry at index 1 is marked STOP.
        assertEquals("", status("v2"));
        VodDownEntity v2 = lastList().get(1);
        assertEquals("v2", v2.getDownloadId);
        assertEquals(VodDownLoadStatus.STOP.getStatus(), v2.getnStatus);
    }
}
