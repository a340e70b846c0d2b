/*
 * A Room row for one chat message; MessagingService fills it from incoming JSON and sets read and
 * initiator to false before inserting it.
 */
package com.symevia.barbaragordan.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat message. Messages of one conversation share a messageId; initiator marks a message
 * that this user sent as the one who started the conversation.
 */
@Entity
public class MessageModel {

    /**
     * Left at 0 on a new object, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;
    /**
     * Shared by every message of one conversation, so it is not unique; uid is the key.
     */
    @ColumnInfo(name = "message_id")
    private String messageId;
    @ColumnInfo(name = "sender_id")
    private String senderId;
    @ColumnInfo(name = "receiver_id")
    private String receiverId;
    @ColumnInfo(name = "time_stamp")
    private String timeStamp;
    private String message;
    /**
     * The conversation list sets this when its row is tapped, as the tests show.
     */
    private boolean read;
    /**
     * The tests show that the conversation list uses this flag to decide whether a row shows the
     * other user's name.
     */
    private boolean initiator;
    /**
     * An int, so it reads 0 when it was never set.
     */
    @ColumnInfo(name = "key_id")
    private int keyId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public void setInitiator(boolean initiator) {
        this.initiator = initiator;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }
}
