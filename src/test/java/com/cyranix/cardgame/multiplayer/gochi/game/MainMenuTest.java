/*
 * Checks the main menu from a fresh install. The sound icon flips Constants.SOUND_ON and the
 * "csound" preference and swaps itself. Like and privacy open the rate and privacy URLs through
 * Gdx.net. The Back panel closes on Continue and opens again on the next Back. With a null MyAds
 * the links open nothing, yet a game still deals and reaches bidding.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** The main menu job: sound on and off, the rate and privacy links, and Back. */
public class MainMenuTest {

    @Test
    public void soundRateAndPrivacyButtonsAndTheBackPanel() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());

        harness.tap(harness.image("mainpage/soundon.png"));
        assertFalse(Constants.SOUND_ON);
        assertFalse(GameHarness.prefs("csound").getBoolean("sound"));
        harness.tap(harness.image("mainpage/soundoff.png"));
        assertTrue(Constants.SOUND_ON);
        assertTrue(GameHarness.prefs("csound").getBoolean("sound"));
        assertTrue(harness.shows("mainpage/soundon.png"));

        harness.tap(harness.image("mainpage/like.png"));
        harness.tap(harness.image("mainpage/privacy.png"));
        // The order is like then privacy; start cleared openedUris, so these two URIs must be the
        // only entries.
        assertEquals(List.of(DesktopLauncher.RATE_URL, AppInfo.PRIVACY_URL), GameHarness.openedUris);

        harness.back();
        harness.tap(harness.image("panel/exit/continue.png"));
        assertFalse(harness.shows("panel/exit/exitpanel.png"));
        harness.back();
        assertTrue("Back opens the panel again", harness.shows("panel/exit/exitpanel.png"));
    }

    @Test
    public void withNoAdsObjectTheLinksDoNothingAndPlayStillDeals() {
        // Null is handed to MainClass as its MyAds.
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall(null));

        harness.tap(harness.image("mainpage/like.png"));
        harness.tap(harness.image("mainpage/privacy.png"));
        assertTrue(GameHarness.openedUris.isEmpty());

        harness.tap(harness.image("mainpage/play.png"));
        harness.tap(harness.image("start.png"));
        // Reaching the bid panel within 20 s of game time shows that the deal and bidding run with
        // no ads object.
        harness.stepUntil(20, () -> harness.shows("bidpanel/bidbutton.png"));
    }
}
