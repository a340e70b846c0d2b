/*
 * Small static helpers for Preferences, dialogs, toasts, random numbers and relative time text.
 */
package com.symevia.barbaragordan.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.util.Random;

public class Util {

    private static final Random RANDOM = new Random();

    public static String getUserId(Context context) {
        return Preferences.getUserId();
    }

    /**
     * Must run on the main thread, which is why MessageServiceImpl posts its dismissal there.
     */
    public static void showProgressDialog(ProgressDialog dialog, boolean show) {
        if (show) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    public static int randomPosGenerator() {
        // The result ranges from 0 to Integer.MAX_VALUE - 1 and is never negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static void initToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Epoch milliseconds as text, shown relative to now, for example "5 minutes ago".
     */
    public static CharSequence converteTimestamp(String milliseconds) {
        // Long.parseLong throws NumberFormatException on text that is not a whole number, for
        // example "soon".
        return DateUtils.getRelativeTimeSpanString(Long.parseLong(milliseconds), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * Forgets the signed-in user.
     */
    public static void signOut(Context context) {
        // Writing null through putString removes the key, so getUserId then returns its null
        // default.
        Preferences.setUserId(null);
    }
}
