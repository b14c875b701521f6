/*
 * Receives JPush broadcasts and dispatches on the intent action. Custom messages are parsed into a
 * MessageInfo. When that message is flagged for speech and the voice switch read through SPUtil is
 * on, its voice text is read aloud by a cloud speech synthesizer. Opened notifications collapse
 * the status bar, cancel that notification and call AppUtils.openOrLaunchApp; all other actions
 * are only logged. The synthesizer field is shared by speakVoice, its init callback and the
 * completion listener, which stops and destroys the engine once speech ends.
 */
package com.branolin.me.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.branolin.anew.net.AppUtils;
import com.branolin.me.R;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.MessageInfo;
import com.branolin.me.util.DateUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.net.common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一接收消息
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * One tag for every log call in this receiver, so its output can be filtered together.
     */
    String logTag = "PPPPPPP";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only custom messages lead to speech; notification delivery is logged and nothing more.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            MessageInfo messageInfo = parseMessage(context, bundle);
            // Both conditions must hold: the message asks for speech, and the arrival-money voice
            // switch stored in preferences allows it.
            if (messageInfo.isSpeechVoice() && SPUtil.getBoolean(false, AppConfig.spArriveMoneyVoiceSwitchKey(), true)) {
                speakVoice(context, messageInfo.getVoiceMsg());
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "Unhandled intent - 接收通知消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            AppUtils.collapseStatusBar(context);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels only the notification whose id came with the open event, so other
            // notifications from the app stay in the tray.
            manager.cancel(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));//清除特定通知
            AppUtils.openOrLaunchApp(context);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(logTag, "JPush用户注册成功" + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else {
            Log.d(logTag, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads the extras JSON and parses its "extrasparam" string into a MessageInfo. If the extras
     * are empty, or "extrasparam" is missing (getString throws JSONException, caught here), or
     * parsing yields null, it builds a fallback record instead. Example: extras
     * {"extrasparam":"{...}"} returns the parsed object; empty extras return the fallback.
     */
    private MessageInfo parseMessage(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String extrasParam = jsonObject.getString("extrasparam");
                MessageInfo mSJPushMessage = JsonUtils.parseObject(extrasParam, MessageInfo.class);
                if (mSJPushMessage != null) {
                    Log.d(logTag, "jeixizhengc");
                    return mSJPushMessage;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The fallback gets an id from the current time in milliseconds and message type 1; its
        // title and content come straight from the push bundle.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setId(System.currentTimeMillis());
        messageInfo.setPushTime(DateUtil.formatTimeByFormat(System.currentTimeMillis(), "yyyy-MM-dd hh:mm:ss"));
        // When the bundle has no notification title, the app name resource is used as the title.
        messageInfo.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE, context.getString(R.string.app_name)));
        messageInfo.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
        messageInfo.setMessageType(1);
        return messageInfo;
    }

    /**
     * 语音
     */
    private SpeechSynthesizer synthesizer;

    /**
     * Each call creates a new synthesizer and overwrites the field. The parameters below are set
     * once createSynthesizer returns, and speaking starts only from the init callback.
     */
    private void speakVoice(Context context, final String text) {
        synthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int i) {
                // If init fails, the engine is stopped and destroyed, so nothing is spoken.
                if (i != ErrorCode.SUCCESS) {
                    synthesizer.stopSpeaking();
                    synthesizer.destroy();
                } else {
                    Log.d(logTag, "接受语音6");
                    // The text reaches the callback through the final parameter. Progress and
                    // completion go to the shared listener field.
                    synthesizer.startSpeaking(text, synthesizerListener);
                }
            }
        });
        // Cloud engine, auto mode, voice "xiaoyan" and volume 100, all passed as strings, as
        // setParameter expects.
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        synthesizer.setParameter(SpeechConstant.ENGINE_MODE, "auto");
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        synthesizer.setParameter(SpeechConstant.VOLUME, "100");
    }

    /**
     * Every callback only logs, except onCompleted, which releases the engine.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.d(logTag, "onSpeakBegin");
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
            Log.d(logTag, "onBufferProgress");
        }

        @Override
        public void onSpeakPaused() {
            Log.d(logTag, "onSpeakPaused");
        }

        @Override
        public void onSpeakResumed() {
            Log.d(logTag, "onSpeakResumed");
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
            Log.d(logTag, "onSpeakProgress");
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            Log.d(logTag, "onCompleted");
            // Runs whether or not speechError is set, so the engine created in speakVoice is
            // released after each utterance.
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
                synthesizer.destroy();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.d(logTag, "onEvent");
        }
    };
}
