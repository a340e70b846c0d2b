/*
 * Feeds data messages to MessagingService through TestSupport.deliver and checks what each type
 * does. A MESSAGE is stored for "me" as unread and non-initiator and appears in an open chat of
 * the same conversation. USER_INFO is stored, then updated, and drives an open chat's online
 * status. REQUEST_USER_INFO is answered on the user-online topic only when it names the signed-in
 * user.
 */
package com.symevia.barbaragordan.service;

import static com.symevia.barbaragordan.TestSupport.deliver;
import static com.symevia.barbaragordan.TestSupport.message;
import static com.symevia.barbaragordan.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.TestSupport;
import com.symevia.barbaragordan.TestSupport.Endpoint;
import com.symevia.barbaragordan.chatview.ChatActivity;
import com.symevia.barbaragordan.chatview.ChatActivityTest;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * The stored "me" row named "Me" is what the answered request sends back in the third test.
     */
    @Before
    public void signIn() {
        Preferences.setUserId("me");
        user("me", "Me", true);
    }

    @Test
    public void incomingMessageIsStoredUnreadAndShownInOpenChat() throws Exception {
        message("c1", "me", "bob", "hi bob", true, true);
        ChatActivity chat = TestSupport.openChat("Bob", "c1", null, false).get();

        MessageModel incoming = new MessageModel();
        incoming.setMessageId("c1");
        incoming.setSenderId("bob");
        incoming.setReceiverId("me");
        incoming.setMessage("hi you");
        incoming.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        // Both flags are sent as true, yet the stored copy must be unread and non-initiator. The
        // service therefore sets them itself on receipt, rather than keeping the sender's values.
        incoming.setRead(true);
        incoming.setInitiator(true);
        deliver("MESSAGE", objectMapper.writeValueAsString(incoming));

        List<MessageModel> stored = App.get().getDB().messageDao().findByMessageIdAndInitiator("c1", false);
        assertEquals(1, stored.size());
        assertFalse(stored.get(0).isRead());
        List<String> shown = TestSupport.rows(chat.findViewById(R.id.messageRecyclerView));
        // The reply is row 1, after "hi bob". Its time depends on the clock, so only the text and
        // the " ago" ending are checked.
        assertTrue(shown.get(1), shown.get(1).startsWith("hi you | ") && shown.get(1).endsWith(" ago"));
    }

    @Test
    public void userInfoIsStoredThenUpdatedAndShownInOpenChat() throws Exception {
        // The chat for bob is opened before his info exists, so the status it shows follows the
        // info delivered next.
        ChatActivity chat = TestSupport.openChat("Bob", null, "bob", true).get();
        UserInfo bob = new UserInfo();
        bob.setUserId("bob");
        bob.setName("Bob");
        bob.setOnline(true);

        deliver("USER_INFO", objectMapper.writeValueAsString(bob));
        assertEquals("Bob", App.get().getDB().userInfoDao().findByUserId("bob").getName());
        // bob arrives online, so the open chat shows its status. The second delivery stores him
        // offline and hides it again.
        assertEquals(View.VISIBLE, ChatActivityTest.status(chat).getVisibility());

        bob.setOnline(false);
        deliver("USER_INFO", objectMapper.writeValueAsString(bob));
        assertFalse(App.get().getDB().userInfoDao().findByUserId("bob").isOnline());
        assertEquals(View.GONE, ChatActivityTest.status(chat).getVisibility());
    }

    @Test
    public void onlyARequestForTheSignedInUserIsAnswered() throws Exception {
        try (Endpoint endpoint = new Endpoint()) {
            // A request naming any id other than the signed-in one gets no reply within 300 ms.
            deliver("REQUEST_USER_INFO", "someone");
            assertNull(endpoint.next(300));

            deliver("REQUEST_USER_INFO", "me");
            JsonNode sent = endpoint.next(10_000);
            assertEquals("/topics/" + ChatActivity.USER_ONLINE_TOPIC, sent.get("to").asText());
            assertEquals("USER_INFO", sent.get("data").get("messageType").asText());
            // The reply's data is the stored "me" user as a JSON string, read back here to check
            // the name.
            assertEquals("Me", objectMapper.readValue(sent.get("data").get("data").asText(), UserInfo.class).getName());
        }
    }
}
