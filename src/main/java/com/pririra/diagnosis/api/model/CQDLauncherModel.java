/*
 * Holds one entry of the user's launcher list as a plain Serializable bean. It stores an ID, app
 * name, package name, acknowledgement count and last acknowledgement time. Each value is set
 * independently with no validation, and toString gives a multi-line form for logging.
 */
package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

import java.io.Serializable;

/**
 * 사용자 launcher 리스트의 launcher 하나.
 */
public class CQDLauncherModel implements Serializable {
	
	private static final String TAG = "CQD LauncherModel";

	private String launcherID = null; // launcher ID
	private String appName = null; // launcher 고유명
	private String packageName = null; // 앱의 패키지명
	/**
	 * CQDUtils.isAckCountValid treats counts 0 to 4 as normal and 5 or more as abnormal.
	 */
	private int ackCount = 0; // 수신 확인 횟수
	/**
	 * Kept as the raw 14-character string, and nothing here parses it, so a malformed value passes
	 * through as is.
	 */
	private String ackTime = null; // 최종 수신 확인 시간, yyyyMMddHHmmss

	public CQDLauncherModel() {
		CQDLog.i(TAG, "CQDLauncherModel");
	}

	public String getLauncherID() { return launcherID; }

	public void setLauncherID(String launcherID) { this.launcherID = launcherID; }

	public String getAppName() { return appName; }

	public void setAppName(String appName) { this.appName = appName; }

	public String getPackageName() { return packageName; }

	public void setPackageName(String packageName) { this.packageName = packageName; }

	public int getAckCount() { return ackCount; }

	public void setAckCount(int ackCount) { this.ackCount = ackCount; }

	public String getAckTime() { return ackTime; }

	public void setAckTime(String ackTime) { this.ackTime = ackTime; }

	/**
	 * launcher 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
		return "\nlauncherID = " + launcherID +
				"\nappName = " + appName +
				"\npackageName = " + packageName +
				"\nackCount = " + ackCount +
				"\nackTime = " + ackTime;
	}

}
