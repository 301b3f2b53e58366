/*
 * Main screen: a FragmentTabHost with four tabs, launcher, network, history and info, whose
 * fragments the tab host creates. Each tab tag is also the tag under which the tab host adds that
 * fragment, which lets onBackPressed find each one by tag, cancel every pending HTTP request
 * through the CQDHttpClient singleton and pass the back press on to each fragment that exists.
 * Nearly every other override only logs its call and defers to the framework.
 */
package com.pririra.diagnosis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.fragment.CQDHistoryFragment;
import com.pririra.diagnosis.activity.fragment.CQDInfoFragment;
import com.pririra.diagnosis.activity.fragment.CQDLauncherFragment;
import com.pririra.diagnosis.activity.fragment.CQDNetworkFragment;
import com.pririra.diagnosis.util.CQDHttpClient;
import com.pririra.diagnosis.util.CQDLog;

/**
 * 메인 activity
 * <br>    tab
 * 
 */
public class CQDMainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

	private final static String TAG = "CQD MainActivity";

	//////////////////////////////////////////////////////////////
	// variables
	//////////////////////////////////////////////////////////////

	private FragmentTabHost tabHost;

	/**
	 * Each string is both a tab id and the fragment tag the tab host uses, so onTabChanged
	 * receives it and onBackPressed looks fragments up by it; the tag and class paired in addTab
	 * must match the cast used there.
	 */
	private final static String FRAGMENT_ID_LAUNCHER = "LAUNCHER";
	private final static String FRAGMENT_ID_NETWORK = "NETWORK";
	private final static String FRAGMENT_ID_HISTORY = "HISTORY";
	private final static String FRAGMENT_ID_INFO = "INFO";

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

		setContentView(R.layout.activity_main);

		// The layout must hold a FragmentTabHost with id android.R.id.tabhost and a container
		// R.id.realtabcontent; setup has to run before any addTab.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.setOnTabChangedListener(this);

		// Tabs appear in the order added, and the first one added becomes the current tab, so the
		// launcher shows first.
		tabHost.addTab(
				tabHost.newTabSpec(FRAGMENT_ID_LAUNCHER).setIndicator(getResources().getString(R.string.tab_launcher)), 
				CQDLauncherFragment.class, 
				null);
		tabHost.addTab(
				tabHost.newTabSpec(FRAGMENT_ID_NETWORK).setIndicator(getResources().getString(R.string.tab_network)), 
				CQDNetworkFragment.class, 
				null);
		tabHost.addTab(
				tabHost.newTabSpec(FRAGMENT_ID_HISTORY).setIndicator(getResources().getString(R.string.tab_history)), 
				CQDHistoryFragment.class, 
				null);
		tabHost.addTab(
				tabHost.newTabSpec(FRAGMENT_ID_INFO).setIndicator(getResources().getString(R.string.tab_info)), 
				CQDInfoFragment.class, 
				null);

	}

	/**
	 * These lifecycle and state callbacks only log and defer to the framework.
	 */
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
	protected void onResume() {
		CQDLog.i(TAG, "onResume");

		super.onResume();
	}

	@Override
	protected void onResumeFragments() {
		CQDLog.i(TAG, "onResumeFragments");

		super.onResumeFragments();
	}

	@Override
	protected void onPostResume() {
		CQDLog.i(TAG, "onPostResume");

		super.onPostResume();
	}

	@Override
	protected void onStop() {
		CQDLog.i(TAG, "onStop");

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		CQDLog.i(TAG, "onDestroy");

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		CQDLog.i(TAG, "onNewIntent");

		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CQDLog.i(TAG, "onSaveInstanceState");

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		CQDLog.i(TAG, "onAttachFragment");

		super.onAttachFragment(fragment);
	}

	/**
	 * Both onCreateView overloads run for each view the inflater creates, so they log many times
	 * per screen.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		CQDLog.i(TAG, "onCreateView");

		return super.onCreateView(name, context, attrs);
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		CQDLog.i(TAG, "onCreateView (view)");

		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		CQDLog.i(TAG, "onConfigurationChanged");

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		CQDLog.i(TAG, "onRetainCustomNonConfigurationInstance");

		return super.onRetainCustomNonConfigurationInstance();
	}

	//////////////////////////////////////////////////////////////
	// OnTabChangeListener
	//////////////////////////////////////////////////////////////

	@Override
	public void onTabChanged(String tabId) {
		// tabId is the tag given to newTabSpec, e.g. NETWORK for the second tab; a switch does
		// nothing but log.
		CQDLog.i(TAG, "onTabChanged");
		CQDLog.d(TAG, "tabId = " + tabId);
		CQDLog.d(TAG, "currentTabTag = " + tabHost.getCurrentTabTag());

	}

	/**
	 * Logs each key press and keeps the default handling, so the back key still ends in
	 * onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		CQDLog.i(TAG, "onKeyDown");

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		CQDLog.i(TAG, "onBackPressed");

		// Runs first: with no fragment back stack it finishes the activity, yet the cleanup below
		// still runs in this same call.
		super.onBackPressed();

		// cancel all http request
		CQDHttpClient.getInstance().cancel();

		// fragment 의 onBackPressed() 호출
		CQDLauncherFragment cqdLauncherFragment = (CQDLauncherFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_ID_LAUNCHER);
		// Null when that tab was never opened, since the tab host creates a tab's fragment only
		// when it is first shown; every existing fragment is told of the back press, not just the
		// visible one.
		if (cqdLauncherFragment != null) {
			cqdLauncherFragment.onBackPressed();
		}

		CQDNetworkFragment cqdNetworkFragment = (CQDNetworkFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_ID_NETWORK);
		if (cqdNetworkFragment != null) {
			cqdNetworkFragment.onBackPressed();
		}

		CQDHistoryFragment cqdHistoryFragment = (CQDHistoryFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_ID_HISTORY);
		if (cqdHistoryFragment != null) {
			cqdHistoryFragment.onBackPressed();
		}

		CQDInfoFragment cqdInfoFragment = (CQDInfoFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_ID_INFO);
		if (cqdInfoFragment != null) {
			cqdInfoFragment.onBackPressed();
		}
	}
}
