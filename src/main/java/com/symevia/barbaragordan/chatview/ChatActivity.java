/*
 * Shows one conversation, reading every stored message that shares a messageId from the local
 * database and rendering them through ChatMessageAdapter. Sending builds a MessageModel, wraps it
 * as JSON in an FCMMessageModel addressed to the receiver's gcmId, hands it to MessageService,
 * then stores it locally and appends it to the list. The other party's id comes from the intent
 * or, failing that, from the first message of the thread. While resumed, the activity observes
 * UserChangeTopic to refresh the online-status header. A local broadcast reloads the list from the
 * database.
 */
package com.symevia.barbaragordan.chatview;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.listener.Observer;
import com.symevia.barbaragordan.model.FCMMessageModel;
import com.symevia.barbaragordan.model.MessageData;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.model.enumeration.MessageType;
import com.symevia.barbaragordan.service.ImplementationFactory;
import com.symevia.barbaragordan.service.MessageService;
import com.symevia.barbaragordan.service.UserService;
import com.symevia.barbaragordan.topics.UserChangeTopic;
import com.symevia.barbaragordan.util.Util;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as the send button's click listener and as an Observer of user changes, whose updates
 * arrive through update().
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener, Observer {

    private static final String TAG = ChatActivity.class.getName();
    public static final String USER_ONLINE_TOPIC = "userOnlineTopic";

    RecyclerView rvListMessage;
    LinearLayoutManager mLinearLayoutManager;
    ChatMessageAdapter chatMessageAdapter;

    /**
     * Holds the current thread and is the same list the adapter renders. Its first element fixes
     * the conversation's messageId and the other party. A reload replaces the reference, so the
     * adapter must then be given the new list through updatelist.
     */
    List<MessageModel> messageModels = new ArrayList<>();

    private EmojIconActions emojIcon;
    private View contentRoot;
    private EmojiconEditText edMessage;
    private ImageView btEmoji;
    private ImageView btSendMessage;

    private TextView userName;
    private TextView onlineStatus;

    /**
     * Can be null when the activity is opened with only a messageId. onClick and updateStatus then
     * fill it from the first message and keep it here for later calls.
     */
    String receiverId;
    /**
     * Copied onto every message sent from this screen. findByReceiverId reads the first message's
     * flag to decide which side is the other party.
     */
    private boolean initiator;
    ObjectMapper objectMapper = new ObjectMapper();
    private UserService userService = ImplementationFactory.getUserService();
    private MessageService messageService = ImplementationFactory.getMessageService();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bindViews();

        String name = getIntent().getStringExtra(getString(R.string.name));
        userName.setText(name);

        // With a messageId the stored thread is loaded. Without one the list stays empty, and the
        // first send starts a new thread under a random UUID.
        String messageId = getIntent().getStringExtra("messageId");
        receiverId = getIntent().getStringExtra("receiverId");
        initiator = getIntent().getBooleanExtra(getString(R.string.initiator), false);
        if (messageId != null) {
            messageModels = loadConversation(messageId);
        }
        UserInfo userInfo = findByReceiverId(receiverId);
        // Passing false sets the header views directly, since onCreate already runs on the main
        // thread.
        executeOnlineStatusViews(userInfo,false);

        progressDialog = new ProgressDialog(this);
        // bindViews must run first, because it creates this layout manager with stack-from-end
        // set.
        rvListMessage.setLayoutManager(mLinearLayoutManager);
        // The adapter shares this list. The owner's id decides which messages render on the
        // right-hand side.
        chatMessageAdapter = new ChatMessageAdapter(messageModels, Util.getUserId(this), this);
        rvListMessage.setAdapter(chatMessageAdapter);

        // A broadcast on this action reloads the whole conversation when it carries the open
        // conversation's messageId; broadcasts for other conversations are ignored. onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(getString(R.string.send_data)));
    }


    /**
     * Replaces the list wholesale rather than appending, so the adapter always mirrors the
     * database, but only for the open conversation (the messageId of its first message). With no
     * message on screen yet, no broadcast can be for it. The null check on chatModels guards
     * against a broadcast arriving before onCreate has built the adapter.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null || chatMessageAdapter == null)
                return;

            String messageId = intent.getStringExtra(getString(R.string.message_id));
            // For example, a broadcast carrying id "b" while the first message's id is "a" is
            // ignored.
            if (messageModels.isEmpty() || !messageModels.get(0).getMessageId().equals(messageId))
                return;
            messageModels = loadConversation(messageId);
            chatMessageAdapter.updatelist(messageModels);
            rvListMessage.scrollToPosition(messageModels.size());
        }
    };

    /**
     * Returns every row stored under the messageId, which is the whole thread, in the order the
     * DAO gives them.
     */
    private List<MessageModel> loadConversation(String messageId) {
        return App.get().getDB().messageDao().findByMessageId(messageId);
    }

    private void bindViews() {

        contentRoot = findViewById(R.id.contentRoot);
        edMessage = findViewById(R.id.editTextMessage);
        btSendMessage = findViewById(R.id.buttonMessage);
        userName = findViewById(R.id.title);
        onlineStatus = findViewById(R.id.status);

        btSendMessage.setOnClickListener(this);

        btEmoji = findViewById(R.id.buttonEmoji);
        emojIcon = new EmojIconActions(this, contentRoot, edMessage, btEmoji);
        emojIcon.ShowEmojIcon();

        rvListMessage = findViewById(R.id.messageRecyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Anchors the content to the bottom, so a short thread sits above the input like a chat.
        mLinearLayoutManager.setStackFromEnd(true);

    }


    @Override
    public void onClick(View v) {
        if (edMessage.getText().length() > 0) {
            Util.showProgressDialog(progressDialog, true);
            MessageModel messageModel = new MessageModel();
            // The timestamp is epoch milliseconds as a string. The adapter parses it back only
            // when it is all digits.
            messageModel.setTimeStamp(new Date().getTime() + "");
            messageModel.setMessage(edMessage.getText().toString().trim());

            messageModel.setKeyId(Util.randomPosGenerator());
            messageModel.setInitiator(initiator);
            messageModel.setSenderId(userService.getCurrentUser().getUserId());

            // When no receiver is known yet, the other party is whichever side of the first
            // message is not the current user. For example, if that message's sender is this user,
            // its receiver becomes the receiver. The result is cached in the field so later sends
            // skip this step.
            if (receiverId == null && messageModels != null && messageModels.size() > 0) {
                final String userId = Util.getUserId(this);
                if (messageModels.get(0).getSenderId().equals(userId)) {
                    receiverId = messageModels.get(0).getReceiverId();
                    messageModel.setReceiverId(messageModels.get(0).getReceiverId());

                } else {
                    receiverId = messageModels.get(0).getSenderId();
                    messageModel.setReceiverId(messageModels.get(0).getSenderId());
                }
            } else {
                messageModel.setReceiverId(receiverId);
            }


            // Reusing the first message's id keeps every reply in the same conversation thread
            // that loadConversation and the broadcast look up.
            if (messageModels != null && messageModels.size() > 0)
                messageModel.setMessageId(messageModels.get(0).getMessageId());
            else
                messageModel.setMessageId(UUID.randomUUID().toString());

            // The receiver's UserInfo supplies the device id that the payload is addressed to.
            final UserInfo receiverUserInfo = getReceiverUserInfo(messageModel);

            // If the receiver's details are not stored locally, a fetch has been requested and a
            // toast shown. The dialog is then hidden and the activity closes, so the message is
            // neither sent nor stored.
            if (receiverUserInfo == null) {
                Util.showProgressDialog(progressDialog, false);
                finish();
                return;
            }
            FCMMessageModel fcmMessageModel = generateMessage(messageModel, receiverUserInfo.getGcmId(), getString(R.string.key));
            Map<String, Object> map = fcmMessageModel.getMap();
            // The progress dialog is put into the outgoing message's map under a resource-named
            // key, next to the payload, before it is handed to sendMessage.
            map.put(getString(R.string.progress_dialog_key), progressDialog);
            messageService.sendMessage(fcmMessageModel);

            if (messageModels == null) {
                messageModels = new ArrayList<>();
            }
            // Own messages are stored as already read. Appending locally shows the message at
            // once, with no reload from the database.
            messageModel.setRead(true);
            App.get().getDB().messageDao().insert(messageModel);
            messageModels.add(messageModel);
            chatMessageAdapter.updatelist(messageModels);
            edMessage.setText(null);
        }
    }

    private void encryptSenderIdAndReceiverId(String receiverId, MessageModel messageModel) {
        messageModel.setSenderId(messageModel.getSenderId());
        messageModel.setReceiverId(messageModel.getReceiverId());
    }

    /**
     * Uses the first stored UserInfo row for the receiver. When there is none, it requests the
     * details, shows a toast and returns null, and onClick aborts on that null.
     */
    private UserInfo getReceiverUserInfo(MessageModel messageModel) {
        String receiverId = messageModel.getReceiverId();
        List<UserInfo> userInfoList = App.get().getDB().userInfoDao().findListByUserId(receiverId);
        if (userInfoList.size() == 0) {
            userService.requestUserInfo(receiverId);
            Util.initToast(this, "Receiver Details not present please check after sometime");
            return null;
        }

        return userInfoList.get(0);

    }

    /**
     * If serialization fails, the error is printed and the data field is left unset, but the model
     * is still built and returned.
     */
    private FCMMessageModel generateMessage(MessageModel messageModel, String receiverDeviceId, String key) {

        FCMMessageModel fcmMessageModel = new FCMMessageModel();
        MessageData messageData = new MessageData();
        messageData.setMessageType(MessageType.MESSAGE);
        try {
            String data = objectMapper.writeValueAsString(messageModel);
            messageData.setData(data);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        fcmMessageModel.setData(messageData);
        fcmMessageModel.setTo(receiverDeviceId);
        return fcmMessageModel;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Deregistering here, in onStop and in onDestroy, while registering only in onResume,
        // limits status updates to the time between onResume and onPause.
        UserChangeTopic.getInstance().deRegister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserChangeTopic.getInstance().deRegister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserChangeTopic.getInstance().deRegister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void update(Object data) {
        if (data instanceof UserInfo) {
            updateStatus((UserInfo) data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UserChangeTopic.getInstance().register(this);
    }

    /**
     * Resolves the open conversation's partner and caches that id. Only a change for that same
     * user updates the header, which is posted to the UI thread.
     */
    private void updateStatus(UserInfo userInfo) {
        String requestedUserId = userInfo.getUserId();
        UserInfo foundUser = findByReceiverId(receiverId);
        receiverId = foundUser.getUserId();

        if (requestedUserId.equals(receiverId)) {
            executeOnlineStatusViews(userInfo,true);
        }

    }

    /**
     * The parameter shadows the field, so an id derived here is returned through the lookup but
     * not stored. If the first message was sent by the initiator, the other party is its receiver;
     * otherwise it is its sender.
     */
    private UserInfo findByReceiverId(String receiverId) {
        if (receiverId == null && messageModels.size() > 0) {
            MessageModel messageModel = messageModels.get(0);
            if (messageModel.isInitiator()) {
                receiverId = messageModel.getReceiverId();
            } else
                receiverId = messageModel.getSenderId();
        }
        return userService.findByUserId(receiverId);
    }

    /**
     * When true, the view change is posted with runOnUiThread; when false, it runs at once.
     * onCreate passes false and updateStatus passes true.
     */
    private void executeOnlineStatusViews(final UserInfo userInfo, boolean isUIThread) {
        if (isUIThread) {
            runOnUiThread(() -> setOnlineTextViews(userInfo));
        } else {
            setOnlineTextViews(userInfo);
        }
    }

    /**
     * When the user is online, the name shrinks to 16 and the "online" label fades in below it.
     * When offline, the name returns to 18 and the label is removed from the layout.
     */
    private void setOnlineTextViews(UserInfo userInfo) {
        if (userInfo.isOnline()) {
            userName.setTextSize(16);
            onlineStatus.setText(R.string.online);
            onlineStatus.setVisibility(View.VISIBLE);
            Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
            onlineStatus.setAnimation(fadeInAnim);
        } else {
            userName.setTextSize(18);
            onlineStatus.setVisibility(View.GONE);

        }
    }
}
