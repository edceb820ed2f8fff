/*
 * Serves the screens everything read from assets and from the favourites store, through one shared
 * instance. readLines turns an asset into trimmed non-blank lines, readIndex splits each index
 * line on '|', and the public getters filter those rows by group or category. Favourites sit in
 * one SharedPreferences file, keyed by message text with the source file name as value;
 * getMessages reads them to flag messages and save rewrites them. The context is shared state:
 * getCategoryItems and getMessages (and so getFavourites) store theirs, while save, getButtonFiles
 * and the private readers use the last one stored, so one of those getters must run first.
 */
package com.datamanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the shipped messages from the assets and keeps the favourites in the app's private
 * SharedPreferences, each message's text mapped to the file it came from.
 *
 * The index, assets/index.txt, has one line a button: group|category|button label|message file.
 * A message file has one message a line, in UTF-8.
 */
public class DataManager {
    static final String INDEX = "index.txt";
    static final String FAVOURITES = "favourites";

    private static final DataManager INSTANCE = new DataManager();

    // The last context that a call handed in: save and getButtonFiles have none of their own.
    private Context context;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /**
     * On an IOException, such as a missing asset, the warning is logged and the lines read so far
     * come back, so a missing file gives an empty list rather than an error.
     */
    private List<String> readLines(String asset) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(asset), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; )
                if (!line.trim().isEmpty())
                    lines.add(line.trim());
        } catch (IOException e) {
            Log.w("DataManager", "cannot read " + asset, e);
        }
        return lines;
    }

    private List<String[]> readIndex() {
        List<String[]> rows = new ArrayList<>();
        // The bar is escaped because split takes a regex: "g|c|Label|f.txt" gives {"g", "c",
        // "Label", "f.txt"}. Callers read fields by index, so a line with fewer than four fields
        // makes their row reads throw ArrayIndexOutOfBoundsException.
        for (String line : readLines(INDEX))
            rows.add(line.split("\\|"));
        return rows;
    }

    private SharedPreferences favourites() {
        return context.getSharedPreferences(FAVOURITES, Context.MODE_PRIVATE);
    }

    /** One item an index line of the group: a sorted set folds them into one a category. */
    public List<CategoryItem> getCategoryItems(Context context, String group) {
        // The group must match exactly, case included; the list keeps index order and keeps
        // duplicates.
        this.context = context;
        List<CategoryItem> items = new ArrayList<>();
        for (String[] row : readIndex())
            if (row[0].equals(group))
                items.add(new CategoryItem(row[1]));
        return items;
    }

    /** The category's button labels mapped to their files, both matched ignoring case; null for an unknown category. */
    public Map<String, String> getButtonFiles(String category) {
        // A label that differs only in case from an earlier one replaces that one's file but keeps
        // the first spelling as key, and get("SAD LOVE") finds an entry stored as "Sad Love".
        Map<String, String> buttonFiles = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String[] row : readIndex())
            if (row[1].equalsIgnoreCase(category))
                buttonFiles.put(row[2], row[3]);
        // Null rather than an empty map lets the caller tell an unknown category apart.
        return buttonFiles.isEmpty() ? null : buttonFiles;
    }

    /** A new list of the file's messages, or of the favourites when fileName is null. */
    public List<Message> getMessages(Context context, String fileName) {
        this.context = context;
        // Read once. A message counts as favourite if its text is a key, so a line that is
        // identical to a favourite saved from another file shows as favourite too.
        Map<String, ?> favourites = favourites().getAll();
        // In favourites mode the order is that of getAll's key set, which is not sorted.
        Collection<String> texts = fileName == null ? favourites.keySet() : readLines(fileName);
        List<Message> messages = new ArrayList<>();
        for (String text : texts) {
            Message message = new Message();
            message.setText(text);
            message.setFavourite(favourites.containsKey(text));
            messages.add(message);
        }
        return messages;
    }

    public List<Message> getFavourites(Context context) {
        return getMessages(context, null);
    }

    /**
     * Outside favourites mode the messages are the file's favourites and replace its earlier ones;
     * in favourites mode they are the whole new list of favourites.
     */
    public void save(String fileName, List<Message> messages, boolean favouritesMode) {
        // Example: the store holds {a1→a.txt, b1→b.txt}, and save("a.txt", [a2], false) removes a1
        // and puts a2→a.txt, which leaves {a2→a.txt, b1→b.txt}.
        SharedPreferences favourites = favourites();
        Map<String, ?> saved = favourites.getAll();
        SharedPreferences.Editor editor = favourites.edit();
        // Favourites mode drops every entry; otherwise only entries whose saved file equals
        // fileName are dropped.
        for (Map.Entry<String, ?> entry : saved.entrySet())
            if (favouritesMode || entry.getValue().equals(fileName))
                editor.remove(entry.getKey());
        for (Message message : messages) {
            // The lookup uses the snapshot taken before the removals, so in favourites mode each
            // text keeps its original file and only a text new to the store gets fileName. Outside
            // favourites mode every message goes under fileName, even one saved earlier under
            // another file.
            Object savedFile = saved.get(message.getText());
            editor.putString(message.getText(),
                    favouritesMode && savedFile != null ? (String) savedFile : fileName);
        }
        // apply changes the in-memory store at once and writes to disk later, so a getAll made
        // right after sees the change.
        editor.apply();
    }

    public void unregister(Activity activity) {
        // Only the activity that handed in the context can clear it, so a closing screen cannot
        // drop a newer screen's context. Once cleared, save and getButtonFiles fail until a getter
        // hands in a context again.
        if (context == activity)
            context = null;
    }
}
