/*
 * Walks once through the settings page and into a game. Each tap on a trump, round count, table or
 * card-back control is checked against the preference it writes. A game is then opened and checked
 * for hearts as trump, the second table, a 1/10 round label and the blue back. Finally a round is
 * played and the settings page reopened, to see that the chosen round button is the one still
 * highlighted.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.ResultScreen;

import org.junit.Test;

/** The settings job: trump suit, rounds, table and card back are saved and used by the next game. */
public class SettingsTest {

    @Test
    public void eachChoiceIsSavedAndUsedByTheNextGame() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        harness.tap(harness.image("mainpage/setting.png"));

        harness.tap(harness.image("settingmainpage/selectsuits/hearts.png"));
        // Choosing hearts saves 1 as the trump setting, and choosing 10 rounds writes both round
        // preferences.
        assertEquals(1, GameHarness.prefs("ctrumpSelectionPrefrence").getInteger("ctrumpSelectionPrefrence"));
        harness.tap(harness.image("settingmainpage/roundselect/10.png"));
        assertEquals(10, GameHarness.prefs("croundSelectionPrefrences").getInteger("croundSelectionPrefrences"));
        assertEquals(10, GameHarness.prefs("croundPrefrence").getInteger("croundPrefrence"));

        // The arrows are not looked up by image. They are found by hit-testing the group two
        // levels above the board image, at points in its own coordinates: (60, 265) for previous
        // and (400, 265) for next.
        Image previous = (Image) harness.image("settingmainpage/board2.png").getParent().getParent()
                .hit(60, 265, true);
        harness.tap(previous);
        // The table starts at 1, so previous wraps to 3 and the board image on top becomes
        // board3.png.
        assertEquals("previous wraps from 1 to 3", 3, Constants.BOARD_SELECTION);
        assertEquals("settingmainpage/board3.png", topBoard(harness));
        Image next = (Image) previous.getParent().hit(400, 265, true);
        harness.tap(next);
        assertEquals("next wraps from 3 to 1", 1, Constants.BOARD_SELECTION);
        // Next from 1 gives 2, and only this choice is checked in preferences.
        harness.tap(next);
        assertEquals(2, GameHarness.prefs("cboardSelectionPrefrence").getInteger("cboardSelectionPrefrence"));
        assertEquals("settingmainpage/board2.png", topBoard(harness));

        // A tap at (400, 75) in the same group sets the card back, saved as 1.
        harness.tap(previous.getParent().hit(400, 75, true));
        assertEquals(1, GameHarness.prefs("ccardSelectionPrefrence").getInteger("ccardSelectionPrefrence"));
        harness.tap(harness.image("settingmainpage/close.png"));

        harness.tap(harness.image("mainpage/play.png"));
        GameScreen screen = GameScreen.gameScreen;
        for (Player seat : new Player[]{screen.player1, screen.player2, screen.player3, screen.player4}) {
            for (Card card : seat.playerCardList) {
                // Only hearts are marked "trump", and every other card has an empty trump field;
                // the suit serves as the failure message.
                assertEquals(card.color, card.color.equals("heart") ? "trump" : "", card.trump);
            }
        }
        // The table image b2.jpg follows from board 2, and the hearts icon from the trump choice.
        assertTrue(harness.shows("b2.jpg"));
        assertTrue(harness.shows("settingmainpage/selectsuits/hearts.png"));
        boolean roundLabel = false;
        for (Actor actor : harness.stage().getActors()) {
            // The round label must read "1/10": round 1 of the 10 chosen.
            roundLabel |= actor instanceof Label && ((Label) actor).getText().toString().equals("1/10");
        }
        assertTrue(roundLabel);
        // The first child of player2's first card group is read for its texture, which must be the
        // blue back set by the card-back tap.
        Image back = (Image) ((Group) screen.player2.cardGroup.getChildren().first()).getChildren().first();
        assertEquals("blueback.png", GameHarness.texturePath(back));

        harness.tap(harness.image("start.png"));
        harness.playUntil(200, () -> harness.game.getScreen() instanceof ResultScreen);
        harness.tap(harness.image("result/close.png"));
        harness.back();
        harness.tap(harness.image("panel/exit/leavenow.png"));
        harness.tap(harness.image("mainpage/setting.png"));
        // The page is stepped 0.1 s before the colours are read; the chosen 10 rounds must then be
        // at full alpha and the other three at 0.7.
        harness.step(0.1f);
        for (int rounds : new int[]{5, 10, 15, 20}) {
            assertEquals(rounds + " rounds", rounds == 10 ? 1 : 0.7f,
                    harness.image("settingmainpage/roundselect/" + rounds + ".png").getColor().a, 0.001f);
        }
    }

    private static String topBoard(GameHarness harness) {
        // The boards are stacked in one group, and the last child, read with peek, is the one
        // drawn on top.
        Group boards = harness.image("settingmainpage/board2.png").getParent();
        return GameHarness.texturePath((Image) boards.getChildren().peek());
    }
}
