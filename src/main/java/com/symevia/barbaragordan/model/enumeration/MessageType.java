package com.symevia.barbaragordan.model.enumeration;

/**
 * What an FCM message carries: a chat message, a user's info, or a request for a user's info.
 */
public enum MessageType {
    /**
     * Sent by name. MessagingService's valueOf rejects any name not listed here, so renaming a
     * constant breaks senders that still use the old name.
     */
    MESSAGE,
    USER_INFO,
    REQUEST_USER_INFO
}
