/*
 * Splash screen that gates entry to the main tabs on two events: a one-second timer and the
 * user-info reply for the phone number CQDCommon read at startup. Each event sets its own flag and
 * then checks the other's, so whichever finishes second opens CQDMainActivity and closes this
 * screen. A successful reply is stored in the CQDiagnosis application; a failed one shows an alert
 * whose OK button closes the intro. onDestroy cancels the timer and detaches from the request.
 */
package com.pririra.diagnosis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.CQDiagnosis;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.dialog.CQDAlertDialog;
import com.pririra.diagnosis.api.CQDUserInfoAPI;
import com.pririra.diagnosis.api.model.CQDUserInfoModel;
import com.pririra.diagnosis.util.CQDLog;

/**
 * Intro Activity
 * 
 */
public class CQDIntroActivity extends FragmentActivity implements CQDUserInfoAPI.CQDUserInfoAPIListener, CQDAlertDialog.CQDAlertDialogListener {

    private final static String TAG = "CQD IntroActivity";

    //////////////////////////////////////////////////////////////
    // variables
    //////////////////////////////////////////////////////////////

    /** user 정보를 받았는지 여부  */
    private boolean isUserInfoReady = false;
    /** postDelayed 가 끝났는지 여부  */
    private boolean isPostDelayedDone = false;
    /** progress bar  */
    private ProgressBar progressBar;
    /** postDelayed 를 거는 handler, onDestroy 에서 해제한다  */
    private Handler handler = new Handler();
    /** user 정보 요청, onDestroy 에서 listener 를 해제한다  */
    private CQDUserInfoAPI userInfoAPI = null;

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

        setContentView(R.layout.activity_intro);

        // Shown while waiting, and hidden again in onFinishRequestUserInfo whether the request
        // succeeds or fails.
        progressBar = (ProgressBar) findViewById(R.id.progressbar_intro);
        progressBar.setVisibility(View.VISIBLE);

        // TODO postDelayed 시간 설정

        handler.postDelayed(new Runnable() {
            // Runs on the main thread, because the handler was created with the activity; if the
            // user info has already arrived, this is the second event and starts the main screen,
            // otherwise the reply will.
            @Override
            public void run() {
                isPostDelayedDone = true;

                if (isUserInfoReady) {
                    startMainActivity();
                }
            }
        }, 1000);

        // 로그인 정보를 받아온다
        getUserInfo();
    }


    /**
     * These lifecycle callbacks only log and defer to the framework.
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

        // Neither the delayed task nor a late user info answer may act once the intro is gone.
        handler.removeCallbacksAndMessages(null);
        // userInfoAPI is assigned in onCreate through getUserInfo, so it is set by the time this
        // runs.
        userInfoAPI.setListener(null);

        super.onDestroy();
    }

    /**
     * user 정보를 얻어옴
     */
    private void getUserInfo() {
        CQDLog.i(TAG, "getUserInfo");

        // May be null when the SIM reports no number; a +82 prefix has already been turned into 0,
        // e.g. +8210... becomes 010....
        String mdn = CQDCommon.mdn;

        CQDUserInfoAPI api = new CQDUserInfoAPI();
        api.setListener(this);
        api.request(mdn);
        // Kept only so onDestroy can clear the listener.
        userInfoAPI = api;
    }

    /**
     * main activity 를 시작
     */
    private void startMainActivity() {
        CQDLog.i(TAG, "startMainActivity");

        Intent intent = new Intent(getApplicationContext(), CQDMainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The intro's work is done, so back on the main screen leaves the app.
        finish();
    }

    //////////////////////////////////////////////////////////////
    // CQDUserInfoAPIListener
    //////////////////////////////////////////////////////////////

    @Override
    public void onFinishRequestUserInfo(boolean success, int statusCode, CQDUserInfoModel response) {
        CQDLog.i(TAG, "onFinishRequestUserInfo");
        CQDLog.d(TAG, "success = " + success);
        CQDLog.d(TAG, "statusCode = " + statusCode);
        CQDLog.d(TAG, "response = " + (response != null ? response.toString() : "null"));

        progressBar.setVisibility(View.INVISIBLE);

        if (success) {
            // The cast holds only while CQDiagnosis is the app's Application class.
            CQDiagnosis diagnosis = (CQDiagnosis) getApplicationContext();
            // Also copies the model's level into CQDCommon.userLevel when the response is
            // non-null.
            diagnosis.setUserInfoModel(response);

            isUserInfoReady = true;

            // If the timer has not fired yet, the delayed task will start the main screen instead.
            if (isPostDelayedDone) {
                startMainActivity();
            }
        } else {
            // isUserInfoReady stays false, so the timer will not open the main screen; the intro
            // waits on this alert.
            CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.common_failure_network, null);
        }
    }

    @Override
    public void onAlertDialogOKButtonClick(DialogFragment dialog) {
        CQDLog.i(TAG, "onAlertDialogOKButtonClick");

        // The only alert shown here follows a failed request, so the intro closes without opening
        // the main screen.
        finish();
    }
}
