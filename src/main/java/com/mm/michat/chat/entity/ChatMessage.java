/*
 * Abstract wrapper around an IM SDK V2TIMMessage that adds a list position and a remark. It
 * delegates id, random, sequence, status, read state, sender and local custom data to the wrapped
 * message. getMessageType combines the element type with isSelf to pick a send or receive variant,
 * and subclasses supply getContent. timMessage must be assigned before any delegating method is
 * called, since each of them dereferences it.
 */
package com.mm.michat.chat.entity;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class ChatMessage {
    public final String messageTag = "Message";
    public V2TIMMessage timMessage;
    public int position;
    public String remark="";
    /**
     * getMessageType produces only the TEXT, CUSTOM, FILE, IMAGE, VOICE and VIDEO pairs; it never
     * returns the UGC or LOCATION values.
     */
    public enum  MessageType{
        SEND_TEXT,RECEIVE_TEXT,SEND_IMAGE, RECEIVE_IMAGE,SEND_VOICE,RECEIVE_VOICE,SEND_VIDEO,RECEIVE_VIDEO,
        SEND_UGC,RECEIVE_UGC,
        SEND_LOCATION,RECEIVE_LOCATION,
        SEND_FILE,RECEIVE_FILE,
        SEND_CUSTOM,RECEIVE_CUSTOM;
        public String type;
    }

    public String getLocalCustomData(){
        return timMessage.getLocalCustomData();
    }

    public  String getRemark(){
        return remark;
    }

    public V2TIMMessage getTimMessage(){
        return timMessage;
    }

    public int getStatus(){
        return timMessage.getStatus();
    }

    public String getMsgId(){
        return timMessage.getMsgID();
    }
    public long getRandom(){
        return timMessage.getRandom();
    }

    public long getSeq(){
        return timMessage.getSeq();
    }

    public int getPosition(){
        return position;
    }

    public void setLocalCustomData(String data){
        timMessage.setLocalCustomData(data);
    }

    public abstract String getContent();

    public String getSender() {
        // Substitutes an empty string when the SDK reports no sender, so callers can compare or
        // display the sender without a null check.
        return timMessage.getSender()==null?"":timMessage.getSender();
    }

    public MessageType getMessageType() {
        // Each handled element type maps to its SEND_ value when the wrapped message is the
        // current user's own and to RECEIVE_ otherwise. For example, a sound element from another
        // user gives RECEIVE_VOICE.
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                if (isSelf())
                    return MessageType.SEND_TEXT;
                else
                    return MessageType.RECEIVE_TEXT;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                if (isSelf())
                    return MessageType.SEND_CUSTOM;
                else
                    return MessageType.RECEIVE_CUSTOM;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                if (isSelf())
                    return MessageType.SEND_FILE;
                else
                    return MessageType.RECEIVE_FILE;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                if (isSelf())
                    return MessageType.SEND_IMAGE;
                else
                    return MessageType.RECEIVE_IMAGE;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                if (isSelf())
                    return MessageType.SEND_VOICE;
                else
                    return MessageType.RECEIVE_VOICE;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                if (isSelf())
                    return MessageType.SEND_VIDEO;
                else
                    return MessageType.RECEIVE_VIDEO;
        }
        // Any element type not listed in the switch falls through to null, so callers must handle
        // a null type.
        return null;
    }

    public boolean isPeerRead(){
        return timMessage.isPeerRead();
    }

    public boolean isRead() {
        return timMessage.isRead();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public void setRemark(String remark){
        this.remark=remark;
    }

    public void setPosition(int position){
        this.position=position;
    }


}
