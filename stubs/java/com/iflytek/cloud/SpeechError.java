// Stand-in for iFlytek MSC's SpeechError (the stand-in never reports one).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
