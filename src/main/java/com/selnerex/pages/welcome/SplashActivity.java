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
        initLoadingDialog();
	}
	
	private void initLoadingDialog() {
		// Opens the main screen about one second after creation. The posted task holds this
		// activity until it runs.
		handler.postDelayed(new SplashJumpTask(this), 1000);
	}
	
}
