/*
 * Supplies the fixed string returned by getAppId as the app id for each AdManager the activities
 * create.
 */
package com.elvebex.hindi_status_messages;

import ads.helper.AppIdSource;

public class AdUnitIdProvider implements AppIdSource {
    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }
}
