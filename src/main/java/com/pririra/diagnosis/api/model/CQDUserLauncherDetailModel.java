package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

/**
 * Receipt-confirmation detail for one launcher of a requester, picked out by launcherID. result is
 * "Y" or "N".
 */
public class CQDUserLauncherDetailModel {
	
	private static final String TAG = "CQD UserLauncherDetailModel";

	private String mmdn = null; // 암호화된 MDN번호
	private String mdn = null; // 요청자의 MDN
	private String launcherID = null; // 해당 launcher의 ID
	private String result = null; // 처리결과 : Y - 성공, N - 실패
	private String resultMessage = null; // 처리결과 메세지
	private String appName = null; // launcher 고유명
	private String packageName = null; // 앱의 파일명
	/**
	 * Defaults to 0, so a count that was never set reads the same as zero confirmations.
	 */
	private int ackCount = 0; // 수신 확인 횟수
	/**
	 * Time of the latest confirmation as yyyyMMddHHmmss, 14 characters; null until set.
	 */
	private String ackTime = null; // 최종 수신 확인 시간, yyyyMMddHHmmss

	/**
	 * No field is set here. appName, packageName and ackTime stay null until their setters run.
	 */
	public CQDUserLauncherDetailModel() {
		CQDLog.i(TAG, "CQDUserLauncherDetailModel");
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
	 * 해당 launcher의 ID를 얻는다.
	 * 
	 * @return 해당 launcher의 ID
	 */
	public String getLauncherID() { return launcherID; }
	
	/**
	 * 해당 launcher의 ID를 설정한다.
	 * 
	 * @param String launcherID 해당 launcher의 ID
	 */
	public void setLauncherID(String launcherID) { this.launcherID = launcherID; }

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
	 * launcher 고유명을 얻는다.
	 * 
	 * @return launcher 고유명
	 */
	public String getAppName() { return appName; }
	
	/**
	 * launcher 고유명을 설정한다.
	 * 
	 * @param String launcher 고유명
	 */
	public void setAppName(String appName) { this.appName = appName; }
	
	/**
	 * 앱의 파일명을 얻는다.
	 * 
	 * @return 앱의 파일명
	 */
	public String getPackageName() { return packageName; }
	
	/**
	 * 앱의 파일명을 설정한다.
	 * 
	 * @param String 앱의 파일명
	 */
	public void setPackageName(String packageName) { this.packageName = packageName; }
	
	/**
	 * 수신 확인 횟수를 얻는다.
	 * 
	 * @return 수신 확인 횟수
	 */
	public int getAckCount() { return ackCount ; }
	
	/**
	 * 수신 확인 횟수를 설정한다.
	 * 
	 * @param int 수신 확인 횟수
	 */
	public void setAckCount(int ackCount) { this.ackCount = ackCount; }
	
	/**
	 * 최종 수신 확인 시간을 얻는다.
	 * 
	 * @return 최종 수신 확인 시간, yyyyMMddHHmmss
	 */
	public String getAckTime() { return ackTime; }
	
	/**
	 * 최종 수신 확인 시간을 설정한다.
	 * 
	 * @param String 최종 수신 확인 시간
	 */
	public void setAckTime(String ackTime) { this.ackTime = ackTime; }
	
	/**
	 * launcher의 수신확인 상세 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
			
		// The local result hides the field, so the field is read as this.result.
		String result = null;
		
		// No field is dereferenced, so unset strings print as "null" and ackCount prints as a
		// number, for example "ackCount = 0".
		result = "\nmmdn = " + mmdn +
				 "\nmdn = " + mdn +
				 "\nlauncherID = " + launcherID + 
				 "\nresult = " + this.result +
				 "\nresultMessage = " + resultMessage + 
				 "\nappName = " + appName +
				 "\npackageName = " + packageName +
				 "\nackCount = " + ackCount +
				 "\nackTime = " + ackTime;
				
		return result;
	}

}
