/*
 * Shows a news-flash screen: a horizontal strip of categories above a vertical pull-to-refresh
 * list of the selected category's news, where tapping a row opens a detail or share screen. On
 * start, GetFastNewsType loads the categories and hands them to mHandler, which then asks
 * GetFastNews for the first category. A pull runs GetFastNews for page 1 and a load-more runs
 * GetFastNews2 for the next page; their results reach mKuaiXunHandler and mKuaiXunHandler2. Both
 * handlers get the category id in arg1 and drop results for a category no longer selected, and
 * IsRefresh keeps one list request in flight at a time. Like and share counts changed on other
 * screens come back as EventBus messages that patch rows in place.
 */
package com.solvito.newer.tiku.test_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.NewsFlashAdapter;
import com.solvito.newer.tiku.adapter.NewsFlashAdapter2;
import com.solvito.newer.tiku.adapter.NewsFlashItemDecoration;
import com.solvito.newer.tiku.bean.KuaiXunEventBusMsg;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.newer.tiku.bean.KuaiXunTitleInfo;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.KuaiXunShareActivity;
import com.solvito.newer.tiku.test_activity.NewsFlashDetailActivity;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.HeadRefreshView1;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyToast;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFlashFragment extends BaseFragment {
	private LayoutInflater inflater;
	private Activity mainActity;
	private View mainView;
	private RecyclerView mRecyclerView, mRecyclerView2;
	/**
	 * Categories shown in the strip. Once loaded, index 0 is the "全部" entry with id 0 that
	 * GetFastNewsType puts first, and mPosition indexes the selected entry.
	 */
	private List<KuaiXunTitleInfo> mList;
	private NewsFlashAdapter mAdapter;
	/**
	 * mPosition is the selected category's index in mList. mClickPosition is the mList2 row last
	 * opened in detail, and mShareClickPosition is the row last opened or shared. Both stay -1
	 * until a tap, and onEventMain uses them to patch counts.
	 */
	private int mPosition = 0, mClickPosition = -1, mShareClickPosition = -1;
	private MyDialog mMyDialog;
	private NewsFlashAdapter2 mAdapter2;
	/**
	 * News rows of the selected category; a refresh replaces them and a load-more appends a page.
	 */
	private List<KuaiXunInfo> mList2;
	private PullToRefreshLayout pullToRefreshLayout;
	private RelativeLayout empty_layout;
	private TextView refresh_toast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		EventBus.getDefault().register(this);// 注册
		mMyDialog = new MyDialog(getActivity(), R.style.dialog, true);
		mMyDialog.setTextTip("加载中");
		mList = new ArrayList<KuaiXunTitleInfo>();
		mainView = inflater.inflate(R.layout.fragment_news_flash, null);

		empty_layout = (RelativeLayout) mainView.findViewById(R.id.empty_layout);
		refresh_toast = (TextView) mainView.findViewById(R.id.refresh_toast);

		mRecyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		mAdapter = new NewsFlashAdapter(getActivity(), mList);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new NewsFlashAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position, View v1) {
				// Tapping the category already selected does nothing. Otherwise the selection flag
				// moves so only the new entry is marked, and a refresh reloads the list for it.
				if (mPosition != position) {
					mList.get(mPosition).isSelect = false;
					mList.get(position).isSelect = true;
					mPosition = position;
					mAdapter.notifyDataSetChanged();
					// A request still running for the category before is dropped when it returns, so
					// this category's refresh need not wait for it.
					IsRefresh = false;
					pullToRefreshLayout.autoRefresh();
				}
			}
		});

		mList2 = new ArrayList<KuaiXunInfo>();

		pullToRefreshLayout = (PullToRefreshLayout) mainView.findViewById(R.id.activity_main);
		pullToRefreshLayout.setHeaderView(new HeadRefreshView1(getActivity()));

		mRecyclerView2 = (RecyclerView) mainView.findViewById(R.id.recyclerView2);
		mRecyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mAdapter2 = new NewsFlashAdapter2(getActivity(), mList2);
		mRecyclerView2.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView2.setAdapter(mAdapter2);
		mRecyclerView2.addItemDecoration(new NewsFlashItemDecoration(getActivity()));

		mAdapter2.setOnItemClickListener(new NewsFlashAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position, View v1) {
				mClickPosition = position;
				mShareClickPosition = position;
				Intent intent = new Intent(getActivity(), NewsFlashDetailActivity.class);
				// The row goes to the detail screen as a Serializable extra, and its index is kept
				// so a like or dislike made there, arriving as event type 1, is written back to
				// this row.
				intent.putExtra("KuaiXunInfo", (Serializable) mList2.get(position));
				startActivity(intent);
				KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(mList2.get(position).TypeId,
						mList2.get(position).FastNewsId, KuaiXunPost.NEWS_list_click));// 提交点击
			}
		}, new NewsFlashAdapter2.OnItemClickListener1() {
			@Override
			public void onItemClick(View v, int position, View v1) {
				// Only the share index is set here, so a share count returning as event type 11
				// lands on this row while type 1 still targets the last row opened in detail.
				mShareClickPosition = position;
				Intent intent = new Intent(getActivity(), KuaiXunShareActivity.class);
				intent.putExtra("KuaiXunInfo", (Serializable) mList2.get(position));
				intent.putExtra("shareOperation", KuaiXunPost.NEWS_list_share_suc);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
				KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(mList2.get(position).TypeId,
						mList2.get(position).FastNewsId, KuaiXunPost.NEWS_list_share));// 提交点击
			}
		});

		// 刷新监听。
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				// IsRefresh is shared by refresh and load-more so only one request runs at a time
				// for the selected category; every handler branch that ends such a request must
				// reset it or both actions stay blocked.
				if (!IsRefresh) {
					IsRefresh = true;
					page = 1;
					// The request starts after 100 ms and reads the selected category when it
					// runs, not when the pull began.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Utils.executeTask(new GetFastNews(mList.get(mPosition).FastNewsTypeId));
						}
					}, 100);
				}
			}

			@Override
			public void loadMore() {
				if (!IsRefresh) {
					IsRefresh = true;
					// Page is incremented before the request and rolled back by mKuaiXunHandler2 if
					// the request fails.
					page++;
					// Same delay as refresh; GetFastNews2 reads the already advanced page field.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Utils.executeTask(new GetFastNews2(mList.get(mPosition).FastNewsTypeId));
						}
					}, 100);
				}
			}
		});
		// Logs the "Tab_Kuaixun_baoguang" event with the analytics SDK and reports a list view
		// through KuaiXunPost, with -1 for type and news id because no item is involved.
		MobclickAgent.onEvent(getActivity(), "Tab_Kuaixun_baoguang");
		KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(-1, -1, KuaiXunPost.NEWS_list_v));

		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a HomeActivity, or this cast throws ClassCastException.
		mainActity = (HomeActivity) getActivity();
		// The loading dialog stays up until the first news load ends in mKuaiXunHandler, or until
		// mHandler reports that the categories failed.
		mMyDialog.show();
		Utils.executeTask(new GetFastNewsType());
	}

	private class GetFastNewsType implements Runnable {
		@Override
		public void run() {
			// The categories are gathered here and take the strip's place on the UI thread, in
			// mHandler, since its adapter reads mList there.
			List<KuaiXunTitleInfo> types = new ArrayList<KuaiXunTitleInfo>();
			try {
				// getString needs the fragment attached, so a detached fragment skips the request
				// and posts nothing.
				if (NewsFlashFragment.this.isAdded()) {
					// 提交网络参数
					final String url = getString(R.string.url_GetFastNewsType);
					HttpDownload download = new HttpDownload(url);
					String content = download.getContent();
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("S") == 1) {
						JSONArray jsonArray = jsonObject.optJSONArray("Data");
						for (int i = 0; i < jsonArray.length(); i++) {
							KuaiXunTitleInfo info = new KuaiXunTitleInfo();
							JSONObject jsb = jsonArray.getJSONObject(i);
							info.FastNewsTypeId = jsb.optInt("FastNewsTypeId");
							info.TypeName = jsb.optString("TypeName");
							info.OrderNum = jsb.optInt("OrderNum");
							info.Operator = jsb.optString("Operator");
							info.isSelect = false;
							types.add(info);
						}
						// The "全部" entry with id 0 is put first and preselected in every outcome,
						// so a failed load still yields one category; mHandler case 1 fetches news
						// for id 0.
						types.add(0, new KuaiXunTitleInfo(0, "全部", true));
						mHandler.obtainMessage(1, types).sendToTarget();
					} else {
						types.add(0, new KuaiXunTitleInfo(0, "全部", true));
						mHandler.obtainMessage(2, types).sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				types.add(0, new KuaiXunTitleInfo(0, "全部", true));
				mHandler.obtainMessage(2, types).sendToTarget();
			}
		}

	}

	/**
	 * Rows asked for per request; both fetches pass it with the page number to url_GetFastNews.
	 */
	private int pagesize = 40;
	private boolean IsRefresh = false;

	private class GetFastNews implements Runnable {

		int typeid;
		/**
		 * Each task owns its formatters. sdf2 reads the server's CreateTime, sdf turns it into
		 * month, day and weekday text, and sdf1 into hour and minute, e.g. "14:05".
		 */
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  EEEE");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");

		GetFastNews(int typeid) {
			this.typeid = typeid;
		}

		@Override
		public void run() {
			try {
				if (NewsFlashFragment.this.isAdded()) {
					// 提交网络参数
					final String url = getString(R.string.url_GetFastNews, "" + typeid, "" + 1, "" + pagesize);
					HttpDownload download = new HttpDownload(url);
					String content = download.getContent();
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("S") == 1) {
						// The server's QRCode fills ExamApplication.QRCode only while that value
						// is still empty or the text "null", so the first usable code is kept; an
						// empty or "null" code from the server is ignored.
						if (jsonObject.has("QRCode")) {
							String qrCode = jsonObject.optString("QRCode");
							if (!TextUtils.isEmpty(qrCode) && !("null").equals(qrCode)) {
								if (TextUtils.isEmpty(ExamApplication.QRCode) || ("null").equals(ExamApplication.QRCode)) {
									ExamApplication.QRCode = qrCode;
								}
							}
						}
						// A refresh replaces the list, unlike GetFastNews2, which appends. The items are
						// gathered here and take the list's place on the UI thread, in mKuaiXunHandler.
						List<KuaiXunInfo> news = new ArrayList<KuaiXunInfo>();
						JSONArray jsonArray = jsonObject.optJSONArray("Data");
						for (int i = 0; i < jsonArray.length(); i++) {
							KuaiXunInfo info = new KuaiXunInfo();
							JSONObject jsb = jsonArray.getJSONObject(i);
							info.FastNewsId = jsb.optInt("FastNewsId");
							info.TagId = jsb.optInt("TagId");
							info.TypeId = jsb.optInt("TypeId");
							if (jsb.has("InitCount")) {
								info.InitCount = jsb.optInt("InitCount");
							}

							info.CreateTime = jsb.optString("CreateTime");
							// Each item needs a CreateTime in sdf2's form and a PicList array. A
							// ParseException, or the null that optJSONArray returns for a missing
							// array, throws; the catch then ends the loop and reports the whole
							// refresh as a failure.
							Date date = sdf2.parse(info.CreateTime);
							info.date = sdf.format(date);
							info.time = sdf1.format(date);

							info.OriLink = jsb.optString("OriLink");
							info.Important = jsb.optBoolean("Important");
							info.Title = jsb.optString("Title");
							info.NewsContent = jsb.optString("NewsContent");
							info.ShareCount = jsb.optInt("ShareCount");
							info.LikeCount = jsb.optInt("LikeCount");
							info.DislikeCount = jsb.optInt("DislikeCount");
							info.UserLikeStatus = jsb.optInt("UserLikeStatus");
							info.TagUrl = jsb.optString("TagUrl");
							// optString gives the text "null" for a JSON null, which is stored
							// here as an empty TagUrl.
							if (("null").equals(info.TagUrl)) {
								info.TagUrl = "";
							}
							info.PicList = new ArrayList<>();
							JSONArray jsbArray = jsb.optJSONArray("PicList");
							for (int j = 0; j < jsbArray.length(); j++) {
								// Empty picture entries are skipped, so PicList holds only
								// non-empty strings.
								if (!TextUtils.isEmpty(jsbArray.getString(j))) {
									info.PicList.add(jsbArray.getString(j));
								}
							}
							info.TagName = jsb.optString("TagName");
							info.TypeName = jsb.optString("TypeName");
							news.add(info);
						}
						// An empty result is still sent with the list as obj, unlike a bad status
						// or an exception. The handler uses that to tell an empty category from a
						// failed load.
						if (news.size() > 0) {
							mKuaiXunHandler.obtainMessage(1, typeid, 0, news).sendToTarget();
						} else {
							mKuaiXunHandler.obtainMessage(2, typeid, 0, news).sendToTarget();
						}
					} else {
						mKuaiXunHandler.obtainMessage(2, typeid, 0).sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				mKuaiXunHandler.obtainMessage(2, typeid, 0).sendToTarget();
			}
		}

	}

	private class GetFastNews2 implements Runnable {

		int typeid;
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  EEEE");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");

		GetFastNews2(int typeid) {
			this.typeid = typeid;
		}

		@Override
		public void run() {
			if (NewsFlashFragment.this.isAdded()) {
				try {
					// 提交网络参数
					final String url = getString(R.string.url_GetFastNews, "" + typeid, "" + page, "" + pagesize);
					HttpDownload download = new HttpDownload(url);
					String content = download.getContent();
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("S") == 1) {
						if (jsonObject.has("QRCode")) {
							String qrCode = jsonObject.optString("QRCode");
							// Here the server's code fills ExamApplication.QRCode whenever the
							// code is non-empty and the app value is empty.
							if (!TextUtils.isEmpty(qrCode) && TextUtils.isEmpty(ExamApplication.QRCode)) {
								ExamApplication.QRCode = qrCode;
							}
						}
						// The page's items are gathered here and added to the list on the UI thread,
						// in mKuaiXunHandler2.
						List<KuaiXunInfo> news = new ArrayList<KuaiXunInfo>();
						JSONArray jsonArray = jsonObject.optJSONArray("Data");
						for (int i = 0; i < jsonArray.length(); i++) {
							KuaiXunInfo info = new KuaiXunInfo();
							JSONObject jsb = jsonArray.getJSONObject(i);
							info.FastNewsId = jsb.optInt("FastNewsId");
							info.TagId = jsb.optInt("TagId");
							info.TypeId = jsb.optInt("TypeId");
							if (jsb.has("InitCount")) {
								info.InitCount = jsb.optInt("InitCount");
							}
							info.CreateTime = jsb.optString("CreateTime");

							Date date = sdf2.parse(info.CreateTime);
							info.date = sdf.format(date);
							info.time = sdf1.format(date);

							info.OriLink = jsb.optString("OriLink");
							info.Important = jsb.optBoolean("Important");
							info.Title = jsb.optString("Title");
							info.NewsContent = jsb.optString("NewsContent");
							info.ShareCount = jsb.optInt("ShareCount");
							info.LikeCount = jsb.optInt("LikeCount");
							info.DislikeCount = jsb.optInt("DislikeCount");
							info.UserLikeStatus = jsb.optInt("UserLikeStatus");
							info.PicList = new ArrayList<>();
							JSONArray jsbArray = jsb.optJSONArray("PicList");
							for (int j = 0; j < jsbArray.length(); j++) {
								if (!TextUtils.isEmpty(jsbArray.getString(j))) {
									info.PicList.add(jsbArray.getString(j));
								}
							}
							info.TagName = jsb.optString("TagName");
							info.TypeName = jsb.optString("TypeName");
							news.add(info);
						}
						// news.size() equals the array length, since every element either adds one
						// item or throws. With rows already shown, an empty page means the end
						// (what 3, "已加载全部内容"); otherwise the page is appended (what 1). With no
						// rows at all, an empty page counts as a failure (what 2), which rolls
						// page back. E.g. 40 rows shown and an empty page 2 gives what 3.
						if (mList2.size() + news.size() > 0) {
							if (jsonArray.length() == 0) {
								mKuaiXunHandler2.obtainMessage(3, typeid, 0).sendToTarget();
							} else {
								mKuaiXunHandler2.obtainMessage(1, typeid, 0, news).sendToTarget();
							}
						} else {
							mKuaiXunHandler2.obtainMessage(2, typeid, 0).sendToTarget();
						}
					} else {
						mKuaiXunHandler2.obtainMessage(2, typeid, 0).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mKuaiXunHandler2.obtainMessage(2, typeid, 0).sendToTarget();
				}
			}
		}

	}

	/**
	 * Applies a refresh result on the looper of the thread that built the fragment. what 1 carries
	 * the new rows in obj, and what 2 marks an empty category or a failure.
	 */
	Handler mKuaiXunHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// msg.arg1 is the category the result is for. One for a category no longer selected
			// is dropped: the selected one's refresh is under way.
			if (msg.arg1 != mList.get(mPosition).FastNewsTypeId) {
				return;
			}
			switch (msg.what) {
			case 1:
				mList2.clear();
				mList2.addAll((List<KuaiXunInfo>) msg.obj);
				mMyDialog.dismiss();
				empty_layout.setVisibility(View.GONE);
				mRecyclerView2.setVisibility(View.VISIBLE);
				mAdapter2.notifyDataSetChanged();
				mRecyclerView2.scrollToPosition(0);
				pullToRefreshLayout.finishRefresh();
				IsRefresh = false;
				// lastTime holds, for each category, the CreateTime in milliseconds of the newest
				// row seen. The first load only records it; later refreshes count the leading rows
				// newer than it for the toast, then move it to the new first row.
				if(mList.get(mPosition).lastTime==0){
					if (mList2 != null && mList2.size() > 0) {
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						try {
							Date date = sdf2.parse(mList2.get(0).CreateTime);
							mList.get(mPosition).lastTime = date.getTime();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}else{
					if (mList2 != null && mList2.size() > 0) {
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						int n=0;
						try {
							// Counting stops at the first row not newer than lastTime, so only the
							// leading run counts. E.g. with lastTime 10:00 and rows at 10:05,
							// 10:02 and 09:58, n is 2. A ParseException here skips the toast and
							// leaves lastTime unchanged.
							for(int i=0;i<mList2.size();i++){
								Date date1 = sdf2.parse(mList2.get(i).CreateTime);
								 long d = date1.getTime();//这个刷新得到的每条时间
								 if(d>mList.get(mPosition).lastTime){
									 n++;
								 }else{
									 break;
								 } 
							}							
							shwoRefreshToast(n);//去处理这个N
							Date date = sdf2.parse(mList2.get(0).CreateTime);
							mList.get(mPosition).lastTime = date.getTime();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 2:

				mMyDialog.dismiss();
				IsRefresh = false;
				// A category without news empties the list; a failed load leaves it as it was.
				if (msg.obj != null) {
					mList2.clear();
					mAdapter2.notifyDataSetChanged();
				}
				empty_layout.setVisibility(View.VISIBLE);
				pullToRefreshLayout.finishRefresh();

				break;
			}
		}
	};

	/**
	 * Applies a load-more result: what 1 appends a page, what 2 is a failure and what 3 means no
	 * more rows. A stale result still calls finishLoadMore, so the footer is closed.
	 */
	Handler mKuaiXunHandler2 = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// A page for a category no longer selected is dropped; the selected one is being
			// refreshed from page 1.
			if (msg.arg1 != mList.get(mPosition).FastNewsTypeId) {
				pullToRefreshLayout.finishLoadMore();
				return;
			}
			switch (msg.what) {
			case 1:
				mList2.addAll((List<KuaiXunInfo>) msg.obj);
				empty_layout.setVisibility(View.GONE);
				mRecyclerView2.setVisibility(View.VISIBLE);
				pullToRefreshLayout.finishLoadMore();
				mAdapter2.notifyDataSetChanged();
				IsRefresh = false;
				break;
			case 2:
				// The failed page is asked for again by the next load-more.
				page--;
				IsRefresh = false;
				empty_layout.setVisibility(View.VISIBLE);
				pullToRefreshLayout.finishLoadMore();
				break;
			// The end of the list leaves page advanced, so a later load-more asks for the page
			// after the empty one.
			case 3:
				empty_layout.setVisibility(View.GONE);
				mRecyclerView2.setVisibility(View.VISIBLE);
				pullToRefreshLayout.finishLoadMore();
				mAdapter2.notifyDataSetChanged();
				IsRefresh = false;
				MyToast.show(getActivity(), "已加载全部内容",Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Takes the category list from GetFastNewsType. mList is replaced in both outcomes, but only
	 * what 1 notifies the strip and makes it visible; what 2 ends the dialog and shows the empty
	 * view without fetching news.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mList.clear();
			mList.addAll((List<KuaiXunTitleInfo>) msg.obj);
			switch (msg.what) {
			case 1:
				mRecyclerView.setVisibility(View.VISIBLE);
				empty_layout.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				// page resets, and news is fetched for id 0, the preselected "全部" entry. The
				// result passes mKuaiXunHandler's category check only while mPosition is 0, as on
				// first load or after refreshTitle.
				page = 1;
				Utils.executeTask(new GetFastNews(0));
				break;
			case 2:
				mMyDialog.dismiss();
				empty_layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Page last asked for by load-more. refresh and mHandler set it back to 1, loadMore moves it
	 * up before the request, and what 2 of mKuaiXunHandler2 moves it back.
	 */
	private int page = 1;

	/**
	 * 显示刷新提示
	 */
	private void shwoRefreshToast(int n) {
		// An n of 0 or less shows "无最新内容"; otherwise the count is shown, e.g. n = 3 gives
		// "有3条新快讯内容". The text is hidden again when the entry animation ends.
		if(n<=0){
			refresh_toast.setText("无最新内容");
		}else{
			refresh_toast.setText("有"+n+"条新快讯内容");
		}
		refresh_toast.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.kuaixun_refresh_toast_anim_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				refresh_toast.setVisibility(View.GONE);
			}
		});
		refresh_toast.startAnimation(animation);
	}

	/**
	 * EventBus delivers this on the main thread. Types 1 and 11 patch the row held in
	 * mClickPosition or mShareClickPosition; types 2 and 12 search mList2 for the event's news id
	 * and patch only the first match. Types 1 and 2 set like status and like and dislike counts,
	 * 11 and 12 the share count. Other types are ignored, as is a type 1 or 11 event before any
	 * row was tapped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(KuaiXunEventBusMsg event) {
		int type = event.getType();
		if (type == 1) {
			if (mClickPosition >= 0) { // ding,cai
				mList2.get(mClickPosition).UserLikeStatus = event.getMessgae();
				mList2.get(mClickPosition).LikeCount = (event.getDing());
				mList2.get(mClickPosition).DislikeCount=(event.getCai());
				mAdapter2.notifyDataSetChanged();
			}
		} else if (type == 2) {
			if (mList2 != null) {
				for (int i = 0; i < mList2.size(); i++) {
					if (mList2.get(i).FastNewsId == event.getNewsId()) {
						mList2.get(i).UserLikeStatus = (event.getMessgae());
						mList2.get(i).LikeCount = (event.getDing());
						mList2.get(i).DislikeCount = (event.getCai());
						mAdapter2.notifyDataSetChanged();
						return;
					}
				}
			}
		} else if (type == 11) {
			if (mShareClickPosition >= 0) {
				mList2.get(mShareClickPosition).ShareCount = event.getMessgae();
				mAdapter2.notifyDataSetChanged();
			}
		} else if (type == 12) {
			if (mList2 != null) {
				for (int i = 0; i < mList2.size(); i++) {
					if (mList2.get(i).FastNewsId == event.getNewsId()) {
						mList2.get(i).ShareCount = (event.getMessgae());
						mAdapter2.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreateView, so events stop once the fragment is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reloads the categories from scratch: the selection returns to the first entry and the detail
	 * index is cleared. Both lists stay hidden until mHandler shows the strip and the first news
	 * load shows the rows, and news is fetched again for id 0.
	 */
	public void refreshTitle() {
		mPosition = 0;
		mClickPosition = -1;
		mRecyclerView.setVisibility(View.GONE);
		mRecyclerView2.setVisibility(View.GONE);
		Utils.executeTask(new GetFastNewsType());

	}

	/**
	 * Starts a refresh from code through the pull layout. The refresh listener ignores it while
	 * IsRefresh is set.
	 */
	public void refresh() {
		pullToRefreshLayout.autoRefresh();
	}

}
