package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

/**
 * 통신망 점검 절차 응답. result 는 "Y" 또는 "N", url 은 컨텐츠 단계에서 받을 주소.
 */
public class CQDNetworkSequenceModel {
	
	private static final String TAG = "CQD NetworkSequenceModel";

	private String mmdn = null; // 암호화된 MDN번호
	private String mdn = null; // 요청자의 MDN
	private String sequence = null; // 시퀀스
	private String result = null; // 처리결과 : Y - 성공, N - 실패
	private String resultMessage = null; // 처리결과 메세지
	private String url = null; // 컨텐츠 URL

	public CQDNetworkSequenceModel() {
		CQDLog.i(TAG, "CQDNetworkSequenceModel");
	}

	public String getMMDN() { return mmdn; }

	public void setMMDN(String mmdn) { this.mmdn = mmdn; }

	public String getMDN() { return mdn; }

	public void setMDN(String mdn) { this.mdn = mdn; }

	public String getSequence() { return sequence; }

	public void setSequence(String sequence) { this.sequence = sequence; }

	public String getResult() { return result; }

	public void setResult(String result) { this.result = result; }

	public String getResultMessage() { return resultMessage; }

	public void setResultMessage(String resultMessage) { this.resultMessage = resultMessage; }

	public String getURL() { return url; }

	public void setURL(String url) { this.url = url; }

	/**
	 * 점검 절차 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
		return "\nmmdn = " + mmdn +
				"\nmdn = " + mdn +
				"\nsequence = " + sequence +
				"\nresult = " + result +
				"\nresultMessage = " + resultMessage +
				"\nurl = " + url;
	}

}
