package com.symevia.barbaragordan.model;

import com.symevia.barbaragordan.model.enumeration.MessageType;

/**
 * The data payload of an FCM message: its type, and its content as text (JSON for a message or a
 * user's info, a user id for a request).
 */
public class MessageData {

    /**
     * Serialized as messageType and data. MessagingService reads exactly these two keys back from
     * the payload.
     */
    private MessageType messageType;
    private String data;

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
