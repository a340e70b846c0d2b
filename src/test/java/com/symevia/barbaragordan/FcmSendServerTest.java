/*
 * Runs a local FCM-like HTTP server as a separate Java process and points the FCM endpoint setting
 * at it. It checks that a message typed in ChatActivity reaches the server as JSON addressed to
 * Bob's device id. It also checks that the server answers 401 to a post whose key differs from the
 * app's own.
 */
package com.symevia.barbaragordan;

import static com.symevia.barbaragordan.TestSupport.openChat;
import static com.symevia.barbaragordan.TestSupport.user;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.symevia.barbaragordan.chatview.ChatActivity;
import com.symevia.barbaragordan.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The FCM send stand-in, started by the README's command, with ChatActivity sending to it. */
@RunWith(RobolectricTestRunner.class)
public class FcmSendServerTest {

    @Test
    public void receivesWhatChatActivitySendsAndRefusesAWrongKey() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed again so the child
        // process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File java = new File(System.getProperty("java.home"), "bin/java");
        // The java launcher runs the single source file directly and passes it the port and the
        // app's server key; its error output is merged into the output read below.
        Process server = new ProcessBuilder(java.getPath(), "stubs/FcmSendServer.java", String.valueOf(port), App.get().getString(R.string.key))
                .directory(new File(System.getProperty("basedir", "."))).redirectErrorStream(true).start();
        BlockingQueue<String> printed = new LinkedBlockingQueue<>();
        // Output lines are read on their own thread into a queue, so each poll can wait with a
        // timeout instead of blocking.
        new Thread(() -> new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8)).lines().forEach(printed::add)).start();
        try {
            // The wait is this long because the child JVM must compile the source and start first.
            String started = printed.poll(60, TimeUnit.SECONDS);
            assertTrue(started, started.contains("listening"));
            String url = "http://127.0.0.1:" + port + "/fcm/send";
            // MessageServiceImpl reads this setting on every send, so the chat's message goes to
            // the local server.
            Preferences.setFcmUrl(url);
            Preferences.setUserId("me");
            user("me", "Me", true);
            user("bob", "Bob", true);

            ChatActivity chat = openChat("Bob", null, "bob", true).get();
            ((EditText) chat.findViewById(R.id.editTextMessage)).setText("over the stand-in");
            chat.findViewById(R.id.buttonMessage).performClick();
            // The server prints one line for each accepted request; the wait covers the send
            // running on MessageServiceImpl's worker thread.
            String accepted = printed.poll(10, TimeUnit.SECONDS);
            assertTrue(accepted, accepted.contains("to=gcm-bob data={messageType=MESSAGE, data={")
                    && accepted.contains("\"message\":\"over the stand-in\""));

            // Posted directly, without going through MessageServiceImpl, using a key that differs
            // from the one the server was given.
            HttpURLConnection wrongKey = (HttpURLConnection) new URL(url).openConnection();
            wrongKey.setRequestMethod("POST");
            wrongKey.setDoOutput(true);
            wrongKey.setRequestProperty("Authorization", "key=wrong");
            try (OutputStream out = wrongKey.getOutputStream()) {
                out.write("{\"to\":\"gcm-bob\"}".getBytes(UTF_8));
            }
            assertEquals(401, wrongKey.getResponseCode());
        } finally {
            server.destroy();
        }
    }
}
