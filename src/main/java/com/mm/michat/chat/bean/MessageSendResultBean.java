/*
 * Carries the outcome of sending a chat message: a success flag, an error code and message, and
 * the ChatMessage the result refers to, each exposed through a getter and setter over its public
 * field.
 */
package com.mm.michat.chat.bean;

import com.mm.michat.chat.entity.ChatMessage;

public class MessageSendResultBean {
    /**
     * Defaults to false, so a result whose setSendSuccess is never called reads as a failure.
     */
    public boolean isSendSuccess;
    public int errorCode;
    public String errorMessage;
    public ChatMessage chatMessage;

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSendSuccess(boolean sendSuccess) {
        isSendSuccess = sendSuccess;
    }
}
