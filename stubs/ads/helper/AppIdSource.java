// Stand-in for the ad network's helper library, which is not rebuilt here: only what the app calls.
package ads.helper;

/**
 * Gives the app id that an AdManager is built with.
 */
public interface AppIdSource {
    String getAppId();
}
