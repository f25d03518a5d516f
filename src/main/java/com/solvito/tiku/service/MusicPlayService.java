/*
 * Plays one audio source at a time, a local file or an http stream, driven by permission-guarded
 * broadcasts and reporting back through broadcasts. The receiver stores the path and, for
 * "fromanaly" sources, a given duration and start offset, then calls play; pause, stop and seekTo
 * act on the same MediaPlayer. Streams prepare asynchronously and start in onPrepared, which seeks
 * to the start offset or reads the duration and broadcasts play state 1. Completion broadcasts
 * state 4, and buffering updates record and rebroadcast the percent. A worker thread broadcasts
 * the position each second while playing and otherwise waits on itself; play, seekTo, onPrepared
 * and onDestroy wake it.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MusicPlayService extends Service {

	/** 播放对象 */
	private MediaPlayer player;
	/** 自定义广播对象 */
	private InnerReceiver receiver;
	/** 是否暂停 */
	private boolean isPause;
	/** 当前网络歌曲缓冲进度 */
	private int currentPrecent = 0;
	/** 当前播放地址 */
	private String currentPath = "";
	/** 是否发送播放进度更新 */
	private boolean needUpdate;
	/** 后台运行线程 */
	private Thread workThread;
	/** 用于服务状态的维护控制 */
	private boolean isLooper;
	/**
	 * In milliseconds: for "fromanaly" sources it comes from the intent, otherwise from the player
	 * in onPrepared. seekTo uses it as the limit.
	 */
	private int totalDuration = 0;
	private boolean isFromAnaly = false;
	/**
	 * Offset in milliseconds where "fromanaly" playback begins; onPrepared seeks there, and seekTo
	 * adds it to the media end.
	 */
	private int startMills = 0;

	/**
	 * 播放方法 Action com.solvito.shiyeDW.tiku.action.PLAY
	 * */
	public void play(boolean newSong) {
		// Resumes in place only when paused on the same media; a new media item, or a replay after
		// stop, resets and reloads currentPath.
		if (isPause && !newSong) {// 暂停时，直接播放
			player.start();
		} else {// 暂停时的从头开始，或直接从头开始
			try {
				player.reset();
				// With an empty path the method returns here, after the reset, leaving isPause
				// unchanged and the worker not woken.
				if (currentPath.equals("")) {
					return;
				}
				// The buffered percent starts at zero for the new source, which blocks stream
				// seeks until buffering reports arrive.
				currentPrecent = 0;
				player.setDataSource(currentPath);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// Any path containing "http" counts as a stream: it prepares asynchronously and
				// starts in onPrepared. Other paths prepare blocking and start at once.
				if (currentPath.contains("http")) {
					player.prepareAsync();
				} else {
					player.prepare();
					player.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A source that can't be set or prepared ends the track (state 4), as a player error
				// does: onError leaves it unhandled, so onCompletion reports it.
				Intent intent = new Intent("com.solvito.shiyeDW.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 4);
				sendBroadcast(intent);
			}
		}
		isPause = false;
		synchronized (workThread) {
			try {
				// notify needs the worker's monitor, hence the synchronized block; waking it
				// resumes the progress broadcasts.
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 播放暂停 Action com.solvito.shiyeDW.tiku.action.PAUSE
	 * */
	public void pause() {
		// When nothing is playing the call does nothing and isPause keeps its value.
		if (player.isPlaying()) {
			player.pause();
			isPause = true;
		}
	}

	/**
	 * 停止播放 Action com.solvito.shiyeDW.tiku.action.STOP
	 * */
	public void stop() {
		// Clearing isPause means the next PLAY without new media reloads currentPath from the
		// start instead of resuming.
		player.stop();
		isPause = false;
	}

	/**
	 * 播放seek Action com.solvito.shiyeDW.tiku.action.SEEKTO
	 * */
	public void seekTo(int progress) {
		// The part that can be sought is the buffered share of the duration: 200000 ms buffered to
		// 50% gives 100000. The int product stays in range for durations up to 21474836 ms.
		int seekableEnd = (totalDuration * currentPrecent / 100);
		int mediaEnd = totalDuration;
		if (isFromAnaly) {
			// For "fromanaly" sources the offset is added: duration 60000 with start 30000 at 50%
			// buffered gives 45000, with a media end of 90000.
			seekableEnd = (totalDuration + startMills) * currentPrecent / 100;
			mediaEnd = totalDuration + startMills;
		}

		// 本地文件不受缓冲进度限制
		if (!currentPath.contains("http")) {
			seekableEnd = mediaEnd;
		}
		// A target below 0, at or past the media end, or beyond the buffered limit is ignored
		// without any broadcast.
		if (progress >= 0 && progress < mediaEnd) {
			if (progress < seekableEnd) {
				player.seekTo(progress);
				// A seek made while paused also resumes playback and wakes the progress thread.
				if (isPause) {
					isPause = false;
					player.start();
					synchronized (workThread) {
						try {
							workThread.notify();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isPause = false;
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent(
						"com.solvito.shiyeDW.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 4);// 播放结束
				sendBroadcast(intent);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false makes MediaPlayer call the completion listener, so errors also
				// report state 4.
				return false;
			}
		});
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// A "fromanaly" source keeps the duration from its intent and jumps to its start
				// offset; other sources take the duration from the player and send it as
				// "playduration".
				if (isFromAnaly) {
					player.seekTo(startMills);
				} else {
					// 添加准备完成的通知，服务准备完成>Activity获取服务的时长并显示
					totalDuration = player.getDuration();
				}
				player.start();
				synchronized (workThread) {
					try {
						workThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Intent intent = new Intent(
						"com.solvito.shiyeDW.tiku.action.PLAY_STATE");
				intent.putExtra("playState", 1);// 准备完成播放
				if (!isFromAnaly) {
					intent.putExtra("playduration", totalDuration);
				}
				sendBroadcast(intent);
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Stored for seekTo, which caps stream seeks at this buffered percent.
				currentPrecent = percent;
				Intent intent = new Intent(
						"com.solvito.shiyeDW.tiku.action.CURRENT_MUSIC_CHANGED");
				intent.putExtra("secondaryProgress", percent);
				sendBroadcast(intent);
			}
		});
		// needUpdate stays true until PLAY_STOP_SERVICE or onDestroy clears it, and isLooper until
		// onDestroy.
		needUpdate = true;
		isLooper = true;
		workThread = new Thread() {
			public void run() {
				while (isLooper) {
					// While playing, sends the position in milliseconds once a second.
					while (needUpdate && player.isPlaying()) {
						Intent intent = new Intent(
								"com.solvito.shiyeDW.tiku.action.PLAY_UPDATE_PROGRESS");

						intent.putExtra("currentProgress", player
								.getCurrentPosition());
						sendBroadcast(intent);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Waiting on this thread object pairs with the synchronized (workThread)
					// notify calls elsewhere. The state is checked again under the lock, so a
					// notify sent since the check above is not missed.
					synchronized (this) {
						try {
							if (isLooper && !(needUpdate && player.isPlaying())) {
								wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		// Started before the receiver is registered, so workThread is already set when a PLAY
		// broadcast reaches the synchronized blocks.
		workThread.start();

		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		// 添加暂停播放重新播放的action
		filter.addAction("com.solvito.shiyeDW.tiku.action.PAUSE");
		filter.addAction("com.solvito.shiyeDW.tiku.action.STOP");
		filter.addAction("com.solvito.shiyeDW.tiku.action.PLAY");
		filter.addAction("com.solvito.shiyeDW.tiku.action.SEEKTO");
		filter.addAction("com.solvito.shiyeDW.tiku.action.PLAY_STOP_SERVICE");
		filter.addAction("com.solvito.shiyeDW.tiku.action.ACTIVITY_STARTED");
		filter.addAction("com.solvito.shiyeDW.tiku.action.ACTIVITY_STOP");
		registerReceiver(receiver, filter,
				"com.solvito.custom.permission", null);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flags are cleared before the notify so the woken worker leaves both loops and the
		// thread ends.
		isLooper = false;
		needUpdate = false;
		isPause = false;
		synchronized (workThread) {
			try {
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		player.release();// 释放播放器资源
		unregisterReceiver(receiver);
	}

	public IBinder onBind(Intent intent) {

		return null;
	}

	private class InnerReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.solvito.shiyeDW.tiku.action.PLAY".equals(action)) {
				// "newmedia" defaults to true, so a PLAY broadcast without it reloads from
				// "newmediapath".
				boolean newMedia = intent.getBooleanExtra("newmedia", true);
				if (newMedia) {
					player.reset();
				}
				if (newMedia) {
					currentPath = intent.getStringExtra("newmediapath");
					// "fromanaly" defaults to false; in that case the previous totalDuration is
					// kept until onPrepared replaces it.
					isFromAnaly = intent.getBooleanExtra("fromanaly", false);
					if (isFromAnaly) {
						currentPath = intent.getStringExtra("newmediapath");
						totalDuration = intent.getIntExtra("playduration", 0);
						startMills = intent.getIntExtra("playstartmills", 0);
					}
				}
				play(newMedia);

			} else if ("com.solvito.shiyeDW.tiku.action.PAUSE".equals(action)) {

				pause();

			} else if ("com.solvito.shiyeDW.tiku.action.STOP".equals(action)) {

				stop();

			} else if ("com.solvito.shiyeDW.tiku.action.SEEKTO".equals(action)) {

				int progress = intent.getIntExtra("currentProgress", 0);
				seekTo(progress);

			} else if ("com.solvito.shiyeDW.tiku.action.PLAY_STOP_SERVICE"
					.equals(action)) {

				// Stops the progress broadcasts before stopSelf, which leads to onDestroy.
				needUpdate = false;
				stopSelf();

			}

		}
	}
}
