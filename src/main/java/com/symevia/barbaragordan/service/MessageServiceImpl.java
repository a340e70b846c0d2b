/*
 * Serializes an FCMMessageModel to JSON and posts it to the configured endpoint on one background
 * thread, then dismisses any progress dialog on the main thread. The endpoint, server key and
 * dialog are read on the caller's thread before the task is queued, so a later change to the
 * settings does not affect a send that is already queued.
 */
package com.symevia.barbaragordan.service;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.model.FCMMessageModel;
import com.symevia.barbaragordan.util.Preferences;
import com.symevia.barbaragordan.util.Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends through FCM's legacy HTTP endpoint, whose address is a setting in Preferences.
 */
public class MessageServiceImpl implements MessageService {

    private static final String TAG = MessageServiceImpl.class.getName();
    /**
     * A single worker, so sends run one at a time in the order sendMessage was called.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public void sendMessage(final FCMMessageModel fcmMessageModel) {
        final String url = Preferences.getFcmUrl();
        final String key = App.get().getString(R.string.key);
        // Null when the caller put no dialog in the map; the map itself is not serialized, because
        // its getter is marked JsonIgnore.
        final ProgressDialog progressDialog = (ProgressDialog) fcmMessageModel.getMap().get(App.get().getString(R.string.progress_dialog_key));
        executor.execute(() -> {
            try {
                post(url, key, objectMapper.writeValueAsBytes(fcmMessageModel));
            } catch (IOException e) {
                // A failed send is only logged, and the caller is not told.
                Log.e(TAG, "FCM send failed", e);
            } finally {
                if (progressDialog != null) {
                    // A ProgressDialog must be touched on the main thread, so the dismissal is
                    // posted to that thread's looper; because it sits in finally, it runs whether
                    // the post succeeded or failed.
                    new Handler(Looper.getMainLooper()).post(() -> Util.showProgressDialog(progressDialog, false));
                }
            }
        });
    }

    private void post(String url, String key, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "key=" + key);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // getResponseCode waits for the reply; a 4xx or 5xx status is logged like any other
            // and raises no exception.
            Log.d(TAG, "FCM answered " + connection.getResponseCode());
        } finally {
            connection.disconnect();
        }
    }
}
