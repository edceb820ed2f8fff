/*
 * Shows the messages of one file, or the favourites, as a list and opens the pager on a tap.
 * onCreate first releases the session, saving and clearing whatever list was there. It then loads
 * the new list from DataManager into MessageSession, along with its title, file name and
 * favourites mode. The adapter and MessageFragmentActivity share that session list, so onResume
 * refreshes the rows after favourites were removed there. onDestroy releases the session again to
 * save the changes.
 */
package com.elvebex.hindi_status_messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.datamanager.DataManager;

import ads.helper.AdManager;

public class MessageListPage extends AppCompatActivity {

    AdManager adManager;
    MessageSession session = MessageSession.getInstance();

    ListView listView;
    MessageAdapter adapter;
    DataManager dataManager = DataManager.getInstance();

    /**
     * Closes on an empty list; in onCreate, finish() does not stop the rest of the method, so the
     * list and ads are still set up.
     */
    private void finishIfEmpty() {
        if (session.getMessages().size() < 1)
            finish();

    }

    void loadAds() {
        adManager.loadBanner(this, findViewById(R.id.myAdView2));

        if (session.isAdFree() == false)
            adManager.loadInterstitial(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        adManager = new AdManager(this, new AdUnitIdProvider());

        setContentView(R.layout.activity_messagelist);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Saving the previous session first keeps its favourites from being lost when the new list
        // replaces it.
        session.release(dataManager);
        final Intent intent = getIntent();
        String buttonName = intent.getStringExtra("BUTTON_NAME_INTENT");
        String fileName = null;

        boolean favouritesMode =false;


        // The exact text "fav", sent by CategoryActivity.openFavourites, selects favourites mode;
        // fileName then stays null for the DataManager lookup.
        if ("fav".compareTo(buttonName) == 0) {
            buttonName = getString(R.string.favourite);
            favouritesMode =true;
        } else {
            fileName = intent.getStringExtra("FILE_NAME_INTENT");
            session.setFileName(fileName);
        }

        // setMessages shuffles the loaded list, so row order changes on each load.
        session.setMessages(dataManager.getMessages(getApplicationContext(), fileName));
        getSupportActionBar().setTitle(IntentHelper.toTitleCase(buttonName));

        session.setCategory(buttonName);
        session.setFavouritesMode(favouritesMode);

        finishIfEmpty();

        this.adapter = new MessageAdapter(this, session.getMessages());
        this.listView = findViewById(R.id.list_1);

        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new MessageItemClickListener(this));
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        session.release(dataManager);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The pager may have removed every favourite, leaving the shared list empty.
        finishIfEmpty();

        this.adapter.notifyDataSetChanged();
        this.listView.setAdapter(adapter);
    }

}
