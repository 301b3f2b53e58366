package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

/**
 * Validity response for one launcher. It has the same fields as CQDUserLauncherResetAckModel, but
 * result here is "000" or "999", not "Y"/"N".
 */
public class CQDUserLauncherValidModel {
	
	private static final String TAG = "CQD UserLauncherValidModel";

	private String mmdn = null; // 암호화된 MDN번호
	private String mdn = null; // 요청자의 MDN
	private String launcherID = null; // 해당 launcher의 ID
	/**
	 * Compared as text: "000" does not equal "0", so the code has to stay three characters wide.
	 */
	private String result = null; // 처리결과코드 : 000 - 성공, 999 - 실패
	private String resultMessage = null; // 처리결과 메세지

	public CQDUserLauncherValidModel() {
		CQDLog.i(TAG, "CQDUserLauncherValidModel");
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
	 * 요청자의 MDN를 얻는다.
	 * 
	 * @return 요청자의 MDN
	 */
	public String getMDN() {	return mdn;	}
	
	/**
	 * 요청자의 MDN를 설정한다.
	 * 
	 * @param String mdn 요청자의 MDN
	 */
	public void setMDN(String mdn) {	this.mdn = mdn;	}
	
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
	public void setLauncherID(String launcherID) {	this.launcherID = launcherID;	}

	/**
	 * 처리결과코드를 얻는다.
	 * 
	 * @return - 000(성공), 999(실패)
	 */
	public String getResult() {	return result;	}
	
	/**
	 * 처리결과코드를 설정한다.
	 * 
	 * @param String result 000(성공), 999(실패)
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
	 * 수신이력을 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
			
		// The local result hides the field, so the field is read as this.result.
		String result = null;
		
		// All fields are strings, so unset ones print as "null" and this cannot throw.
		result = "\nmmdn = " + mmdn +
				 "\nmdn = " + mdn +
				 "\nlauncherID = " + launcherID + 
				 "\nresult = " + this.result +
				 "\nresultMessage = " + resultMessage;
				
		return result;
	}

}
