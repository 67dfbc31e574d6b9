/*
 * A title-less two-button confirm dialog. The yes button finishes this dialog and also calls
 * finish() on MenuGameActivity.mgay, while the no button only finishes the dialog.
 */
package com.brirovan.games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.brirovan.wongame.MenuGameActivity;
import com.brirovan.wongame.R;

/*
 * 退出遊戲對話框
 */
public class ExitDialogActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_dialog);
		findViewById(R.id.exit_yes).setOnClickListener(new exitYesClick());
		findViewById(R.id.exit_no).setOnClickListener(new exitNoClick());
	}
	
	public class exitYesClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Finishing the menu ends the app.
			finish();
			MenuGameActivity.mgay.finish();
		}
	}
	
	public class exitNoClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			finish();
		}
	}
}
