/*
 * Screen for incoming deep links: it shows the intro layout, and each lifecycle callback only logs
 * and defers to the framework. It reads no intent data and starts no other screen.
 */
package com.pririra.diagnosis.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pririra.diagnosis.R;
import com.pririra.diagnosis.util.CQDLog;

/**
 * 딥 링크를 받기 위한 Activity
 * 
 */
public class CQDDeepActivity extends FragmentActivity {

	private final static String TAG = "CQD DeepActivity";

	//////////////////////////////////////////////////////////////
	// Activity
	//////////////////////////////////////////////////////////////

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CQDLog.i(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		// Shares activity_intro with CQDIntroActivity but starts none of its timer or user-info
		// request.
		setContentView(R.layout.activity_intro);
	}

	/**
	 * These callbacks only log.
	 */
	@Override
	protected void onResume() {
		CQDLog.i(TAG, "onResume");

		super.onResume();
	}

	@Override
	protected void onStart() {
		CQDLog.i(TAG, "onStart");

		super.onStart();
	}

	@Override
	protected void onPause() {
		CQDLog.i(TAG, "onPause");

		super.onPause();
	}

	@Override
	protected void onStop() {
		CQDLog.i(TAG, "onStop");

		super.onStop();
	}

	@Override
	protected void onRestart() {
		CQDLog.i(TAG, "onRestart");

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		CQDLog.i(TAG, "onDestroy");

		super.onDestroy();
	}
}
