/*
 * Answers user lookups from the Room database and asks other devices for a user's info by sending
 * REQUEST_USER_INFO through MessageService to the user-online topic; MessagingService reuses
 * toUserOnlineTopic to send the USER_INFO reply.
 */
package com.symevia.barbaragordan.service;

import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.chatview.ChatActivity;
import com.symevia.barbaragordan.model.FCMMessageModel;
import com.symevia.barbaragordan.model.MessageData;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.model.enumeration.MessageType;
import com.symevia.barbaragordan.util.Preferences;

public class UserServiceImpl implements UserService {

    private final MessageService messageService;

    public UserServiceImpl(MessageService messageService) {
        this.messageService = messageService;
    }

    @Override
    public UserInfo getCurrentUser() {
        String userId = Preferences.getUserId();
        // Also null when the stored id has no UserInfo row.
        return userId == null ? null : App.get().getDB().userInfoDao().findByUserId(userId);
    }

    @Override
    public UserInfo findByUserId(String userId) {
        UserInfo userInfo = App.get().getDB().userInfoDao().findByUserId(userId);
        if (userInfo == null) {
            // This placeholder keeps Java defaults (name null, online false, lastOnline 0) and is
            // not stored.
            userInfo = new UserInfo();
            userInfo.setUserId(userId);
        }
        return userInfo;
    }

    @Override
    public void requestUserInfo(String userId) {
        messageService.sendMessage(toUserOnlineTopic(MessageType.REQUEST_USER_INFO, userId));
    }

    static FCMMessageModel toUserOnlineTopic(MessageType messageType, String data) {
        MessageData messageData = new MessageData();
        messageData.setMessageType(messageType);
        messageData.setData(data);
        FCMMessageModel fcmMessageModel = new FCMMessageModel();
        // Produces "/topics/" followed by the topic name, so FCM hands the message to every
        // subscriber of that topic.
        fcmMessageModel.setTo("/topics/" + ChatActivity.USER_ONLINE_TOPIC);
        fcmMessageModel.setData(messageData);
        return fcmMessageModel;
    }
}
