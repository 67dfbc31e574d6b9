package com.brirovan.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one of the adapter's views at a time; a horizontal fling moves to the next or the
 * previous one, wrapping around at either end.
 */
public class FlingGallery extends FrameLayout {
	private Adapter mAdapter;
	private int mPosition = 0;
	private int mPaddingWidth = 0;
	private GestureDetector mGestureDetector;

	public FlingGallery(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new FlingListener());
	}

	public void setPaddingWidth(int paddingWidth) {
		mPaddingWidth = paddingWidth;
	}

	/**
	 * Shows the adapter's first view before it returns.
	 */
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mPosition = 0;
		showView();
	}

	public boolean onGalleryTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	void move(int step) {
		mPosition = (mPosition + step + mAdapter.getCount()) % mAdapter.getCount();
		showView();
	}

	private void showView() {
		removeAllViews();
		View view = mAdapter.getView(mPosition, null, this);
		view.setPadding(mPaddingWidth, 0, mPaddingWidth, 0);
		addView(view);
	}

	class FlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (Math.abs(velocityX) <= Math.abs(velocityY)) {
				return false;
			}
			// A fling to the left brings the next view.
			move(velocityX < 0 ? 1 : -1);
			return true;
		}
	}
}
