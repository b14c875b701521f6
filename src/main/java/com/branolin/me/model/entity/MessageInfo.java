/*
 * Message record that JPushMessage carries in extrasparam: an id, a boxed type, a title, content,
 * a push time kept as an unparsed string, an optional url, and the voice flag and text.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 消息: messageType 0 平台消息(打开 url), 1 推送消息; speechVoice 时播报 voiceMsg
 */
public class MessageInfo implements Serializable {

    private Long id;
    /**
     * Boxed, so a missing type stays null rather than 0, which keeps it distinct from type 0.
     */
    private Integer messageType;
    private String title;
    private String content;
    /**
     * pushTime is stored as text; no date parsing or time-zone handling happens here.
     */
    private String pushTime;
    private String url;
    /**
     * Primitive, so it defaults to false when never set.
     */
    private boolean speechVoice;
    private String voiceMsg;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSpeechVoice() {
        return speechVoice;
    }

    public void setSpeechVoice(boolean speechVoice) {
        this.speechVoice = speechVoice;
    }

    public String getVoiceMsg() {
        return voiceMsg;
    }

    public void setVoiceMsg(String voiceMsg) {
        this.voiceMsg = voiceMsg;
    }
}
