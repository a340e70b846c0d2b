/*
 * Robolectric tests of MainActivity over the app's Room database, filled through TestSupport
 * helpers. They check that the user list leaves out the signed-in user and that search narrows it.
 * They check that tapping a user or a conversation starts ChatActivity with the right extras, and
 * that conversation rows show names and read state. They also check rows with no adapter position
 * or odd data. Each test signs in as "me" and stores three other users first.
 */
package com.symevia.barbaragordan;

import static com.symevia.barbaragordan.TestSupport.message;
import static com.symevia.barbaragordan.TestSupport.rows;
import static com.symevia.barbaragordan.TestSupport.timeLastMessage;
import static com.symevia.barbaragordan.TestSupport.user;
import static com.symevia.barbaragordan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevia.barbaragordan.chatview.ChatActivity;
import com.symevia.barbaragordan.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // setup runs create, start and resume, so onResume has already loaded the conversation
        // list.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> users(MainActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.userRecyclerView);
        // The paged list fills in asynchronously, so this waits until there are exactly count rows
        // and none of them still shows empty text.
        waitFor(() -> rows(list).size() == count && !rows(list).contains(""));
        return rows(list);
    }

    private static void signInWithUsers() {
        Preferences.setUserId("me");
        user("me", "Me", true);
        user("ali", "Ali Khan", true);
        user("alice", "alice", false);
        user("bob", "Bob", false);
    }

    @Test
    public void userListShowsEveryoneButTheSignedInUser() throws InterruptedException {
        signInWithUsers();
        // Three rows are expected, because Me is left out.
        assertEquals(List.of("Ali Khan", "alice", "Bob"), users(start(), 3));
    }

    @Test
    public void withNobodySignedInSignOutRunsAndEveryUserIsListed() throws InterruptedException {
        signInWithUsers();
        // "gone" names no stored user, so nobody counts as signed in: Me is listed, and the stored
        // id ends up null.
        Preferences.setUserId("gone");
        assertEquals(List.of("Me", "Ali Khan", "alice", "Bob"), users(start(), 4));
        assertNull(Preferences.getUserId());
    }

    @Test
    public void searchMatchesLowerAndSentenceCaseAndClearingListsAllAgain() throws InterruptedException {
        signInWithUsers();
        MainActivity activity = start();
        users(activity, 3);
        EditText search = activity.findViewById(R.id.search);

        search.setText("ali");
        // Lowercase "ali" matches both the sentence-case "Ali Khan" and the lowercase "alice", but
        // not Bob.
        assertEquals(List.of("Ali Khan", "alice"), users(activity, 2));
        search.setText("");
        // Clearing the field brings back the unfiltered list, still without Me.
        assertEquals(List.of("Ali Khan", "alice", "Bob"), users(activity, 3));
    }

    @Test
    public void tappingAUserOpensChatAsInitiator() throws InterruptedException {
        signInWithUsers();
        MainActivity activity = start();
        // Waiting for the three rows first makes child 2 Bob's row.
        users(activity, 3);
        ((RecyclerView) activity.findViewById(R.id.userRecyclerView)).getChildAt(2).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("bob", opened.getStringExtra("receiverId"));
        assertEquals("Bob", opened.getStringExtra(activity.getString(R.string.name)));
        // The chat opens with initiator set to true because this user starts it from the user
        // list.
        assertTrue(opened.getBooleanExtra(activity.getString(R.string.initiator), false));
    }

    @Test
    public void conversationListNamesOnlyWhatThisUserStartedAndMarksReadOnTap() {
        signInWithUsers();
        // c1 holds two messages yet yields one row; c2 comes from carol, who is not a stored user.
        message("c1", "me", "bob", "to bob", true, true);
        message("c1", "bob", "me", "from bob", false, true);
        message("c2", "carol", "me", "guess who", false, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.conversationRecyclerView);

        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // The test expects c1 to be named after its receiver Bob, and c2 to show Anonymous
        // followed by its message text.
        assertTrue(rows.get(0), rows.get(0).startsWith("Bob | "));
        assertTrue(rows.get(1), rows.get(1).startsWith("Anonymous | guess who | "));
        // c2 becomes read only on the tap below, so its timestamp is green here, while c1's is
        // gray.
        assertEquals(Color.GRAY, ((TextView) list.getChildAt(0).findViewById(R.id.timestamp)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) list.getChildAt(1).findViewById(R.id.timestamp)).getCurrentTextColor());

        list.getChildAt(1).performClick();
        // The tap marks c2 as read in the database and opens its chat by messageId.
        assertTrue(App.get().getDB().messageDao().findByMessageId("c2").get(0).isRead());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("c2", opened.getStringExtra("messageId"));
        assertEquals("Anonymous", opened.getStringExtra(activity.getString(R.string.name)));

        message("c3", "dave", "me", "new one", false, false);
        // onResume reloads the list, so the conversation stored after creation appears as a third
        // row.
        controller.pause().resume();
        assertEquals(3, rows(list).size());
    }

    @Test
    public void conversationRowOfAnUnknownReceiverOrOddTimeKeepsNothingOfARecycledRow() {
        signInWithUsers();
        message("c1", "me", "bob", "to bob", true, true);
        message("c2", "me", "zed", "to zed", true, true);
        message("c3", "carol", "me", "guess who", false, false);
        // Gives the last message a time that is not a number of milliseconds.
        timeLastMessage("soon");
        RecyclerView list = start().findViewById(R.id.conversationRecyclerView);
        rows(list);
        // One holder is rebound to other positions to check that each bind overwrites every field
        // instead of keeping the first row's text.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));

        list.getAdapter().onBindViewHolder(row, 1);
        // The conversation at position 1 has a receiver with no stored user, so its name falls
        // back to Anonymous.
        assertEquals("Anonymous", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        list.getAdapter().onBindViewHolder(row, 2);
        // The time at position 2 does not parse, so the timestamp is emptied rather than left over
        // from the earlier bind.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.timestamp)).getText().toString());
    }

    @Test
    public void tapsOnRowsWithNoPositionDoNothing() throws InterruptedException {
        signInWithUsers();
        message("c1", "bob", "me", "hi", false, false);
        MainActivity activity = start();
        users(activity, 3);
        // A holder that is not laid out has no position, as a row has while its list changes.
        for (int id : new int[]{R.id.userRecyclerView, R.id.conversationRecyclerView}) {
            RecyclerView list = activity.findViewById(id);
            // Each list's adapter builds a holder of view type 0 that is never bound or attached.
            list.getAdapter().onCreateViewHolder(list, 0).itemView.performClick();
        }
        // Null means neither click started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
