package com.pririra.diagnosis.api.model;

import com.pririra.diagnosis.util.CQDLog;

import java.io.Serializable;

/**
 * One run record. The OA, Push and AS steps each keep a start time and a result, and finalResult
 * with finalReason sum up the run. The setters store values as given and never check them against
 * each other.
 */
public class CQDHistoryModel implements Serializable {
	
	private static final String TAG = "CQD HistoryModel";

	private String rxMDN = null; 				// 유심값
	private String menuCode = null; 			// REL / 순서_LD / 순서_TB
	private String boundType = null; 			// local, remote
	/**
	 * All times here are yyyyMMddHHmmss, 14 characters, kept as text and never parsed by this
	 * class.
	 */
	private String oaTime = null; 				// OA 시작 시간, yyyyMMddHHmmss
	/**
	 * Results are the strings "success" or "failed" by convention, but the setters accept any
	 * value, including null.
	 */
	private String oaResult = null; 			// success, failed
	private String oaLauncherID = null; 		// OA에서 실행하는 앱 LauncherID
	private String pushTime = null; 			// Push 시작 시간, yyyyMMddHHmmss
	private String pushResult = null; 			// success, failed
	private String asTime = null; 				// AS 시작 시간, yyyyMMddHHmmss
	private String asResult = null; 			// success, failed
	private String finalResult = null; 			// 최종결과, success, failed
	/**
	 * Failure codes are shaped like "201-12"; this class keeps them as text and does not split
	 * them.
	 */
	private String finalReason = null; 			// 실패 이유, 201-12, 301-09 등

	/**
	 * The constructor sets no field, so a fresh record prints "null" for all twelve values.
	 */
	public CQDHistoryModel() {
		CQDLog.i(TAG, "CQDHistoryModel");
	}

	/**
	 * 유심값을 얻는다.
	 * 
	 * @return 유심값
	 */
	public String getRXMDN() { return rxMDN; }
	
	/**
	 * 유심값을 설정한다.
	 * 
	 * @param String 유심값
	 */
	public void setRXMDN( String rxMDN ) { this.rxMDN = rxMDN; }
	
	/**
	 * 메뉴코드를 얻는다.
	 * 
	 * @return 메뉴코드
	 */
	public String getMenuCode() { return menuCode; }
	
	/**
	 * 메뉴코드를 설정한다.
	 * 
	 * @param String 메뉴코드
	 */
	public void setMenuCode( String menuCode ) { this.menuCode = menuCode; }

	/**
	 * 탐색방식을 얻는다.
	 * 
	 * @return local, remote
	 */
	public String getBoundType() { return boundType; }
	
	/**
	 * 탐색방식을 설정한다.
	 * 
	 * @param String 탐색방식
	 */
	public void setBoundType( String boundType ) { this.boundType = boundType; }
	
	/**
	 * OA 시작 시간을 얻는다.
	 * 
	 * @return OA 시작 시간, yyyyMMddHHmmss
	 */
	public String getOATime() { return oaTime; }
	
	/**
	 * OA 시작 시간을 설정한다.
	 * 
	 * @param String OA 시작 시간
	 */
	public void setOATime( String oaTime ) { this.oaTime = oaTime; }

	/**
	 * OA 결과를 얻는다.
	 * 
	 * @return success, failed
	 */
	public String getOAResult() { return oaResult; }
	
	/**
	 * OA 결과를 설정한다.
	 * 
	 * @param String OA 결과
	 */
	public void setOAResult( String oaResult ) { this.oaResult = oaResult; }

	/**
	 * OA에서 실행하는 앱 LauncherID를 얻는다.
	 * 
	 * @return OA에서 실행하는 앱 LauncherID
	 */
	public String getOALauncherID() { return oaLauncherID; }
	
	/**
	 * OA에서 실행하는 앱 LauncherID를 설정한다.
	 * 
	 * @param String OA에서 실행하는 앱 LauncherID
	 */
	public void setOALauncherID( String oaLauncherID ) { this.oaLauncherID = oaLauncherID; }

	/**
	 * Push 시작 시간 얻는다.
	 * 
	 * @return Push 시작 시간 - yyyyMMddHHmmss
	 */
	public String getPushTime() { return pushTime; }
	
	/**
	 * Push 시작 시간 설정한다.
	 * 
	 * @param String Push 시작 시간
	 */
	public void setPushTime( String pushTime ) { this.pushTime = pushTime; }

	/**
	 * Push 결과 얻는다.
	 * 
	 * @return success, failed
	 */
	public String getPushResult() { return pushResult; }
	
	/**
	 * Push 결과 설정한다.
	 * 
	 * @param String Push 결과
	 */
	public void setPushResult( String pushResult ) { this.pushResult = pushResult; }
	
	/**
	 * AS 시작 시간 얻는다.
	 * 
	 * @return AS 시작 시간, yyyyMMddHHmmss
	 */
	public String getASTime() { return asTime; }
	
	/**
	 * AS 시작 시간 설정한다.
	 * 
	 * @param String AS 시작 시간
	 */
	public void setASTime( String asTime ) { this.asTime = asTime; }
	
	/**
	 * AS 결과 얻는다.
	 * 
	 * @return success, failed
	 */
	public String getASResult() { return asResult; }
	
	/**
	 * AS 결과 설정한다.
	 * 
	 * @param String AS 결과
	 */
	public void setASResult( String asResult ) { this.asResult = asResult; }
	
	/**
	 * 최종 결과 얻는다.
	 * 
	 * @return success, failed
	 */
	public String getFinalResult() { return finalResult; }
	
	/**
	 * 최종 결과 설정한다.
	 * 
	 * @param String 최종 결과
	 */
	public void setFinalResult( String finalResult ) { this.finalResult = finalResult; }
	
	/**
	 * 최종 실패 이유를 얻는다.
	 * 
	 * @return 최종 실패 이유
	 */
	public String getFinalReason() { return finalReason; }
	
	/**
	 * 최종 실패 이유를 설정한다.
	 * 
	 * @param String 최종 실패 이유
	 */
	public void setFinalReason( String finalReason ) { this.finalReason = finalReason; }
	
	/**
	 * 실행기록의 정보를 문자열 형태로 리턴한다.
	 * 
	 */
	@Override
	public String toString() {
			
		String result = null;
		
		// String concatenation turns any unset field into the text "null", so this method cannot
		// throw.
		result = "\nrxMDN = " + rxMDN +
				 "\nmenuCode = " + menuCode +
				 "\nboundType = " + boundType +
				 "\noaTime = " + oaTime +
				 "\noaResult = " + oaResult +
				 "\noaLauncherID = " + oaLauncherID +
				 "\npushTime = " + pushTime +
				 "\npushResult = " + pushResult +
				 "\nasTime = " + asTime +
				 "\nasResult = " + asResult +
				 "\nfinalResult = " + finalResult +
				 "\nfinalReason = " + finalReason;
				
		return result;
	}
	
}
