/*
 * Inflates one static layout in a title-less window and attaches no listeners or state.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * The company's introduction; back closes it.
 */
public class MagneticAdvertiseneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.magnetic_advertisement);
	}
}
