/*
 * Click listener for the about screen's consent button: each tap asks the ConsentManager given at
 * construction to reset the stored consent.
 */
package com.elvebex.hindi_status_messages;

import android.view.View;

import ads.helper.ConsentManager;

class AboutGdprListener implements View.OnClickListener {

    final About about;
    final ConsentManager consentManager;

    AboutGdprListener(About about, ConsentManager consentManager) {
        this.about = about;
        this.consentManager = consentManager;
    }

    @Override
    public void onClick(View v) {
        consentManager.resetConsent();
    }
}
