package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

import java.io.Serializable;

/**
 * 인증된 launcher 하나. installed 는 사용자의 launcher 리스트에 있는지를 화면이 표시해 두는 값이다.
 */
public class CQDCertifiedLauncherModel implements Serializable {
	
	private static final String TAG = "CQD CertifiedLauncherModel";

	private String launcherID = null; // launcher ID
	private String appName = null; // launcher 고유명
	private String packageName = null; // 앱의 패키지명
	private boolean installed = false; // 사용자 launcher 리스트에 있음

	public CQDCertifiedLauncherModel() {
		CQDLog.i(TAG, "CQDCertifiedLauncherModel");
	}

	public String getLauncherID() { return launcherID; }

	public void setLauncherID(String launcherID) { this.launcherID = launcherID; }

	public String getAppName() { return appName; }

	public void setAppName(String appName) { this.appName = appName; }

	public String getPackageName() { return packageName; }

	public void setPackageName(String packageName) { this.packageName = packageName; }

	public boolean isInstalled() { return installed; }

	public void setInstalled(boolean installed) { this.installed = installed; }

	/**
	 * 인증 launcher 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
		return "\nlauncherID = " + launcherID +
				"\nappName = " + appName +
				"\npackageName = " + packageName +
				"\ninstalled = " + installed;
	}

}
