/*
 * Puts the message's text in a plain-text ACTION_SEND intent and starts it through a chooser, so
 * the user picks the app; the activity must be able to start activities.
 */
package com.datamanager;

import android.app.Activity;
import android.content.Intent;

public class MessageSharer {

    /** Lets the user pick an app that sends the message's text. */
    public static void shareMessage(Message message, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message.getText());
        activity.startActivity(Intent.createChooser(intent, "Share via:"));
    }
}
