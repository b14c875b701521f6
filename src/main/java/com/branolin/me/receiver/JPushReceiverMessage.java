/*
 * A JPushMessageReceiver that keeps the JPush alias matched to the logged-in user's id whenever an
 * alias result arrives; tag results are only logged. handleIntent dispatches on the intent action.
 * Custom messages are parsed by parseMessage into a MessageInfo and spoken when flagged and
 * allowed by the voice preference. Opened notifications collapse the status bar and cancel that
 * notification, and other actions are logged. parseMessage maps the whole extras JSON onto the
 * entity JPushMessage and uses its extrasparam, or else falls back to a record built from the
 * notification title and alert. The synthesizer field is shared by speakVoice, its init callback
 * and the completion listener.
 */
package com.branolin.me.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.LoginInfo;
import com.branolin.me.model.entity.MessageInfo;
import com.branolin.me.util.DateUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.Utils;
import com.branolin.net.common.JsonUtils;

/**
 * 统一接收消息
 */
public class JPushReceiverMessage extends JPushMessageReceiver {
    String logTag = "PPPPPPP";

    /**
     * Brings the alias in line with the login state. If a user is logged in and the alias differs
     * from their id, the alias is deleted and set again. If a user is logged in and there is no
     * alias, the alias is set. If no user is logged in, any alias is deleted. Example: alias "12"
     * and user id 15 lead to deleteAlias and then setAlias("15"). Every call uses sequence 1000.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        Log.e(logTag, "onTagOperatorResult查询得到的别名: " + jPushMessage.getAlias());
        Log.e(logTag, "onTagOperatorResult查询得到的标签: " + jPushMessage.getTags());
        Log.e(logTag, "onTagOperatorResult错误码0为成功: " + jPushMessage.getErrorCode());
        Log.e(logTag, "onTagOperatorResult传入的标示: " + jPushMessage.getSequence());
        String alias = jPushMessage.getAlias();
        LoginInfo loginInfo = App.getInstance().getLoginInfo();
        if (loginInfo != null) {
            if (!TextUtils.isEmpty(alias)) {
                // The id is turned into a string by joining it to "", so a numeric id 15 matches
                // the alias "15". When a result reports a matching alias, no further call is made.
                if (!alias.equals("" + loginInfo.getId())) {
                    JPushInterface.deleteAlias(context, 1000);
                    JPushInterface.setAlias(context, 1000, String.valueOf(loginInfo.getId()));
                }
            } else {
                JPushInterface.setAlias(context, 1000, String.valueOf(loginInfo.getId()));
            }
        } else if (!TextUtils.isEmpty(alias)) {
            // With no user logged in, any alias is removed so the device no longer carries a
            // previous user's id.
            JPushInterface.deleteAlias(context, 1000);
        }
    }

    /**
     * Tag results are only logged; they take no action.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        Log.e(logTag, "onTagOperatorResult查询得到的别名: " + jPushMessage.getAlias());
        Log.e(logTag, "onTagOperatorResult查询得到的标签: " + jPushMessage.getTags());
        Log.e(logTag, "onTagOperatorResult错误码0为成功: " + jPushMessage.getErrorCode());
        Log.e(logTag, "onTagOperatorResult传入的标示: " + jPushMessage.getSequence());
    }

    /**
     * Logs only the sequence number of the tag check.
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        Log.e(logTag, "onCheckTagOperatorResult传入的标示: " + jPushMessage.getSequence());
    }

    /**
     * Dispatches a JPush intent by action. Unlike JPushReceiver, the notification-opened branch
     * here only collapses the status bar and cancels the notification; it does not open the app.
     */
    public final void handleIntent(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Logs the action of every intent before branching, whatever its type.
        Log.d(logTag, "注册成功" + intent.getAction());
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            MessageInfo messageInfo = parseMessage(context, bundle);
            //判断是否是语音播报推送通知
            if (messageInfo.isSpeechVoice() && SPUtil.getBoolean(false, AppConfig.spArriveMoneyVoiceSwitchKey(), true)) {
                Log.d(logTag, "接受到推送下来的自定义消息");
                speakVoice(context, messageInfo.getVoiceMsg());
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(logTag, "用户点击打开了通知");
            Utils.collapseStatusBar(context);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels only the notification whose id came with the open event.
            manager.cancel(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));//清除特定通知
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(logTag, "JPush用户注册成功" + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else {
            Log.d(logTag, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Parses the whole extras string into the entity JPushMessage and returns its extrasparam when
     * that is present. Example: extras {"extrasparam":{...}} return the nested MessageInfo. Empty
     * extras, or a null extrasparam, fall through to the fallback record.
     */
    private MessageInfo parseMessage(Context context, Bundle bundle) {
        MessageInfo message = null;
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            com.branolin.me.model.entity.JPushMessage jPushMessage =
                    JsonUtils.parseObject(extras, com.branolin.me.model.entity.JPushMessage.class);
            message = jPushMessage.getExtrasparam();
            if (message != null) {
                return message;
            }
        }
        // Fallback record: its id is the current time in milliseconds, its type is 1, its title is
        // the notification title or else the app name, and its content is the alert text.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setId(System.currentTimeMillis());
        messageInfo.setPushTime(DateUtil.formatTimeByFormat(System.currentTimeMillis(), "yyyy-MM-dd hh:mm:ss"));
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
     * Creates a new synthesizer on every call and replaces the field. Speaking starts only when
     * init succeeds; a failed init stops and destroys the engine.
     */
    private void speakVoice(Context context, final String text) {
        synthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int i) {
                if (i != ErrorCode.SUCCESS) {
                    synthesizer.stopSpeaking();
                    synthesizer.destroy();
                } else {
                    synthesizer.startSpeaking(text, synthesizerListener);
                }
            }
        });
        // Cloud engine, auto mode, voice "xiaoyan" and volume 100, passed as strings.
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        synthesizer.setParameter(SpeechConstant.ENGINE_MODE, "auto");
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        synthesizer.setParameter(SpeechConstant.VOLUME, "100");
    }

    /**
     * Every callback is empty except onCompleted, which releases the engine.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Called whether or not speechError is set, so the engine from the latest speakVoice
            // is released after each utterance.
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
                synthesizer.destroy();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
}
