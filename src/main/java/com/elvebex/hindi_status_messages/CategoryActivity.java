/*
 * Home screen: shows either the list of categories or, when there is at most one, the buttons of
 * the "main" file set directly, and hosts the options menu. onCreate builds the buttons and
 * creates the AdManager before the ConsentManager, which is given it. It then requests consent and
 * loads a banner and an interstitial. A tap opens ButtonActivity for a category or MessageListPage
 * for a file; the menu opens favourites, feedback mail, rating, about, more apps or sharing. The
 * shared MessageSession carries the ad-free flag and favourites state to later screens, and
 * onDestroy saves and resets it.
 */
package com.elvebex.hindi_status_messages;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.datamanager.CategoryItem;
import com.datamanager.DataManager;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ads.helper.AdManager;
import ads.helper.ConsentManager;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener  {

    DataManager dataManager = DataManager.getInstance();
    ConsentManager consentManager;
    AdManager adManager;
    MessageSession session = MessageSession.getInstance();
    /**
     * Map from label to file name, filled only when categories are not shown.
     */
    Map<String, String> fileNames;

    String favouriteLabel;
    /**
     * Decides what onClick does with a tapped button: true opens ButtonActivity, false opens
     * MessageListPage.
     */
    boolean showingCategories = false;

    private Button createButton(final String label) {
        final Button button = new Button(this);
        // Labels are shown upper-cased, and that upper-cased text is what onClick passes on.
        button.setText(label.toUpperCase());
        button.setTextColor(getResources().getColor(R.color.categoryTextColor));
        button.setTypeface(null, Typeface.BOLD_ITALIC);
        button.setBackgroundResource(R.drawable.selecter_category);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        button.setLayoutParams(layoutParams);
        button.setOnClickListener(this);
        return button;
    }

    void addButtons() {

        final LinearLayout linearLayout = findViewById(R.id.ll_tab1);
        // The TreeSet orders categories by CategoryItem's natural ordering and drops items that
        // compare as equal, so the size checked below counts distinct items.
        Set<CategoryItem> localItems = new TreeSet<>();

        localItems.addAll( dataManager.getCategoryItems(this, "1"));

        // With a single category, the "main" button files are shown directly.
        showingCategories = localItems.size() > 1;

        // The ad-free flag follows showingCategories: with two or more categories, MessageListPage
        // and MessageFragmentActivity skip their interstitials.
        session.setAdFree(showingCategories);

        if (showingCategories) {

            for (CategoryItem categoryItem : localItems) {
                final Button button = createButton(categoryItem.getName());
                linearLayout.addView(button);
            }

        } else {
            // With zero or one category item (e.g. one item gives size 1), the buttons come from
            // the "main" file map, one per key.
            fileNames = dataManager.getButtonFiles("main");

            for (String label : fileNames.keySet()) {
                final Button button = createButton(label);
                linearLayout.addView(button);
            }
        }
    }

    void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:";
        emailIntent.setType("text/email");
        emailIntent.setData(Uri.parse(uriText));

        // The recipient comes from the app_mail string and the subject is the app name; the
        // chooser lets the user pick a mail app.
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
            new String[]{getString(R.string.app_mail)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
    }

    void loadAds()
    {
        adManager.loadBanner(this,findViewById(R.id.admob_categoryview));
        adManager.loadInterstitial(this);

    }

    void loadConsent()
    {
        // ConsentManager is given the already created AdManager, so adManager must be set before
        // this runs.
        consentManager = new ConsentManager(this,adManager);
        consentManager.requestConsent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Button button = (Button) v;
        if (!showingCategories) {

            intent = new Intent(this, MessageListPage.class);
            intent.putExtra("FILE_NAME_INTENT",
                fileNames.get(button.getText()));
            intent.putExtra("BUTTON_NAME_INTENT",
                button.getText());
        } else {
            intent = new Intent(this, ButtonActivity.class);
            // ButtonActivity reads this under the "Category" key and title-cases it for its own
            // title.
            intent.putExtra("Category", button.getText());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adManager = new AdManager(this,new AdUnitIdProvider());
        setContentView(R.layout.activity_category);
        favouriteLabel = getString(R.string.favourite);
        addButtons();

        loadConsent();
        loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Setting favourites mode first makes release save the whole current list as it is instead
        // of filtering it to favourites; release then clears the session.
        session.setFavouritesMode(true);
        session.release(dataManager);
        DataManager.getInstance().unregister(this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.nav_fav:
                openFavourites();
                break;
            case R.id.nav_feedback:
                sendFeedback();
                break;
            case R.id.nav_rateus:
                IntentHelper.rateApp(this);
                break;
            case R.id.nav_aboutus:
                IntentHelper.openAbout(this);
                break;
            case R.id.nav_moreapp:
                IntentHelper.openMoreApps(this);
                break;
            case R.id.nav_share:
                IntentHelper.shareApp(this);
                break;
        }
        // Every menu selection, handled or not, is reported as consumed.
        return true;
    }

    void openFavourites()
    {
        Snackbar snackbar;

        // An empty favourites list only shows a snackbar; nothing is opened.
        if( dataManager.getFavourites(this).size() < 1)
        {
            snackbar = Snackbar
                .make(findViewById(R.id.ll_tab1), getString(R.string.NOMESSAGES) ,Snackbar.LENGTH_LONG);

            snackbar.setAction("Action", null);
            snackbar.show();


        }
        else
        {
            // The localized favourites label is used as both category and file name in the
            // session.
            session.setCategory(favouriteLabel);
            session.setFileName(favouriteLabel);
            session.setFavouritesMode(true);

            final Intent intent = new Intent(this, MessageListPage.class);
            // MessageListPage checks for the exact text "fav" to switch into favourites mode.
            intent.putExtra(
                "BUTTON_NAME_INTENT", "fav");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }


}
