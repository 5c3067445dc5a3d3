/*
 * Plays a fresh game and checks the in-game Back panel. The panel freezes all hands, and Continue
 * lets play go on. After Leave Now, pressing Play on the menu offers the live game: "yes" brings
 * back the same hands and "no" deals a new game on a new GameScreen. The sizes of externalList (4,
 * 8, 12) mark the points where four, eight and twelve cards have been played.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.MainScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** In-game Back: the panel pauses play, Continue resumes it, Leave Now goes to the menu. */
public class InGameBackTest {

    /**
     * Lists every card as seat name, value and colour in seat and hand order, so equal lists mean
     * identical hands.
     */
    private static List<String> hands(GameScreen screen) {
        List<String> hands = new ArrayList<>();
        for (Player seat : new Player[]{screen.player1, screen.player2, screen.player3, screen.player4}) {
            for (Card card : seat.playerCardList) {
                hands.add(seat.getName() + " " + card.value + " " + card.color);
            }
        }
        return hands;
    }

    /**
     * The tap on Play is expected to raise a yes/no prompt about the live game, which each caller
     * answers.
     */
    private static void leaveToTheMenuAndPlay(GameHarness harness) {
        harness.back();
        harness.tap(harness.image("panel/exit/leavenow.png"));
        assertTrue(harness.game.getScreen() instanceof MainScreen);
        harness.tap(harness.image("mainpage/play.png"));
    }

    @Test
    public void thePanelPausesContinueResumesAndTheMenuOffersTheLiveGame() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        harness.tap(harness.image("mainpage/play.png"));
        harness.tap(harness.image("start.png"));
        GameScreen screen = GameScreen.gameScreen;
        harness.playUntil(60, () -> Methods.externalList.size() == 4);

        harness.back();
        assertTrue(harness.shows("panel/exit/exitpanel.png"));
        List<String> paused = hands(screen);
        // 150 frames run with the panel open; the hands must not change.
        harness.step(5);
        assertEquals("nothing moves behind the panel", paused, hands(screen));
        harness.tap(harness.image("panel/exit/continue.png"));
        harness.playUntil(60, () -> Methods.externalList.size() == 8);

        leaveToTheMenuAndPlay(harness);
        // The hands are captured before answering, to compare against the screen that "yes"
        // restores.
        List<String> left = hands(screen);
        harness.tap(harness.image("yes.png"));
        assertEquals(left, hands(GameScreen.gameScreen));
        harness.playUntil(60, () -> Methods.externalList.size() == 12);

        leaveToTheMenuAndPlay(harness);
        harness.tap(harness.image("no.png"));
        assertNotSame(screen, GameScreen.gameScreen);
        assertEquals(52, hands(GameScreen.gameScreen).size());
        // A new 52-card deal on a new screen must differ from the hands held at the earlier leave.
        assertNotEquals(left, hands(GameScreen.gameScreen));
    }
}
