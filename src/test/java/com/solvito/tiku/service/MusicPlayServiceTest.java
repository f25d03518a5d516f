/*
 * Drives MusicPlayService under Robolectric by broadcasting its control actions and checking the
 * MediaPlayer it holds. setUp creates the service and pulls out its player. Each test then sends
 * intents through send(), which idles the main looper so the service's receiver has run before the
 * asserts. The test reads the player's shadow state or scans the broadcasts the app sent, and
 * destroys the service at its end.
 */
package com.solvito.tiku.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {

    private static final String PATH = "/sdcard/audio/lesson1.mp3";
    private static final String PERMISSION = "com.solvito.custom.permission";
    private Application app;
    private ServiceController<MusicPlayService> controller;
    private MediaPlayer player;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the file with the player shadow as 60000 ms long with no preparation delay, so
        // a PLAY with this path prepares at once; the 90000 seek in the first test lies past this
        // length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildService(MusicPlayService.class).create();
        // Reads the service's private player field by reflection, so renaming or retyping that
        // field breaks every test here.
        Field field = MusicPlayService.class.getDeclaredField("player");
        field.setAccessible(true);
        player = (MediaPlayer) field.get(controller.get());
    }

    private void send(Intent intent) {
        // Sent with a receiver permission, so only receivers that hold it get the intent; idling
        // the main looper next runs them before the caller asserts.
        app.sendBroadcast(intent, PERMISSION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowMediaPlayer.State state() {
        return shadowOf(player).getState();
    }

    @Test
    public void playsPausesSeeksAndStopsALocalFile() {
        send(new Intent("com.solvito.shiyeDW.tiku.action.PLAY").putExtra("newmediapath", PATH));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(DataSource.toDataSource(PATH), shadowOf(player).getDataSource());

        send(new Intent("com.solvito.shiyeDW.tiku.action.PAUSE"));
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());

        // a local file seeks anywhere below its length, and a seek resumes a paused track
        send(new Intent("com.solvito.shiyeDW.tiku.action.SEEKTO").putExtra("currentProgress", 30000));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(30000, player.getCurrentPosition());
        // 90000 is past the 60000 ms registered length, and the position stays at 30000.
        send(new Intent("com.solvito.shiyeDW.tiku.action.SEEKTO").putExtra("currentProgress", 90000));
        assertEquals(30000, player.getCurrentPosition());

        // resuming without a new track keeps the place
        send(new Intent("com.solvito.shiyeDW.tiku.action.PAUSE"));
        send(new Intent("com.solvito.shiyeDW.tiku.action.PLAY").putExtra("newmedia", false));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(30000, player.getCurrentPosition());

        send(new Intent("com.solvito.shiyeDW.tiku.action.STOP"));
        assertEquals(ShadowMediaPlayer.State.STOPPED, state());
        controller.destroy();
    }

    @Test
    public void aSecureStreamPreparesInTheBackgroundAndStartsWhenReady() {
        String stream = "https://localhost/audio/lesson2.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(90000, 500));
        send(new Intent("com.solvito.shiyeDW.tiku.action.PLAY").putExtra("newmediapath", stream));
        // The 500 ms preparation delay registered above keeps the stream PREPARING until the main
        // looper is advanced by that much.
        assertEquals(ShadowMediaPlayer.State.PREPARING, state());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertTrue(sent("com.solvito.shiyeDW.tiku.action.PLAY_STATE", 1));
        controller.destroy();
    }

    private boolean sent(String action, int playState) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // A negative playState matches any state; an intent without the extra reads as 0 and
            // so matches only a request for 0.
            if (action.equals(intent.getAction()) && (playState < 0 || intent.getIntExtra("playState", 0) == playState)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reportsProgressAndTheEndOfTheTrack() throws Exception {
        send(new Intent("com.solvito.shiyeDW.tiku.action.PLAY").putExtra("newmediapath", PATH));
        // the progress thread reports on its own time
        for (int i = 0; i < 100 && !sent("com.solvito.shiyeDW.tiku.action.PLAY_UPDATE_PROGRESS", -1); i++) {
            Thread.sleep(50);
        }
        // Simulates the track's end; idling then runs what the service posts in response, such as
        // the playState 4 broadcast checked below.
        shadowOf(player).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sent("com.solvito.shiyeDW.tiku.action.PLAY_UPDATE_PROGRESS", -1));
        assertTrue(sent("com.solvito.shiyeDW.tiku.action.PLAY_STATE", 4));
        controller.destroy();
    }
}
