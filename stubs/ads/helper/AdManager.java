// Stand-in for the ad network's helper library, which is not rebuilt here: it loads and shows no
// ads, it only logs what it was asked to do.
package ads.helper;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdManager {
    private static final String TAG = "AdManager";
    private final AppIdSource appIdSource;

    public AdManager(Activity activity, AppIdSource appIdSource) {
        this.appIdSource = appIdSource;
    }

    public void loadBanner(Activity activity, View container) {
        Log.i(TAG, "banner for app " + appIdSource.getAppId() + " in " + activity.getLocalClassName());
    }

    public void loadInterstitial(Activity activity) {
        Log.i(TAG, "interstitial for app " + appIdSource.getAppId() + " in " + activity.getLocalClassName());
    }
}
