/*
 * Starts from a fresh install and steps time, checking that the loading screen lasts past 1 s,
 * that the menu follows, and that 5 rounds are stored under both round preferences.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyranix.cardgame.multiplayer.gochi.game.screen.LoadingScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.MainScreen;

import org.junit.Test;

public class StartTest {

    @Test
    public void freshStartShowsTheLoadingBarThenTheMenuAndStoresFiveRounds() {
        GameHarness harness = GameHarness.freshInstall();
        assertTrue(harness.game.getScreen() instanceof LoadingScreen);

        harness.step(1f);
        assertTrue("the bar is still filling", harness.game.getScreen() instanceof LoadingScreen);

        harness.stepUntil(10, () -> harness.game.getScreen() instanceof MainScreen);
        // Both round keys hold 5 even though no setting was ever chosen.
        assertEquals(5, GameHarness.prefs("croundPrefrence").getInteger("croundPrefrence"));
        assertEquals(5, GameHarness.prefs("croundSelectionPrefrences").getInteger("croundSelectionPrefrences"));
    }
}
