/*
 * Checks DataManager.save, MessageSession.release and IntentHelper.toTitleCase directly, without
 * going through screens. Robolectric provides working SharedPreferences. Each test first calls
 * getFavourites only to hand DataManager a context, since save uses the stored one.
 * favouriteTexts, shared with CategoryActivityTest, reads the store back sorted.
 */
package com.elvebex.hindi_status_messages;

import android.content.Context;

import com.datamanager.DataManager;
import com.datamanager.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.elvebex.hindi_status_messages.CategoryActivityTest.favouriteTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the jobs rest on: how favourites are saved, how a session is released, and how
 * titles are cased.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    final Context context = RuntimeEnvironment.getApplication();
    final DataManager dataManager = DataManager.getInstance();

    /**
     * Every message built here is flagged favourite; tests clear flags themselves.
     */
    static List<Message> messages(String... texts) {
        List<Message> messages = new ArrayList<>();
        for (String text : texts) {
            Message message = new Message();
            message.setText(text);
            message.setFavourite(true);
            messages.add(message);
        }
        return messages;
    }

    @Test
    public void savingAFileReplacesOnlyThatFilesFavourites() {
        dataManager.getFavourites(context);
        dataManager.save("a.txt", messages("a1", "a2"), false);
        dataManager.save("b.txt", messages("b1"), false);
        // a.txt held a1 and a2 and b.txt held b1; saving a.txt with only a2 removes a1 and a2,
        // re-puts a2 and leaves b1 alone, so the store sorts to a2, b1.
        dataManager.save("a.txt", messages("a2"), false);

        assertEquals(Arrays.asList("a2", "b1"), favouriteTexts(context));
    }

    @Test
    public void favouritesModeSavesTheWholeListAndEachKeepsItsFile() {
        dataManager.getFavourites(context);
        dataManager.save("a.txt", messages("a1", "a2"), false);
        dataManager.save("b.txt", messages("b1"), false);
        // Favourites mode drops all three entries and re-puts a2 and b1 under their saved files,
        // so the empty fileName is not stored for either.
        dataManager.save("", messages("a2", "b1"), true);
        assertEquals(Arrays.asList("a2", "b1"), favouriteTexts(context));

        // Saving a.txt with no messages removes a2, which shows that it still carried a.txt; b1
        // stays.
        dataManager.save("a.txt", messages(), false);
        assertEquals(Collections.singletonList("b1"), favouriteTexts(context));
    }

    @Test
    public void releaseSavesCopiesOfTheFlaggedAndEmptiesTheSharedList() {
        dataManager.getFavourites(context);
        MessageSession session = MessageSession.getInstance();
        List<Message> shown = messages("x", "y");
        // x stays flagged and y is cleared, so only x should reach storage.
        shown.get(1).setFavourite(false);
        session.setMessages(shown);
        session.setFileName("f.txt");

        session.release(dataManager);

        // release must empty the very list the session was given, since the caller and the session
        // share it.
        assertTrue(shown.isEmpty());
        assertEquals(Collections.singletonList("x"), favouriteTexts(context));
    }

    @Test
    public void titleCaseCapitalisesEachWordAndKeepsTheWhitespace() {
        // Each word gets an upper-case first letter and lower-case rest; spaces and tabs stay
        // where they were, and null passes through as null.
        assertEquals("Hello World", IntentHelper.toTitleCase("hello WORLD"));
        assertEquals(" Sad\tLove ", IntentHelper.toTitleCase(" sAD\tlove "));
        assertEquals("\u01C5ungla", IntentHelper.toTitleCase("\u01C6ungla"));
        assertNull(IntentHelper.toTitleCase(null));
    }
}
