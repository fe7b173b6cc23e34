package com.selnerex.pages.welcome;

import android.os.Bundle;
import android.os.Handler;

import com.selnerex.R;
import com.selnerex.util.BaseActivity;

public final class SplashActivity extends BaseActivity {
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
        scheduleJump();
	}
	
	private void scheduleJump() {
		// Opens the main screen about one second after creation. The posted task holds this
		// activity until it runs or the activity is destroyed.
		handler.postDelayed(new SplashJumpTask(this), 1000);
	}

	@Override
	protected void onDestroy() {
		// Backing out within the second opens no main screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
