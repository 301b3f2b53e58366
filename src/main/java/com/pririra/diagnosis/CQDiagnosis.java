/*
 * Serves as the app's Application object. Its constructor turns logging on and sets the log level
 * from CQDBuildSetting before any lifecycle call, and onCreate fills CQDCommon's shared device and
 * push state. It also holds the signed-in user's model for every screen and mirrors that user's
 * level into CQDCommon.userLevel; the remaining callbacks only log.
 */
package com.pririra.diagnosis;

import android.app.Application;
import android.content.res.Configuration;

import com.pririra.diagnosis.api.model.CQDUserInfoModel;
import com.pririra.diagnosis.util.CQDLog;
import com.pririra.diagnosis.util.CQDUtils;

/**
 * 
 * application class 를 상속받아 Application 에서 event 처리를 하기 위한 클래스
 * <br>    log 레벨 설정
 */
public class CQDiagnosis extends Application {

    final static private String TAG = "CQD Diagnosis";

    /**
     * User 정보를 받아서 저장해놓는 객체
     * <br>    어디에서나 참조를 할 수 있도록 Application 에서 가지고 있음
     */
    private CQDUserInfoModel userInfoModel = null;

    /**
     * @return userInfoModel
     */
    public CQDUserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(CQDUserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;

        // A null model is stored as given but leaves CQDCommon.userLevel at its previous value.
        if (this.userInfoModel != null) {
            CQDCommon.userLevel = userInfoModel.getLevel();
        }
    }

    public CQDiagnosis() {
        CQDLog.i(TAG, "CQDiagnosis");

        CQDLog.setEnable(CQDBuildSetting.BUILD_SETTING_ENABLE_LOG);
        CQDLog.setLevel(CQDBuildSetting.BUILD_SETTING_DEBUG_LEVEL);
    }

    //////////////////////////////////////////////////////////////
    // Application
    //////////////////////////////////////////////////////////////

    @Override
    public void onCreate() {
        CQDLog.i(TAG, "onCreate");

        super.onCreate();

        CQDUtils.initialize(this);

        // CQDCommon reads the GCM registration from preferences named after this class's simple
        // name, so renaming CQDiagnosis loses the stored ID and forces a new registration.
        CQDCommon.initialize(this);
    }

    @Override
    public void onTerminate() {
        CQDLog.i(TAG, "onTerminate");

        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CQDLog.i(TAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        CQDLog.i(TAG, "onLowMemory");

        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        CQDLog.i(TAG, "onTrimMemory");

        super.onTrimMemory(level);
    }
}
