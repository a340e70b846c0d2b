/*
 * Handles each incoming FCM data message according to its messageType. A chat message is stored as
 * unread and announced through a local broadcast. A user's info is inserted or updated, then
 * handed to UserChangeTopic observers. A request that names this device's signed-in user is
 * answered by sending the current user's info to the user-online topic. Only Jackson read and
 * write errors are caught and logged.
 */
package com.symevia.barbaragordan.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.MyDatabase;
import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.model.enumeration.MessageType;
import com.symevia.barbaragordan.topics.UserChangeTopic;
import com.symevia.barbaragordan.util.Preferences;

import java.io.IOException;
import java.util.Map;

/**
 * Receives the FCM messages whose data payload holds a MessageData's two fields: stores incoming
 * messages and users' info, and answers requests for this user's info.
 */
public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = MessagingService.class.getName();
    private final ObjectMapper objectMapper = new ObjectMapper();
    private final UserService userService = ImplementationFactory.getUserService();
    private final MessageService messageService = ImplementationFactory.getMessageService();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> payload = remoteMessage.getData();
        // Both keys match the field names of MessageData, the object the sender serializes.
        String data = payload.get("data");
        MyDatabase db = App.get().getDB();
        try {
            // valueOf needs the exact constant name, such as "USER_INFO".
            switch (MessageType.valueOf(payload.get("messageType"))) {
                case MESSAGE:
                    MessageModel messageModel = objectMapper.readValue(data, MessageModel.class);
                    // Received messages start unread and count as not started by this user,
                    // whatever the JSON says.
                    messageModel.setRead(false);
                    messageModel.setInitiator(false);
                    db.messageDao().insert(messageModel);
                    // The broadcast stays inside this app, and its extra carries the
                    // conversation's messageId, not the row.
                    Intent intent = new Intent(getString(R.string.send_data));
                    intent.putExtra(getString(R.string.message_id), messageModel.getMessageId());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    break;
                case USER_INFO:
                    UserInfo userInfo = objectMapper.readValue(data, UserInfo.class);
                    // A new userId is inserted and a known one is updated, so each user's info
                    // stays in one row.
                    if (db.userInfoDao().findByUserId(userInfo.getUserId()) == null) {
                        db.userInfoDao().insert(userInfo);
                    } else {
                        db.userInfoDao().update(userInfo);
                    }
                    // Observers receive the parsed object on this service's thread, not on the
                    // main thread.
                    UserChangeTopic.getInstance().notifyObservers(userInfo);
                    break;
                case REQUEST_USER_INFO:
                    // Here data is the id of the user being asked for; with nobody signed in,
                    // getUserId is null, equals returns false and no reply is sent.
                    if (data.equals(Preferences.getUserId())) {
                        String currentUser = objectMapper.writeValueAsString(userService.getCurrentUser());
                        // The reply goes to the whole topic, so every subscribed device receives
                        // this user's info, not only the one that asked.
                        messageService.sendMessage(UserServiceImpl.toUserOnlineTopic(MessageType.USER_INFO, currentUser));
                    }
                    break;
            }
        } catch (IOException e) {
            Log.e(TAG, "unreadable message", e);
        }
    }
}
