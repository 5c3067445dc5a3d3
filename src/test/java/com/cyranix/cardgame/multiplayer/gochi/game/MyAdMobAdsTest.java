/*
 * Runs MyAdMobAds in a Robolectric activity and reads the messages it logs under tag "TAG". A show
 * call must log an ad shown and then dismissed. A second show after clearing the log must log the
 * same pair, which requires a new ad to have been loaded after the dismissal.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The Android job: consent, then an interstitial that is shown after a round and loaded again. */
@RunWith(RobolectricTestRunner.class)
public class MyAdMobAdsTest {

    @Test
    public void consentLeadsToALoadedInterstitialThatIsShownAndLoadedAgainOnceDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyAdMobAds ads = new MyAdMobAds(activity);

        ads.showInterstitial();
        assertEquals(List.of("The ad was shown.", "The ad was dismissed."), adLog());

        // The log is cleared so the second read holds only the second call's messages.
        ShadowLog.clear();
        ads.showInterstitial();
        assertEquals("a new ad was loaded after the dismissal",
                List.of("The ad was shown.", "The ad was dismissed."), adLog());
    }

    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        // Collects the text of each ShadowLog entry for the tag, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
