/*
 * Drives ChatActivity under Robolectric with "me" signed in, covering how a conversation is shown
 * and what sending does. The display tests check sides as view types, relative times, the title
 * and online status. The send tests check the POST to the FCM endpoint, storing, showing, clearing
 * the field, and a progress dialog that closes even when the POST fails. They also cover the
 * user-info request made when the receiver is unknown, reloading on a local broadcast for the open
 * conversation, and following UserChangeTopic for the receiver only while resumed. Each test seeds
 * the database with TestSupport helpers before opening the chat.
 */
package com.symevia.barbaragordan.chatview;

import static com.symevia.barbaragordan.TestSupport.message;
import static com.symevia.barbaragordan.TestSupport.openChat;
import static com.symevia.barbaragordan.TestSupport.rows;
import static com.symevia.barbaragordan.TestSupport.timeLastMessage;
import static com.symevia.barbaragordan.TestSupport.user;
import static com.symevia.barbaragordan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.TestSupport.Endpoint;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.topics.UserChangeTopic;
import com.symevia.barbaragordan.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Runs before each test. It sets "me" as the signed-in id and stores a matching user row, so
     * sends carry "me" as sender.
     */
    @Before
    public void signIn() {
        Preferences.setUserId("me");
        user("me", "Me", true);
    }

    /**
     * The message list's rows, each row's non-empty texts joined by " | " as rows() does.
     */
    static List<String> shown(ChatActivity activity) {
        return rows(activity.findViewById(R.id.messageRecyclerView));
    }

    /**
     * Public because MessagingServiceTest also reads an open chat's status view.
     */
    public static TextView status(ChatActivity activity) {
        return activity.findViewById(R.id.status);
    }

    @Test
    public void showsConversationSidesTimesNameAndOnline() {
        user("bob", "Bob", true);
        message("c1", "me", "bob", "hi bob", true, true);
        message("c1", "bob", "me", "hi you", false, false);
        message("c1", "bob", "me", "odd time", false, false);
        // The third row's time becomes "soon", not a number, so that row is expected to show no
        // time at all.
        timeLastMessage("soon");
        // No receiverId: the first message, sent by this user as initiator, names bob.
        ChatActivity activity = openChat("Bob", "c1", null, false).get();

        RecyclerView list = activity.findViewById(R.id.messageRecyclerView);
        // The first two rows carry "2 minutes ago" from message()'s timestamp. The third shows
        // only its text, because its timestamp view is left empty and rows() drops empty texts.
        assertEquals(List.of("hi bob | 2 minutes ago", "hi you | 2 minutes ago", "odd time"), shown(activity));
        // The row sent by "me" has view type 0 and bob's rows have type 1, so each side gets its
        // own row layout.
        assertEquals(0, list.getChildViewHolder(list.getChildAt(0)).getItemViewType());
        RecyclerView.ViewHolder left = list.getChildViewHolder(list.getChildAt(1));
        assertEquals(1, left.getItemViewType());
        // Rebinding bob's first holder to position 2 ("odd time") checks directly that binding
        // sets its timestamp text to "" rather than leaving the earlier "2 minutes ago".
        list.getAdapter().onBindViewHolder(left, 2);
        assertEquals("", ((TextView) left.itemView.findViewById(R.id.timestamp)).getText().toString());
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // bob was stored online, so the status is shown and reads "online".
        assertEquals(View.VISIBLE, status(activity).getVisibility());
        assertEquals("online", status(activity).getText().toString());
    }

    @Test
    public void sendPostsStoresShowsAndClears() throws Exception {
        user("bob", "Bob", false);
        try (Endpoint endpoint = new Endpoint()) {
            ChatActivity activity = openChat("Bob", null, "bob", true).get();
            EditText field = activity.findViewById(R.id.editTextMessage);
            // The surrounding spaces are expected to be trimmed; the sent and stored text is
            // "hello".
            field.setText(" hello ");
            activity.findViewById(R.id.buttonMessage).performClick();
            // The progress dialog is already showing when the click returns, before the POST has
            // been answered.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // The send goes to bob's stored gcm id. Its data holds messageType MESSAGE and the
            // message as a JSON string, which is parsed again below.
            JsonNode sent = endpoint.next(10_000);
            assertEquals("gcm-bob", sent.get("to").asText());
            assertEquals("MESSAGE", sent.get("data").get("messageType").asText());
            MessageModel message = new ObjectMapper().readValue(sent.get("data").get("data").asText(), MessageModel.class);
            assertEquals("hello", message.getMessage());
            assertEquals("me", message.getSenderId());
            assertEquals("bob", message.getReceiverId());

            // No messageId was given, so a new one is made. fromString throws, failing the test,
            // unless it is a UUID.
            UUID.fromString(message.getMessageId());
            List<MessageModel> stored = App.get().getDB().messageDao().findByMessageId(message.getMessageId());
            assertEquals(1, stored.size());
            // The sender's own copy is stored as read and as initiator.
            assertTrue(stored.get(0).isRead());
            assertTrue(stored.get(0).isInitiator());
            assertEquals("hello", shown(activity).get(0).split(" \\| ")[0]);
            assertEquals("", field.getText().toString());
            // The dialog closes only after the send completes asynchronously, hence the wait
            // rather than a direct check.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

            // Blank input sends and stores nothing.
            activity.findViewById(R.id.buttonMessage).performClick();
            // No request within 300 ms counts as nothing sent, and the table still holds only the
            // one earlier message.
            assertNull(endpoint.next(300));
            assertEquals(1, App.get().getDB().messageDao().getAll().size());
        }
    }

    @Test
    public void replyKeepsTheConversationIdAndFindsTheReceiverFromItsFirstMessage() throws Exception {
        user("bob", "Bob", false);
        message("c1", "bob", "me", "hi", false, false);
        try (Endpoint endpoint = new Endpoint()) {
            ChatActivity activity = openChat("Anonymous", "c1", null, false).get();
            ((EditText) activity.findViewById(R.id.editTextMessage)).setText("hey");
            activity.findViewById(R.id.buttonMessage).performClick();

            assertEquals("gcm-bob", endpoint.next(10_000).get("to").asText());
            // Index 1 is the reply, after bob's stored message in c1's results.
            MessageModel reply = App.get().getDB().messageDao().findByMessageId("c1").get(1);
            assertEquals("hey", reply.getMessage());
            assertEquals("bob", reply.getReceiverId());
            assertEquals(2, shown(activity).size());
        }
    }

    @Test
    public void failedSendStillStoresTheMessageAndDismissesTheDialog() throws Exception {
        user("bob", "Bob", false);
        // A server socket on a free port, closed when the block ends, leaves a port with nothing
        // listening, so the app's POST is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Preferences.setFcmUrl("http://127.0.0.1:" + closed.getLocalPort() + "/fcm/send");
        }
        ChatActivity activity = openChat("Bob", null, "bob", true).get();
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("lost");
        activity.findViewById(R.id.buttonMessage).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The message is stored even though the POST failed; get(0) works because it is the only
        // message.
        assertEquals("lost", App.get().getDB().messageDao().getAll().get(0).getMessage());
    }

    @Test
    public void unknownReceiverRequestsInfoToastsAndCloses() throws Exception {
        try (Endpoint endpoint = new Endpoint()) {
            ChatActivity activity = openChat("Carol", null, "carol", true).get();
            ((EditText) activity.findViewById(R.id.editTextMessage)).setText("hi");
            activity.findViewById(R.id.buttonMessage).performClick();

            JsonNode sent = endpoint.next(10_000);
            assertEquals("/topics/" + ChatActivity.USER_ONLINE_TOPIC, sent.get("to").asText());
            assertEquals("REQUEST_USER_INFO", sent.get("data").get("messageType").asText());
            assertEquals("carol", sent.get("data").get("data").asText());
            assertEquals("Receiver Details not present please check after sometime", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            assertTrue(App.get().getDB().messageDao().getAll().isEmpty());
        }
    }

    @Test
    public void broadcastReloadsOnlyOpenConversationUntilDestroyed() {
        message("c1", "bob", "me", "first", false, false);
        ActivityController<ChatActivity> controller = openChat("Anonymous", "c1", null, false);
        ChatActivity activity = controller.get();
        // Inserted after opening, so it appears only if the broadcast makes the activity reload.
        message("c1", "bob", "me", "second", false, false);

        Intent intent = new Intent(activity.getString(R.string.send_data)).putExtra(activity.getString(R.string.message_id), "c1");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        // LocalBroadcastManager hands broadcasts to receivers through the main looper, so the
        // looper is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shown(activity).size());
        assertEquals("second", shown(activity).get(1).split(" \\| ")[0]);

        message("c2", "carol", "me", "other chat", false, false);
        // The same intent now names c2, which is not the open conversation, so the list must keep
        // c1's two rows.
        intent.putExtra(activity.getString(R.string.message_id), "c2");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shown(activity).size());
        assertEquals("first", shown(activity).get(0).split(" \\| ")[0]);

        // After destroy a c1 broadcast must not reload: "third" is stored, yet the list stays at 2
        // rows.
        controller.pause().stop().destroy();
        message("c1", "bob", "me", "third", false, false);
        intent.putExtra(activity.getString(R.string.message_id), "c1");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shown(activity).size());
    }

    @Test
    public void statusFollowsTopicOnlyForReceiverWhileResumed() {
        UserInfo bob = user("bob", "Bob", false);
        ActivityController<ChatActivity> controller = openChat("Bob", null, "bob", true);
        TextView status = status(controller.get());
        assertEquals(View.GONE, status.getVisibility());

        // There is no looper idle between notifying and checking, so the test expects the status
        // to change within the notifyObservers call.
        UserChangeTopic.getInstance().notifyObservers(user("carol", "Carol", true));
        assertEquals(View.GONE, status.getVisibility());
        bob.setOnline(true);
        UserChangeTopic.getInstance().notifyObservers(bob);
        assertEquals(View.VISIBLE, status.getVisibility());

        controller.pause();
        bob.setOnline(false);
        UserChangeTopic.getInstance().notifyObservers(bob);
        assertEquals(View.VISIBLE, status.getVisibility());
    }
}
