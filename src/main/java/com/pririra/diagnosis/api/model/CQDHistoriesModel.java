package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

import java.util.ArrayList;

/**
 * Response holding a requester's run histories. Its result code is "000" or "999", unlike the
 * "Y"/"N" codes of the launcher and user info models.
 */
public class CQDHistoriesModel {
	
	private static final String TAG = "CQD HistoriesModel";

	private String mmdn = null; // 암호화된 MDN번호
	private String mdn = null; // 요청자의 MDN
	/**
	 * Both times are 14-character yyyyMMddHHmmss strings, stored as text and never parsed here.
	 */
	private String startTime = null; // 기록의 시작 시간 : yyyyMMddHHmmss
	private String endTime = null ; // 기록의 마지막 시간 : yyyyMMddHHmmss
	private String result = null; // 처리결과 : 000 - 성공, 999 - 실패
	private String resultMessage = null; // 처리결과 메세지
	/**
	 * getHistories returns this same list, so entries a caller adds change this model directly.
	 */
	private ArrayList<CQDHistoryModel> histories = null;// 실행이력

	public CQDHistoriesModel() {
		CQDLog.i(TAG, "CQDHistoriesModel");
		// Starting with an empty list means zero histories is an empty list, not null.
		histories = new ArrayList<CQDHistoryModel>();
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
	 * 기록의 시작 시간을 얻는다.
	 * 
	 * @return 기록의 시작 시간 - yyyyMMddHHmmss
	 */
	public  String getStartTime() {	return startTime; }
	
	/**
	 * 기록의 시작 시간을 설정한다.
	 * 
	 * @param String startTime 기록의 시작 시간 - yyyyMMddHHmmss
	 */
	public void setStartTime(String startTime) { this.startTime = startTime; }
	
	/**
	 * 기록의 마지막 시간을 얻는다.
	 * 
	 * @return 기록의 마지막 시간 - yyyyMMddHHmmss
	 */
	public String getEndTime() { return endTime; }
		
	/**
	 * 기록의 마지막 시간을 설정한다.
	 * 
	 * @param String endTime 기록의 마지막 시간 - yyyyMMddHHmmss
	 */
	public void setEndTime(String endTime) { this.endTime = endTime; }
	
	/**
	 * 처리결과를 얻는다.
	 * 
	 * @return 처리결과 - 000(성공) 999(실패)
	 */
	public String getResult() {	return result;	}
	
	/**
	 * 처리결과를 설정한다.
	 * 
	 * @param String result 처리결과</br>
	 * 			000(성공) 999(실패)
	 */
	public void setResult(String result) { this.result = result;	}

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
	 * 실행기록리스트를 얻는다.
	 * 
	 * @return 실행기록리스트
	 */
	public ArrayList<CQDHistoryModel> getHistories() { return histories; }
	
	/**
	 * 실행기록리스트를 설정한다.
	 * 
	 * @param ArrayList<CQDHistoryModel> histories 실행기록리스트
	 */
	public void setHistories(ArrayList<CQDHistoryModel> histories) { this.histories = histories;	}
	
	/**
	 * 실행기록의 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
			
		// This local hides the result field, so the field is read below as this.result.
		String result = null;
		
		// Unset string fields print as "null". histories is dereferenced, so it has to be non-null
		// here, and setHistories stores whatever reference it is given.
		result = "\nmmdn = " + mmdn +
				 "\nmdn = " + mdn +
				 "\nstartTime = " + startTime +
				 "\nendTime = " + endTime +
				 "\nresult = " + this.result +
				 "\nresultMessage = " + resultMessage + 
				 "\nhistories = " + histories.toString();
				
		return result;
	}

}
