/*
 * Shared helpers for the Robolectric tests. user and message insert rows straight into the app's
 * Room database, with a fixed gcm id and a time two minutes back. openChat builds ChatActivity
 * from the intent extras it reads, and deliver hands MessagingService a data message as FCM would.
 * waitFor and rows let a test wait for background work and read what a RecyclerView shows.
 * Endpoint is a local HTTP server that the app's FCM URL setting is pointed at, recording each
 * send for assertions.
 */
package com.symevia.barbaragordan;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.symevia.barbaragordan.chatview.ChatActivity;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.service.MessagingService;
import com.symevia.barbaragordan.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helpers: stored users and messages, a recording FCM endpoint, waiting and reading lists. */
public final class TestSupport {

    public static UserInfo user(String userId, String name, boolean online) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(userId);
        userInfo.setName(name);
        // The gcm id is "gcm-" plus the userId, e.g. "gcm-bob", which the send tests expect as the
        // "to" of a message sent to that user.
        userInfo.setGcmId("gcm-" + userId);
        userInfo.setOnline(online);
        App.get().getDB().userInfoDao().insert(userInfo);
        return userInfo;
    }

    public static MessageModel message(String messageId, String from, String to, String text, boolean initiator, boolean read) {
        MessageModel message = new MessageModel();
        message.setMessageId(messageId);
        message.setSenderId(from);
        message.setReceiverId(to);
        message.setMessage(text);
        message.setInitiator(initiator);
        message.setRead(read);
        // Two minutes before now, so a chat row shows "2 minutes ago", as ChatActivityTest
        // asserts.
        message.setTimeStamp(String.valueOf(System.currentTimeMillis() - 120_000));
        App.get().getDB().messageDao().insert(message);
        return message;
    }

    /** Gives the last stored message a time that is not a number. */
    public static void timeLastMessage(String timeStamp) {
        // Takes the last row in the order getAll returns them. With no messages, get(-1) throws
        // IndexOutOfBoundsException.
        List<MessageModel> all = App.get().getDB().messageDao().getAll();
        MessageModel last = all.get(all.size() - 1);
        last.setTimeStamp(timeStamp);
        App.get().getDB().messageDao().update(last);
    }

    public static ActivityController<ChatActivity> openChat(String name, String messageId, String receiverId, boolean initiator) {
        App app = App.get();
        // The tests pass null for either messageId or receiverId, covering both ways a chat is
        // opened; the null is put as the extra's value.
        Intent intent = new Intent(app, ChatActivity.class)
                .putExtra(app.getString(R.string.name), name)
                .putExtra("messageId", messageId)
                .putExtra("receiverId", receiverId)
                .putExtra(app.getString(R.string.initiator), initiator);
        // Robolectric's setup() runs create, start, postCreate, resume and visible, so the
        // activity comes back resumed with its views attached.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** Hands the app's messaging service a data message, as FCM would. */
    public static void deliver(String messageType, String data) {
        Map<String, String> payload = new HashMap<>();
        payload.put("messageType", messageType);
        payload.put("data", data);
        // A fresh service instance on each call, with onMessageReceived run on the test thread.
        // Idling the main looper afterwards runs anything the service posted there, so callers can
        // assert right away.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(payload));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after one idle, so one that already holds returns at once.
        // Otherwise the loop sleeps 20 ms and idles again each round, failing with "timed out"
        // once ten seconds have passed.
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the list out and gives the texts of each row, joined by " | ". */
    public static List<String> rows(RecyclerView list) {
        // A RecyclerView that is not in a window has no size. Measuring it exactly at 1080×8000
        // pixels and laying it out makes it bind rows into that tall area, so getChildCount counts
        // the rows created for short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Walks depth first. A TextView gives its text, a ViewGroup joins its children's non-empty
     * texts with " | ", and any other view gives "". A row holding "hi", "2 minutes ago" and an
     * empty TextView becomes "hi | 2 minutes ago".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.add(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Dropping empty texts keeps blank fields out, which is why a row whose timestamp is empty
        // reads as its message alone.
        texts.removeIf(String::isEmpty);
        return String.join(" | ", texts);
    }

    /** An FCM send endpoint on 127.0.0.1 that the app's setting points at; it records each body. */
    public static class Endpoint implements AutoCloseable {
        /**
         * Each entry is the Authorization header, a newline, then the body. It is added on the
         * server's thread and taken in next().
         */
        private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        private final HttpServer server;

        public Endpoint() throws IOException {
            // Port 0 lets the system pick a free port, read back below to build the URL.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                bodies.add(auth + "\n" + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
                // Length -1 sends the 200 with no response body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
            // The app's FCM URL preference now points here, so only sends made after construction
            // reach this server. Tests therefore create it before the action under test.
            Preferences.setFcmUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/send");
        }

        /** The next request's JSON body, after checking its key; null when none comes in time. */
        public JsonNode next(long millis) throws Exception {
            // Waits up to the given milliseconds. Tests use the null result of a short wait to
            // assert that nothing was sent.
            String request = bodies.poll(millis, TimeUnit.MILLISECONDS);
            if (request == null) {
                return null;
            }
            // Splits at the first newline only, so newlines inside the body stay in the JSON. The
            // header must equal "key=" plus the app's key string resource.
            String[] parts = request.split("\n", 2);
            assertTrue(parts[0], parts[0].equals("key=" + App.get().getString(R.string.key)));
            return new ObjectMapper().readTree(parts[1]);
        }

        @Override
        public void close() {
            // A delay of 0 stops the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }
}
