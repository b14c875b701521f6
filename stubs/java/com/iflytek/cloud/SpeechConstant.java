// Stand-in for iFlytek MSC's SpeechConstant (parameter names).
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String ENGINE_MODE = "engine_mode";
    public static final String VOICE_NAME = "voice_name";
    public static final String VOLUME = "volume";
}
