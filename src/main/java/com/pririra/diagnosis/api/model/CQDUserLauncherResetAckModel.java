package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

/**
 * Ack reset response for one launcher. It has the same fields as CQDUserLauncherValidModel, but
 * result here is "Y" or "N".
 */
public class CQDUserLauncherResetAckModel {
	
	private static final String TAG = "CQD UserLauncherResetAckModel";

	private String mmdn = null; // 암호화된 MDN번호
	private String mdn = null; // 요청자의 MDN
	private String launcherID = null; // 해당 launcher의 ID
	/**
	 * Code reading result must know which model it holds, since the valid model uses "000"/"999"
	 * instead.
	 */
	private String result = null; // 처리결과 : Y - 성공, N - 실패
	private String resultMessage = null; // 처리결과 메세지

	public CQDUserLauncherResetAckModel() {
		CQDLog.i(TAG, "CQDUserLauncherResetAckModel");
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
