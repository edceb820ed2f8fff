// Stand-in for the ad network's consent service, which is not rebuilt here: it asks no one and
// only keeps in the app's SharedPreferences whether consent was asked.
package ads.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentManager {
    static final String PREFERENCES = "ads.helper.consent";
    static final String ASKED = "asked";

    private final SharedPreferences preferences;

    public ConsentManager(Activity activity, AdManager adManager) {
        preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Answers as for a user who must be asked. */
    public boolean isConsentRequired() {
        return true;
    }

    public void requestConsent() {
        if (!preferences.contains(ASKED))
            preferences.edit().putBoolean(ASKED, true).apply();
    }

    public void resetConsent() {
        preferences.edit().remove(ASKED).apply();
    }
}
