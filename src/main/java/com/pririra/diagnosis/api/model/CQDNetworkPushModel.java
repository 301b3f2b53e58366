package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

/**
 * Response to a push request. result uses "000"/"999" while pushResult uses "success"/"failed".
 * The two are set separately and nothing keeps them in step.
 */
public class CQDNetworkPushModel {
	
	private static final String TAG = "CQD NetworkPushModel";

	private String mmdn = null; 		// 암호화된 MDN번호
	private String mdn = null; 			// 요청자의 MDN
	private String pushToken = null; 	// Push Token
	private String result = null; 		// 처리결과 : 000 - 성공, 999 - 실패
	private String resultMessage = null; 	// 처리결과 메세지
	/**
	 * Meant to be filled only on failure, but the class does not enforce that.
	 */
	private String reason = null; 			// 실패시 reason
	
	/**
	 * When the push outcome was written, as yyyyMMddHHmmss (14 characters), kept as text.
	 */
	private String pushTime = null; 		// push 성공/실패를 기록한 시간
	private String pushResult = null; 		// push 성공/실패
	/**
	 * Kept as text; no numeric check is made on it.
	 */
	private String sequence = null; 		// 시퀀스

	public CQDNetworkPushModel() {
		CQDLog.i(TAG, "CQDNetworkPushModel");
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
	 * Push Token을 얻는다.
	 * 
	 * @return Push Token
	 */
	public String getPushToken() { return pushToken; }

	/**
	 * Push Token을 설정한다.
	 * 
	 * @param String pushToken Push Token
	 */
	public void setPushToken(String pushToken) { this.pushToken = pushToken; }
	
	/**
	 * 처리결과를 얻는다.
	 * 
	 * @return - 000(성공), 999(실패)
	 */
	public String getResult() {	return result;	}
	
	/**
	 * 처리결과를 설정한다.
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
	 * 실패 사유를 얻는다.
	 * 
	 * @return 실패 사유
	 */
	public String getReason() { return reason; }
	
	/**
	 * 실패 사유를 설정한다.
	 * 
	 * @param String reason 실패 사유
	 */
	public void setReason(String reason) { this.reason = reason; }
	
	/**
	 * 푸시 결과를 기록한 시간을 얻는다.
	 * 
	 * @return 시간 - yyyyMMddHHmmss
	 */
	public String getPushTime() { return pushTime; }
	
	/**
	 * 푸시 결과를 기록한 시간을 설정한다.
	 * 
	 * @param String 푸시 결과를 기록한 시간
	 */
	public void setPushTime( String pushTime ) { this.pushTime = pushTime; }
	
	/**
	 * 푸시 결과를 얻는다.
	 * 
	 * @return 성공/실패 - success/failed
	 */
	public String getPushResult() { return pushResult; }
	
	/**
	 * 푸시 결과를 설정한다.
	 * 
	 * @param String 푸시 결과
	 */
	public void setPushResult(String pushResult) { this.pushResult = pushResult; }
	
	/**
	 * 푸시의 시퀀스를 얻는다.
	 * 
	 * @return 푸시의 시퀀스
	 */
	public String getSequence() { return sequence; }
	
	/**
	 * 푸시의 시퀀스를 설정한다.
	 * 
	 * @param String 푸시의 시퀀스
	 */
	public void setSequence( String sequence ) { this.sequence = sequence; }
	
	/**
	 * 실패 내용 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
			
		// The local result hides the field, so the field is read as this.result.
		String result = null;
		
		// Every field is a String and none is dereferenced, so unset ones print as "null" and this
		// cannot throw.
		result = "\nmmdn = " + mmdn +
				 "\nmdn = " + mdn +
				 "\npushToken = " + pushToken +
				 "\nresult = " + this.result +
				 "\nresultMessage = " + resultMessage + 
				 "\nreason = " + reason +
				 "\npushTime = " + pushTime +
				 "\npushResult = " + pushResult +
				 "\nsequence = " + sequence;
				
		return result;
	}

}
