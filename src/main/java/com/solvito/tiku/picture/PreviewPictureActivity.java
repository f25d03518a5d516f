/*
 * Shows one image full screen and lets the user zoom it or tap it to close the screen. onCreate
 * removes the title bar and makes the window transparent before inflating the layout, then binds
 * the views and asks the shared image loader to fetch the address passed in the "previewURL"
 * extra. Only when loading completes does it attach PhotoViewAttacher to the image view and
 * register the tap, matrix and photo-tap listeners. onDestroy cleans up the attacher if one was
 * made.
 */
package com.solvito.tiku.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.util.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览界面
 */
public class PreviewPictureActivity extends Activity {

	private ImageView mImageView;
	private TextView mCurrMatrixTv;
	private PhotoViewAttacher mAttacher;
	private TextView mBack;
	static final String PHOTO_TAP_TOAST_STRING = "Photo Tap! X: %.2f %% Y:%.2f %%";
	private Toast mCurrentToast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, which is why this runs first
		// in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_picture);
		findViewById();
		initData();
	}

	/**
	 * 初始化界面控件
	 */
	private void findViewById() {
		mImageView = (ImageView) findViewById(R.id.iv_photo);
		mCurrMatrixTv = (TextView) findViewById(R.id.tv_current_matrix);
	}

	/**
	 * 加载预览图片，加载完成后绑定缩放和点击监听
	 */
	private void initData() {
		// The starting intent must carry extras; getString gives null when the "previewURL" key is
		// absent.
		String url = getIntent().getExtras().getString("previewURL");
		ExamApplication.imageLoader.displayImage(url, mImageView, Utils.options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// If loading fails or is cancelled, this never runs: the image gets no zoom or tap
				// handling and mAttacher stays null, which onDestroy checks for.
				mAttacher = new PhotoViewAttacher(mImageView);
				// Lets attach some listeners, not required though!
				mAttacher.setOnViewTapListener(new ViewTapListener());
				mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
				mAttacher.setOnPhotoTapListener(new PhotoTapListener());
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Need to call clean-up
		if (mAttacher != null) {
			mAttacher.cleanup();
		}
	}

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
			// Called whenever zoom or pan moves the image, so the text view always shows the
			// current display rectangle.
			mCurrMatrixTv.setText(rect.toString());
		}
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// x and y arrive as fractions of the photo's size, so a tap at 0.25 becomes 25.
			float xPercentage = x * 100f;
			float yPercentage = y * 100f;
			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}
		}
	}

	private class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {

		@Override
		public void onViewTap(View view, float x, float y) {
			PreviewPictureActivity.this.finish();
			// Called right after finish so the custom exit animation replaces the default
			// transition.
			overridePendingTransition(R.anim.animation, R.anim.animation_right_out);
		}
	}
}
