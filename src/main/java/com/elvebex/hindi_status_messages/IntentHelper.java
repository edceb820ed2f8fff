/*
 * Static helpers the activities share for leaving their own screens: sharing a store link to the
 * app, opening the about screen, and opening the store to rate the app or list more apps. A
 * title-case formatter for action bar titles is included. Each store-related helper catches
 * ActivityNotFoundException and shows a short toast instead of failing.
 */
package com.elvebex.hindi_status_messages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.datamanager.Message;
import com.datamanager.MessageSharer;

public class  IntentHelper
{


    static public void shareApp(Activity activity)
    {
        try
        {

            Message message = new Message();

            // The link is built from the running package name and sent as the text of a Message
            // through MessageSharer.
            message.setText("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            MessageSharer.shareMessage(message,activity);
        }
        catch (final ActivityNotFoundException anfe)
        {
            Toast.makeText(activity,
                    "No Play Store installed on device", Toast.LENGTH_SHORT).show();
        }
    }



    static public void openAbout(Activity activity)
    {
        final Intent intent = new Intent(activity, com.elvebex.hindi_status_messages.About.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }

    static public void rateApp(Activity activity)
    {
        try {
            // The market scheme needs a store app to handle it; when none is installed,
            // startActivity throws ActivityNotFoundException, which is caught below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + activity.getPackageName())));
        }catch (final ActivityNotFoundException anfe)
        {
            Toast.makeText(activity,
                    "No Play Store installed on device", Toast.LENGTH_SHORT).show();
        }
    }
    static public void openMoreApps(Activity activity)
    {
        try {

            Uri uri = Uri.parse(("http://play.google.com/store/search?q=pub:Sample Publisher"));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (final ActivityNotFoundException anfe)
        {
            Toast.makeText(activity,
                    "No Play Store installed on device", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Upper-cases the first character of each whitespace-separated word with Character.toTitleCase
     * and lower-cases the rest. For example, "hello   WORLD" becomes "Hello   World": the run of
     * spaces keeps whiteSpace true until W. Null gives null, and an empty string comes back empty.
     */
    public static String toTitleCase(String textToModify) {

        if (textToModify == null) {
            return null;
        }

        // Starts true so the very first non-space character is treated as a word start.
        boolean whiteSpace = true;
        StringBuilder builder = new StringBuilder(textToModify);
        final int builderLength = builder.length();

        for (int i = 0; i < builderLength; ++i) {
            char currentChar = builder.charAt(i);
            if (whiteSpace) {

                if (!Character.isWhitespace(currentChar)) {

                    builder.setCharAt(i, Character.toTitleCase(currentChar));
                    whiteSpace = false;
                }
            } else if (Character.isWhitespace(currentChar)) {
                whiteSpace = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(currentChar));
            }
        }

        return builder.toString();
    }

}
