/*
 * Drives the whole app through GameHarness taps and restarts to check that the sound switch and an
 * unfinished game persist. leaveTheAppDuringAGame plays into round 2 and records the table with
 * gameState. It then quits through the exit panel twice, first from the game and then from the
 * menu. The restore tests restart with GameHarness.start, which keeps what was saved, unlike
 * freshInstall, and then answer the offer to resume with yes or no.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.MainScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.ResultScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Settings and a game in progress that are saved and must be read back after a restart. */
public class SavedSettingsTest {

    @Test
    public void soundTurnedOffStaysOffAfterARestart() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        // The menu's sound button shows soundon.png while sound is on, and tapping it turns
        // SOUND_ON off.
        harness.tap(harness.image("mainpage/soundon.png"));
        assertFalse(Constants.SOUND_ON);

        harness = GameHarness.atMenu(GameHarness.start());

        assertFalse("sound stays off", Constants.SOUND_ON);
        // The result is unused: looking up soundoff.png is itself the check that the button came
        // back showing sound off.
        harness.image("mainpage/soundoff.png");
    }

    /**
     * Plays round 1 to its result and round 2 until a trick is won, leaves to the menu and then
     * leaves the app; returns the game as it stood.
     */
    private static List<Object> leaveTheAppDuringAGame() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        harness.tap(harness.image("mainpage/play.png"));
        harness.tap(harness.image("start.png"));
        // Round 1 is played to its result first, so the game that is left is already in round 2.
        harness.playUntil(200, () -> harness.game.getScreen() instanceof ResultScreen);
        harness.tap(harness.image("result/close.png"));
        harness.tap(harness.image("start.png"));
        GameScreen screen = GameScreen.gameScreen;
        // Round 2 runs until the tricks won by the four seats add up to more than 0, that is,
        // until a trick has been taken.
        harness.playUntil(60, () -> screen.player1.ongoingPoints + screen.player2.ongoingPoints
                + screen.player3.ongoingPoints + screen.player4.ongoingPoints > 0);
        // The state is taken before leaving, to compare against the game restored later.
        List<Object> game = gameState(screen);

        // The first back and leave-now return from the table to the menu; the second pair leaves
        // the app from the menu.
        harness.back();
        harness.tap(harness.image("panel/exit/leavenow.png"));
        assertTrue(harness.game.getScreen() instanceof MainScreen);
        harness.back();
        harness.tap(harness.image("panel/exit/leavenow.png"));
        return game;
    }

    private static List<Object> gameState(GameScreen screen) {
        List<Object> state = new ArrayList<>();
        for (Player player : new Player[]{screen.player1, screen.player2, screen.player3, screen.player4}) {
            List<String> hand = new ArrayList<>();
            for (Card card : player.playerCardList) {
                hand.add(card.value + " " + card.color);
            }
            // Sorting makes the comparison ignore card order; as strings, "10 heart" sorts before
            // "2 heart", which does no harm while both sides sort the same way.
            hand.sort(null);
            state.add(player.getName() + " hand " + hand + " bid " + player.currentBidding
                    + " won " + player.ongoingPoints);
        }
        // The leader is part of the state, so a restored game must also give the lead to the same
        // player.
        state.add("leader " + GameScreen.pichlaPlayer.getName());
        return state;
    }

    @Test
    public void aGameLeftFromTheMenuIsOfferedAndRestoredAfterARestart() {
        List<Object> before = leaveTheAppDuringAGame();

        GameHarness harness = GameHarness.atMenu(GameHarness.start());
        harness.tap(harness.image("mainpage/play.png"));
        // After a restart, play offers the saved game, and yes.png accepts it.
        harness.tap(harness.image("yes.png"));

        assertTrue(harness.game.getScreen() instanceof GameScreen);
        assertEquals(before, gameState(GameScreen.gameScreen));
    }

    @Test
    public void leavingTheOfferedGameClearsTheWholeSave() {
        leaveTheAppDuringAGame();
        GameHarness harness = GameHarness.atMenu(GameHarness.start());
        harness.tap(harness.image("mainpage/play.png"));
        // Turning the offer down with no.png must wipe every saved slot.
        harness.tap(harness.image("no.png"));

        // Each of the 13 keys 0cjj to 12cjj must be back to an empty string, the round-1 score key
        // 0ca to 0, and the round count to 5, the fresh-install value.
        for (int slot = 0; slot < 13; slot++) {
            assertEquals("", GameHarness.prefs(slot + "cjj").getString(slot + "cjj"));
        }
        assertEquals("round 1's score", 0, GameHarness.prefs("0ca").getFloat("0ca"), 0);
        assertEquals(5, GameHarness.prefs("croundPrefrence").getInteger("croundPrefrence"));
        harness = GameHarness.atMenu(GameHarness.start());
        harness.tap(harness.image("mainpage/play.png"));
        // With nothing saved, play goes straight to the table instead of offering a game.
        assertTrue("no game is offered", harness.game.getScreen() instanceof GameScreen);
    }
}
