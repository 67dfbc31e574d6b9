package com.brirovan.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brirovan.wongame.R;

/**
 * Full-width popup showing one image. Releasing a touch above the image dismisses it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;

	private ImageView leavelup;

	public SelectPicPopupWindow(Context context,
			View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.leaveup_layout, null);
		leavelup = (ImageView)  mMenuView.findViewById(R.id.leavelup);
		leavelup.setImageResource(R.drawable.leavelup);
		// set window layout

		this.setContentView(mMenuView);
		// set window size
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// WRAP_CONTENT height sizes the window to the inflated layout.
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// set weither or need to get focus
		this.setFocusable(true);
		// set its animation style
		this.setAnimationStyle(R.style.mystyle_leavelup);
		// back ground drawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// make the background display after select other control
		this.setBackgroundDrawable(dw);

		// set mMenuView listen onTouch
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// getTop is relative to mMenuView, the same coordinate space as event.getY,
				// because the listener is attached to mMenuView.
				int height = mMenuView.findViewById(R.id.leavelup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) { // dismiss when released above the image
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch, so taps on the image itself do nothing.
				return true;
			}
		});

	}
}
