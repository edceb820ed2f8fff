/*
 * Shows the about screen: disclaimer text whose links can be tapped, an up arrow in the action
 * bar, and a button that resets ad consent. onCreate builds an AdManager and hands it to a
 * ConsentManager. It wires the reset button to AboutGdprListener, turns the button off when
 * consent is not required, then asks for an interstitial ad.
 */
package com.elvebex.hindi_status_messages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import ads.helper.AdManager;
import ads.helper.ConsentManager;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_about);

        TextView disclaimerTextView = findViewById(R.id.tv_disclaimer);
        // LinkMovementMethod makes links inside the disclaimer text respond to taps instead of
        // rendering as plain text.
        disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.aboutus));

        // Ad and consent managers for this screen.
        final AdManager adManager = new AdManager(this, new AdUnitIdProvider());
        final ConsentManager consentManager = new ConsentManager(this, adManager);

        // Set the listener for GDPR reset button.
        Button gdprResetButton = findViewById(R.id.button_gdpr);
        if (gdprResetButton != null)
            gdprResetButton.setOnClickListener(new AboutGdprListener(this, consentManager));

        // The button keeps its listener but is turned off when ConsentManager reports that no
        // consent is needed; the null check keeps layouts without the button from crashing.
        if (!consentManager.isConsentRequired() && gdprResetButton != null) {
            gdprResetButton.setEnabled(false);
        }

        // Load ad.
        adManager.loadInterstitial(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
