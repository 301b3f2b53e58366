package com.pririra.diagnosis;

/**
 * CQD app 설정 값을 정의해놓은 클래스
 * 
 */
public class CQDBuildSetting {

    /** 빌드 세팅 - LGU   */
    public static final boolean BUILD_SETTING_FOR_LGU = true;

    /** 빌드 세팅 - 로그 출력   */
    public static final boolean BUILD_SETTING_ENABLE_LOG = true;

    /** 빌드 세팅 - 로그 레벨   */
    public static final int BUILD_SETTING_DEBUG_LEVEL = 0;
}
