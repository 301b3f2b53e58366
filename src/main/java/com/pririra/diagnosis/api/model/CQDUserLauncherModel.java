package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

import java.util.ArrayList;

/**
 * A requester's launcher list, holding zero or more entries. result is "Y" or "N".
 */
public class CQDUserLauncherModel {
	
	private static final String TAG = "CQD UserLauncherModel";

	private String mmdn = null; // 암호화된 MDN번호
	private String mdn = null; // 요청자의 MDN
	private String result = null; // 처리결과 : Y - 성공, N - 실패
	private String resultMessage = null; // 처리결과 메세지
	private ArrayList<CQDLauncherModel> launchers = null;// launcher 리스트, 0~n개

	public CQDUserLauncherModel() {
		CQDLog.i(TAG, "CQDUserLauncherModel");
		// An empty list stands for zero launchers, so callers need no null check unless
		// setLaunchers replaces it.
		launchers = new ArrayList<CQDLauncherModel>();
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
	 * launcher리스트를 얻는다.
	 * 
	 * @return launcher리스트
	 */
	public ArrayList<CQDLauncherModel> getLaunchers() { return launchers; }
	
	/**
	 * launcher리스트를 설정한다.
	 * 
	 */
	public void setLaunchers(ArrayList<CQDLauncherModel> launchers) { this.launchers = launchers;	}
	
	/**
	 * 유저의 launcher 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
			
		// The local result hides the field, so the field is read as this.result.
		String result = null;
		
		// launchers is dereferenced, so it has to be non-null when this runs.
		result = "\nmmdn = " + mmdn +
				 "\nmdn = " + mdn +
				 "\nresult = " + this.result +
				 "\nresultMessage = " + resultMessage + 
				 "\nlaunchers = " + launchers.toString();
				
		return result;
	}
	
}
