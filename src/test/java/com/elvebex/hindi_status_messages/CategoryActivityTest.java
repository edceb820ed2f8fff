/*
 * Robolectric tests that run the real screens in process. The helpers chain them: start builds the
 * launcher, tap clicks the child that shows a text, and next builds the activity from the intent
 * the previous screen started, checking its class first. DataManager and MessageSession are
 * singletons shared by every screen and test, and so is the favourites store. That is why the
 * session is released after each test and saveFavourites first hands DataManager a context. Ads
 * and consent go through the stubs, which only log or record, so tests read their log tags and
 * preferences.
 */
package com.elvebex.hindi_status_messages;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.datamanager.DataManager;
import com.datamanager.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app at its launcher, CategoryActivity, and drives each job through the screens as
 * Android would: every next screen is built with the intent that the previous one sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    /**
     * The texts must equal lines of the shipped asset files exactly, because openMessage and the
     * assertions compare them with equals.
     */
    static final String LOVE_STATUS = "तुम मेरी हर सुबह की पहली मुस्कान हो।";
    static final String SAD_LOVE = "खामोशी भी अब तेरी बातें करती है।";

    @After
    public void leaveTheSession() {
        // The session is process-wide: what a test leaves open must not reach the next one.
        MessageSession.getInstance().release(DataManager.getInstance());
    }

    /**
     * setup() runs create, start and resume and makes the window visible, so views and menus can
     * be clicked at once.
     */
    static CategoryActivity start() {
        return Robolectric.buildActivity(CategoryActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent out of the shadow's queue, so each started intent
     * can be read only once; if nothing was started it is null, and the next line fails.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Every child must be a TextView (Buttons are); any other view throws ClassCastException.
     */
    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++)
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    static void tap(Activity activity, int layoutId, String text) {
        ViewGroup group = activity.findViewById(layoutId);
        // If no child shows the text, indexOf gives -1, getChildAt gives null and the click
        // throws, which fails the test there.
        group.getChildAt(texts(group).indexOf(text)).performClick();
    }

    /**
     * Drives start screen, category tap, ButtonActivity, file tap and MessageListPage in turn, and
     * returns the controller so that callers can later pause, stop and destroy the list.
     */
    static ActivityController<MessageListPage> openFile(String category, String file) {
        CategoryActivity start = start();
        tap(start, R.id.ll_tab1, category);
        ButtonActivity buttons = next(start, ButtonActivity.class).get();
        tap(buttons, R.id.ll_1, file);
        return next(buttons, MessageListPage.class);
    }

    /** Opens the pager on the row that shows the given text. */
    static ActivityController<MessageFragmentActivity> openMessage(MessageListPage list, String text) {
        ListView listView = list.findViewById(R.id.list_1);
        int row = 0;
        // The text must be in the list; otherwise the row index runs past the adapter's end and
        // the lookup throws.
        while (!((Message) listView.getItemAtPosition(row)).getText().equals(text))
            row++;
        // There is no row view; the position doubles as the id.
        listView.performItemClick(null, row, row);
        return next(list, MessageFragmentActivity.class);
    }

    static String shownText(MessageFragmentActivity pager) {
        // instantiateItem on the current position gives back the fragment the adapter holds for
        // that page, whose view carries the text in text1.
        MessageFragment page = (MessageFragment) pager.pagerAdapter.instantiateItem(pager.pager, pager.pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(android.R.id.text1)).getText().toString();
    }

    /**
     * Reads the AdManager stub's log lines, such as "interstitial for app … in
     * MessageFragmentActivity", where the screen is getLocalClassName of the activity.
     */
    static boolean interstitialIn(String screen) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager"))
            if (item.msg.startsWith("interstitial") && item.msg.endsWith(" in " + screen))
                return true;
        return false;
    }

    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the intent the user would pick an app for in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Depth-first search of the view tree, dialogs included when the decor view is passed.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    static void saveFavourites(String file, String... texts) {
        DataManager dataManager = DataManager.getInstance();
        // Called only to hand DataManager a context, because save uses the stored one.
        dataManager.getFavourites(RuntimeEnvironment.getApplication());
        // Not favourites mode, so every text is stored under this one file.
        dataManager.save(file, RulesTest.messages(texts), false);
    }

    static List<String> favouriteTexts(Context context) {
        List<String> texts = new ArrayList<>();
        for (Message message : DataManager.getInstance().getFavourites(context))
            texts.add(message.getText());
        // Sorted because the favourites come back in the store's unsorted order.
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void startScreenListsCategoriesAndAsksForConsentAndAds() {
        CategoryActivity activity = start();

        // Categories appear in this order, under their index spelling.
        assertEquals(Arrays.asList("FRIENDSHIP", "LOVE"), texts(activity.findViewById(R.id.ll_tab1)));
        // The consent stub records "asked" when consent is requested.
        assertTrue(activity.getSharedPreferences("ads.helper.consent", Context.MODE_PRIVATE).contains("asked"));
        String ads = ShadowLog.getLogsForTag("AdManager").toString();
        assertTrue(ads.contains("banner") && ads.contains("interstitial"));
    }

    @Test
    public void singleCategoryTapOpensTheFileByItsShownLabel() {
        // The shipped data has two categories: this is the tap of the one-category start screen.
        CategoryActivity activity = start();
        // Setting the fields by hand puts the activity in its one-category mode, where a tap's
        // label is looked up among files, not categories.
        activity.showingCategories = false;
        // The lookup ignores case, so "love" finds the category and "SAD LOVE" below finds its
        // label.
        activity.fileNames = activity.dataManager.getButtonFiles("love");
        Button button = new Button(activity);
        button.setText("SAD LOVE");

        activity.onClick(button);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListPage.class.getName(), intent.getComponent().getClassName());
        assertEquals("sad_love.txt", intent.getStringExtra("FILE_NAME_INTENT"));
    }

    @Test
    public void categoryListsItsFilesAndAnUnknownOneCloses() {
        CategoryActivity start = start();
        tap(start, R.id.ll_tab1, "LOVE");
        ButtonActivity buttons = next(start, ButtonActivity.class).get();

        // The title is expected in title case though the tapped label is upper case.
        assertEquals("Love", buttons.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Love Status", "Sad Love"), texts(buttons.findViewById(R.id.ll_1)));

        // getButtonFiles gives null for an unknown category, and the screen is expected to finish.
        Intent unknown = new Intent(start, ButtonActivity.class).putExtra("Category", "NOTHING");
        assertTrue(Robolectric.buildActivity(ButtonActivity.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void fileListsItsMessagesAndAnEmptyOneCloses() {
        MessageListPage list = openFile("FRIENDSHIP", "Best Friends").get();

        assertEquals("Best Friends", list.getSupportActionBar().getTitle());
        ListView listView = list.findViewById(R.id.list_1);
        // The shipped file is expected to hold exactly three messages.
        assertEquals(3, listView.getCount());
        assertTrue(list.session.getMessages().stream().anyMatch(m -> m.getText().equals("दोस्त के साथ चाय भी दावत लगती है।")));

        // There is no such asset, so readLines gives an empty list and the page is expected to
        // close.
        Intent empty = new Intent(list, MessageListPage.class)
                .putExtra("BUTTON_NAME_INTENT", "None").putExtra("FILE_NAME_INTENT", "none.txt");
        assertTrue(Robolectric.buildActivity(MessageListPage.class, empty).setup().get().isFinishing());
    }

    @Test
    public void pagerShowsTheTappedMessageAndStopsAtItsEnds() {
        MessageListPage list = openFile("LOVE", "Love Status").get();
        MessageFragmentActivity pager = openMessage(list, LOVE_STATUS).get();
        assertEquals(LOVE_STATUS, shownText(pager));
        // The start screen shows categories, so the session is ad-free: no interstitial here.
        assertFalse(interstitialIn("MessageFragmentActivity"));

        // Three taps from any start reach index 0 with a three-message file and test that prev
        // stops there; the three next taps then test that next stops at index 2.
        pager.findViewById(R.id.btn_prev).performClick();
        pager.findViewById(R.id.btn_prev).performClick();
        pager.findViewById(R.id.btn_prev).performClick();
        assertEquals(0, pager.pager.getCurrentItem());
        pager.findViewById(R.id.btn_next).performClick();
        pager.findViewById(R.id.btn_next).performClick();
        pager.findViewById(R.id.btn_next).performClick();
        assertEquals(2, pager.pager.getCurrentItem());
        assertEquals(pager.messages.get(2).getText(), shownText(pager));

        // With the session no longer ad-free, opening the pager again must log an interstitial for
        // it.
        MessageSession.getInstance().setAdFree(false);
        openMessage(list, LOVE_STATUS);
        assertTrue(interstitialIn("MessageFragmentActivity"));
    }

    @Test
    public void copyPutsTheMessageOnTheClipboard() {
        MessageFragmentActivity pager = openMessage(openFile("LOVE", "Love Status").get(), LOVE_STATUS).get();

        pager.findViewById(R.id.btn_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LOVE_STATUS, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabSharesTheMessage() {
        MessageFragmentActivity pager = openMessage(openFile("LOVE", "Love Status").get(), LOVE_STATUS).get();

        pager.findViewById(R.id.fab).performClick();

        Intent send = chosen(pager);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(LOVE_STATUS, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteIsKeptWhenTheListIsLeftAndShowsWhenTheFileIsOpenedAgain() {
        ActivityController<MessageListPage> list = openFile("LOVE", "Love Status");
        ActivityController<MessageFragmentActivity> pager = openMessage(list.get(), LOVE_STATUS);

        // The favourite is added to the session only; the store is checked after both screens are
        // torn down.
        pager.get().findViewById(R.id.btn_favourite).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_action_non_favorite,
                shadowOf(pager.get().favouriteButton.getDrawable()).getCreatedFromResId());
        pager.pause().stop().destroy();
        list.pause().stop().destroy();

        // The favourite reached storage under its file, and reopening the file shows it flagged.
        assertEquals(Collections.singletonList(LOVE_STATUS), favouriteTexts(list.get()));
        MessageFragmentActivity again = openMessage(openFile("LOVE", "Love Status").get(), LOVE_STATUS).get();
        assertEquals(R.mipmap.ic_action_non_favorite,
                shadowOf(again.favouriteButton.getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.btn_favourite).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesMenuListsTheSavedOnesAndWithNoneOnlyTellsSo() {
        CategoryActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.nav_fav);
        // Runs the work posted to the main looper, so whatever the menu shows for no favourites is
        // on screen before the check.
        shadowOf(getMainLooper()).idle();
        // With no favourites no screen starts; a "No messages" text somewhere in the window is
        // expected instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shows(activity.getWindow().getDecorView(), "No messages"));

        // Saved straight through DataManager while the start screen is open, so the next menu tap
        // must see it.
        saveFavourites("sad_love.txt", SAD_LOVE);
        shadowOf(activity).clickMenuItem(R.id.nav_fav);
        MessageListPage list = next(activity, MessageListPage.class).get();

        assertEquals("Favourites", list.getSupportActionBar().getTitle());
        assertEquals(1, list.session.getMessages().size());
        assertEquals(SAD_LOVE, list.session.getMessages().get(0).getText());
    }

    @Test
    public void removingFavouritesTakesThemFromListAndStorageAndTheLastClosesThePager() {
        saveFavourites("sad_love.txt", SAD_LOVE, LOVE_STATUS);
        CategoryActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.nav_fav);
        ActivityController<MessageListPage> list = next(activity, MessageListPage.class);
        MessageFragmentActivity pager = openMessage(list.get(), SAD_LOVE).get();

        // Removing in favourites mode takes the message out of the pager's list, so the other
        // favourite is shown.
        pager.findViewById(R.id.btn_favourite).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.messages.size());
        assertEquals(LOVE_STATUS, shownText(pager));

        // Removing the last favourite leaves nothing to page through, and the pager is expected to
        // finish.
        pager.findViewById(R.id.btn_favourite).performClick();
        assertTrue(pager.isFinishing());
        // The store is checked after the list is destroyed, where the removals are expected to be
        // saved.
        list.pause().stop().destroy();
        assertEquals(Collections.emptyList(), favouriteTexts(activity));
    }

    @Test
    public void feedbackMailsTheAppAddress() {
        CategoryActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.nav_feedback);

        Intent mail = chosen(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // SENDTO with a bare mailto: URI limits the choice to mail apps; the address and subject
        // go in extras.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hindi Status Messages", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateMoreAppsAndShareOpenTheStoreOrToastWhenNothingHandlesIt() {
        CategoryActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.nav_rateus);
        assertEquals("market://details?id=com.elvebex.hindi_status_messages",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.nav_moreapp);
        assertEquals("http://play.google.com/store/search?q=pub:Sample Publisher",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.nav_share);
        assertEquals("https://play.google.com/store/apps/details?id=com.elvebex.hindi_status_messages",
                chosen(activity).getStringExtra(Intent.EXTRA_TEXT));

        // From here on, startActivity throws ActivityNotFoundException for intents that nothing
        // resolves, and the app is expected to catch it and toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.nav_rateus);
        assertEquals("No Play Store installed on device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutLinksItsDisclaimerAndResetsConsent() {
        CategoryActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.nav_aboutus);
        About about = next(activity, About.class).get();

        TextView disclaimer = about.findViewById(R.id.tv_disclaimer);
        assertTrue(disclaimer.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(((Spanned) disclaimer.getText()).getSpans(0, disclaimer.length(), URLSpan.class).length > 0);
        Button gdpr = about.findViewById(R.id.button_gdpr);
        assertTrue(gdpr.isEnabled());
        // The reset must remove the consent stub's "asked" flag.
        gdpr.performClick();
        assertFalse(activity.getSharedPreferences("ads.helper.consent", Context.MODE_PRIVATE).contains("asked"));
    }

    @Test
    public void homeArrowGoesBackAndPagerHomeGoesUpToTheStart() {
        CategoryActivity start = start();
        tap(start, R.id.ll_tab1, "LOVE");
        ButtonActivity buttons = next(start, ButtonActivity.class).get();
        tap(buttons, R.id.ll_1, "Love Status");
        MessageListPage list = next(buttons, MessageListPage.class).get();
        MessageFragmentActivity pager = openMessage(list, LOVE_STATUS).get();
        shadowOf(start).clickMenuItem(R.id.nav_aboutus);
        About about = next(start, About.class).get();

        // The home arrow must finish every screen, not start a new one.
        for (Activity screen : Arrays.asList(buttons, list, pager, about)) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
        }

        // The list is still usable after finishing, so it can open a fresh pager.
        MessageFragmentActivity again = openMessage(list, LOVE_STATUS).get();
        // Robolectric keeps no record of navigateUpTo's target: the pager is seen to leave.
        shadowOf(again).clickMenuItem(R.id.nav_home);
        assertTrue(again.isFinishing());
    }
}
