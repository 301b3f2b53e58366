package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

import java.util.ArrayList;

/**
 * User info response. Here result is "Y" or "N", and level reads 0 until setLevel is called.
 */
public class CQDUserInfoModel {
	
	private static final String TAG = "CQD UserInfoModel";

	private String mmdn = null; // 암호화된 MDN번호
	private String mdn = null; // 요청자의 MDN
	private String result = null; // 처리결과 : Y - 성공, N - 실패
	private String resultMessage = null; // 처리결과 메세지
	/**
	 * A level of 0 looks the same whether it was set to 0 or never set.
	 */
	private int level = 0;	// 레벨
	private ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = null;// 인증된 Launcher 리스트, 0~n개

	public CQDUserInfoModel() {
		CQDLog.i(TAG, "CQDUserInfoModel");
		// Starts empty so zero certified launchers is an empty list rather than null.
		certifiedLaunchers = new ArrayList<CQDCertifiedLauncherModel>();
	}

	/**
	 * 암호화된 MDN번호를 얻는다.
	 * 
	 * @return 암호화된 MDN번호
	 */
	public  String getMMDN() { return mmdn;	}
	
	/**
	 * 암호화된 MDN번호를 설정한다.
	 * 
	 * @param String mmdn 암호화된 MDN번호
	 */
	public void setMMDN(String mmdn) { this.mmdn = mmdn;	}

	/**
	 * 요청자의 MDN을 얻는다.
	 * 
	 * @return 요청자의 MDN
	 */
	public String getMDN() {	return mdn;	}
	
	/**
	 * 요청자의 MDN을 설정한다.
	 * 
	 * @param String mdn 요청자의 MDN
	 */
	public void setMDN(String mdn) { this.mdn = mdn;	}

	/**
	 * 처리결과를 얻는다.
	 * 
	 * @return 처리결과 - Y(성공) N(실패)
	 */
	public String getResult() {	return result;	}
	
	/**
	 * 처리결과를 설정한다.
	 * 
	 */
	public void setResult(String result) {	this.result = result;	}

	/**
	 * 처리결과 메세지를 얻는다.
	 * 
	 * @return 처리결과 메세지
	 */
	public String getResultMessage() {	return resultMessage;	}
	
	/**
	 * 처리결과 메세지를 설정한다.
	 * 
	 * @param String resultMessage 처리결과 메세지
	 */
	public void setResultMessage(String resultMessage) { this.resultMessage = resultMessage;	}

	/**
	 * 레벨을 얻는다.
	 * 
	 * @return 레벨
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 레벨을 설정한다.
	 * 
	 * @param int level 레벨
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	
	/**
	 * 인증앱 리스트를 얻는다.
	 * 
	 * @return ArrayList<CQDCertifiedLauncherModel> 인증앱리스트
	 */
	public ArrayList<CQDCertifiedLauncherModel> getCertifiedLaunchers() { return certifiedLaunchers; }
	
	/**
	 * 인증앱 리스트를 설정한다.
	 * 
	 */
	public void setCertifiedLaunchers(ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers) { this.certifiedLaunchers = certifiedLaunchers;	}
	
	/**
	 * 유저 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
			
		// The local result hides the field, so the field is read as this.result.
		String result = null;
		
		// certifiedLaunchers is dereferenced, so it must be non-null. setCertifiedLaunchers stores
		// whatever reference it is given.
		result = "\nmmdn = " + mmdn +
				 "\nmdn = " + mdn +
				 "\nresult = " + this.result +
				 "\nresultMessage = " + resultMessage + 
				 "\nlevel = " + level +
				 "\ncertifiedLaunchers = " + certifiedLaunchers.toString();
				
		return result;
	}
	
}
