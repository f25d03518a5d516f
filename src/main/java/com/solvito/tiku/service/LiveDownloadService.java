/*
 * Runs background downloads of recorded live sessions through the Gensee VodDownLoader and keeps
 * one LiveVod database row per download in step with it. onCreate builds the database helper and
 * the downloader, with this service as its listener. It turns on auto-advance, restarts queue
 * entries left in start, begin, wait or deny states, and registers a permission-guarded receiver
 * for add, delete, begin, stop and refresh actions. The downloader callbacks write the new status,
 * and on finish the local path, into the matching row. Each callback and command then calls
 * notifyData, which copies the downloader queue into VodDownEntity objects and broadcasts them.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.solvito.tiku.db.DatabaseUtil;
import com.solvito.tiku.json.LiveVod;
import com.solvito.tiku.live.vod.VodDownEntity;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.rtlib.ChatResource;
import com.gensee.utils.GenseeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载Service 成员说明： mVodDownLoader: 点播下载器 receiver： 广播接收者 filter： 广播监听 方法说明：
 * onCreate: 初始化下载器，把广播监听在此注册，并设置自动重启下载， onDLXXX: 对应下载器的监听 download：
 * 下载点播 notifyData: 拷贝下载队列并发送广播
 */
public class LiveDownloadService extends Service implements
		VodDownLoader.OnDownloadListener/** 监听点播下载接口 */
{
	private static final String TAG = "DownloadService"; // log tag
	private VodDownLoader mVodDownLoader; // 点播下载器
	private LiveReceiver receiver;// 监听广播
	private IntentFilter filter;
	private static final int DURTIME = 2000;
	private DatabaseUtil baseUtil;
	/**
	 * Holds the id most recently reported by onDLPrepare.
	 */
	private String currentVodId;
	/**
	 * Static, so the counter survives a service restart within the same process and keeps rising
	 * from one broadcast to the next.
	 */
	private static int index=0;
	@Override
	public void onCreate() {
		super.onCreate();
		// Created before the downloader because the onDL callbacks query it as soon as downloads
		// run.
		baseUtil = new DatabaseUtil(this);
		ChatResource.initChatResource(this);
		// Passing the service as the listener routes every onDL callback below to this instance.
		mVodDownLoader = VodDownLoader.instance(this, LiveDownloadService.this,
				null);
		// 设置自动继续后面任务下载
		mVodDownLoader.setAutoDownloadNext(true);
		// 获取下载列表
		List<VodDownLoadEntity> downloadList = mVodDownLoader.getDownloadList();
		// Only entries in START, BEGIN, WAIT or DENY status are resumed; finished, stopped or
		// failed entries stay as they are.
		for (int i = 0; i < downloadList.size(); i++) {
			// 如果存在需要自动开始下载的中断状态，则启动下载
			if (downloadList.get(i).getnStatus() == VodDownLoadStatus.START
					.getStatus()
					|| downloadList.get(i).getnStatus() == VodDownLoadStatus.BEGIN
							.getStatus()
					|| downloadList.get(i).getnStatus() == VodDownLoadStatus.WAIT
							.getStatus()
					|| downloadList.get(i).getnStatus() == VodDownLoadStatus.DENY
							.getStatus()) {
				mVodDownLoader.download(downloadList.get(i).getDownLoadId());
			}
		}
		receiver = new LiveReceiver();
		filter = new IntentFilter();
		filter.addAction("com.solvito.shiyeDW.tiku.live.vod.add");
		filter.addAction("com.solvito.shiyeDW.tiku.live.vod.delete");
		filter.addAction("com.solvito.shiyeDW.tiku.live.vod.begin");
		filter.addAction("com.solvito.shiyeDW.tiku.live.vod.stop");
		filter.addAction("com.solvito.shiyeDW.tiku.live.vod.notifylist.service");
		
		// Only senders holding the custom permission can reach the receiver; with a null handler,
		// onReceive runs on the main thread.
		registerReceiver(receiver, filter, "com.solvito.custom.permission",  null );
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service takes no bindings, so clients drive it only through the registered
		// broadcasts.
		return null;
	}

	@Override
	public void onDLFinish(String downLoadId, String localPath) {
		// Each callback expects the database to hold a row for downLoadId already, as it writes to
		// the returned bean directly.
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = VodDownLoadStatus.FINISH.getStatus() + "";
		vodBean.localPath = localPath;
		baseUtil.UpdateVodId(vodBean, downLoadId);
		// The flag number only identifies the caller; notifyData uses it just to choose extra
		// logging for 5.
		notifyData(5);
		Log.v("LiveLoad", "vodBean.status -- " + vodBean.status + ", localPath= " + localPath);
	}

	
	@Override
	public void onDLPosition(String downLoadId, int position) { 
		// Progress is not written to the database; receivers read it from nPercent in the
		// broadcast copy.
		notifyData(6);
	}



	@Override
	public void onDLPrepare(String downLoadId) {
		GenseeLog.i(TAG, "onDLPrepare downLoadId = " + downLoadId);
		currentVodId = downLoadId;
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		// Writes the fixed string "100" here instead of a VodDownLoadStatus value.
		vodBean.status = "100";
		baseUtil.UpdateVodId(vodBean, downLoadId);
		notifyData(7);
	}

	@Override
	public void onDLStart(String downLoadId) {
		GenseeLog.i(TAG, "onDLStart downLoadId = " + downLoadId);
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = VodDownLoadStatus.START.getStatus() + "";
		baseUtil.UpdateVodId(vodBean, downLoadId);
		notifyData(8);
	}

	@Override
	public void onDLStop(String downLoadId) {
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		// A row whose status is the empty string is left untouched and no broadcast is sent.
		if (!"".equals(vodBean.status)) {
			vodBean.status = VodDownLoadStatus.STOP.getStatus() + "";
			baseUtil.UpdateVodId(vodBean, downLoadId);
			notifyData(9);
		}
	}

	@Override
	public void onDLError(String downLoadId, int errorcode) {
		// errorcode is not stored; the row only records FAILED.
		LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
		vodBean.status = VodDownLoadStatus.FAILED.getStatus() + "";
		baseUtil.UpdateVodId(vodBean, downLoadId);
		notifyData(10);
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered first so that no command can reach the downloader after it
		// is released and nulled.
		unregisterReceiver(receiver);
		mVodDownLoader.release();
		mVodDownLoader = null;
		super.onDestroy();
	}

	private void download(String vodId) {
		// Each add turns auto-advance back on before queuing, so the queue keeps moving after this
		// task.
		mVodDownLoader.setAutoDownloadNext(true);
		synchronized (this) {

			// Only return codes 1, 3, 4, 5 and 6 show a toast; any other code, such as 0 or 2,
			// shows nothing.
			int ret = mVodDownLoader.download(vodId);
			switch (ret) {
			case 1:
				Toast.makeText(LiveDownloadService.this, "录制件已在下载队列中",
						DURTIME).show();
				break;
			case 3:
				Toast.makeText(LiveDownloadService.this, "SD卡异常", DURTIME)
						.show();
				break;
			case 4:
				Toast.makeText(LiveDownloadService.this, "目标不存在", DURTIME)
						.show();
				break;
			case 5:
				Toast.makeText(LiveDownloadService.this, "传入参数为空", DURTIME)
						.show();
				break;
			case 6:
				Toast.makeText(LiveDownloadService.this, "下载地址为空", DURTIME)
						.show();
				break;
			}
		}
	}

	/**
	 * Rebuilds the whole list from the current queue on every call, so each broadcast carries a
	 * full snapshot rather than a single change.
	 */
	private void notifyData(int flag) {
		// 拷贝下载器的队列，广播发送副本
		List<VodDownLoadEntity> downloadList = mVodDownLoader.getDownloadList();
		List<VodDownEntity> downlist = new ArrayList<VodDownEntity>();
		// After a finish (flag 5) the queue size and each entry's name are logged as well.
		if (flag == 5)
		{
			Log.v("LiveLoad", "downloadList : " + downloadList.size());
			for (int i = 0;i<downloadList.size();i++) {
				Log.e("LiveLoadDownload", "downloadList : " + downloadList.get(i).getNickName());		
			}
		}
		for (int i = 0; i < downloadList.size(); i++) {
			VodDownEntity entity = new VodDownEntity();
			Log.e("LiveLoadDownload", "downloadList : " + downloadList.get(i).getNickName());
			entity.getnStatus = downloadList.get(i).getnStatus();
			entity.getVodSubject = downloadList.get(i).getVodSubject();
			entity.getnPercent = downloadList.get(i).getnPercent();
			entity.getDownloadId = downloadList.get(i).getDownLoadId();
			entity.getnLength = downloadList.get(i).getnLength();
			downlist.add(entity);
		}
		Intent intent = new Intent("com.solvito.shiyeDW.tiku.live.vod.notifyWTKlist");
		// The cast selects the putExtra overload for Serializable; ArrayList implements that
		// interface.
		intent.putExtra("vodentity", (Serializable)downlist);
		// The "flag" extra is always 0, whatever value the caller passed.
		intent.putExtra("flag", 0);
		// Post-increment: the first broadcast carries 0, the next 1, and so on.
		intent.putExtra("index", index++);
		sendBroadcast(intent);// 发送广播通知更新
	}

	protected class LiveReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.v("LiveLoad", "action: " + action);
			if ("com.solvito.shiyeDW.tiku.live.vod.add".equals(action)) {// 添加
				String vodId = intent.getStringExtra("vodId");
				// Adding goes through download() for its toasts and auto-advance setting, whereas
				// begin below calls the downloader directly and ignores the result.
				download(vodId);
			} else if ("com.solvito.shiyeDW.tiku.live.vod.delete".equals(action)) {// 删除
				// Only the downloader queue is changed here; the matching database rows are not
				// touched.
				mVodDownLoader.delete(intent
						.getStringArrayListExtra("vodlist"));
				notifyData(1);
			} else if ("com.solvito.shiyeDW.tiku.live.vod.begin".equals(action)) {// 开始
				mVodDownLoader.download(intent.getStringExtra("vodId"));
				notifyData(2);
			} else if ("com.solvito.shiyeDW.tiku.live.vod.stop".equals(action)) {// 停止
				mVodDownLoader.stop(intent.getStringExtra("vodId"));
				notifyData(3);
			} else if ("com.solvito.shiyeDW.tiku.live.vod.notifylist.service".equals(action)) {
				
				// A refresh request simply rebroadcasts the current queue.
				notifyData(4);
			}
		}
	}
}
