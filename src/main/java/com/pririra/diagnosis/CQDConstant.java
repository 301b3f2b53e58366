package com.pririra.diagnosis;

/**
 * Constants shared across classes; currently only the common log tag.
 */
public class CQDConstant {

	/** 
	 * Log 출력시 tag 로 공통적으로 사용
	 * <br>    특정 tag  만 골라서 본다면 CQDConstant.TAG 로 필터
	 */
	public final static String TAG = "CQD";
}
