package com.symevia.barbaragordan;

import static com.symevia.barbaragordan.TestSupport.deliver;
import static com.symevia.barbaragordan.TestSupport.rows;
import static com.symevia.barbaragordan.TestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app in Robolectric as Android would (App, then the launcher) and prints
 * what the main screen shows. Run it with the README's start command. Sign-in is not part of the
 * app, so it signs in as "me"; then the messaging service gets what FCM would bring a new device:
 * two users' info and a message.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ObjectMapper json = new ObjectMapper();
        // The signed-in user is set before anything is delivered, so the service and screens see
        // "me" from the start.
        Preferences.setUserId("me");
        // Three users are delivered, but the wait below expects two rows: the users list is
        // expected to leave out the signed-in user.
        for (String[] user : new String[][]{{"me", "Me"}, {"ana", "Ana Lima"}, {"bob", "Bob"}}) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(user[0]);
            userInfo.setName(user[1]);
            deliver("USER_INFO", json.writeValueAsString(userInfo));
        }
        MessageModel message = new MessageModel();
        message.setMessageId("c1");
        message.setSenderId("ana");
        message.setReceiverId("me");
        message.setMessage("Hello!");
        // The message is stamped five minutes in the past, so its row shows a relative time.
        message.setTimeStamp(String.valueOf(System.currentTimeMillis() - 300_000));
        deliver("MESSAGE", json.writeValueAsString(message));

        // setup() runs create, start and resume, so both lists are bound.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView users = main.findViewById(R.id.userRecyclerView);
        // The lists fill asynchronously. waitFor keeps idling the main looper and fails after ten
        // seconds.
        waitFor(() -> rows(users).size() == 2);
        System.out.println("Conversations:");
        rows(main.findViewById(R.id.conversationRecyclerView)).forEach(row -> System.out.println("  " + row));
        System.out.println("Users:");
        rows(users).forEach(row -> System.out.println("  " + row));
    }
}
