/*
 * Plays five full rounds after one Play tap, starting each with START and letting playUntil carry
 * it to the result screen. After rounds 1–4 it checks the table against Constants' per-round point
 * arrays and Methods' totals. It also checks that one ScrollPane is on stage, the board stays
 * visible, the table's textures are released on close, the ad calls follow a fixed pattern and
 * ROUND counts down. After round 5 the 1st badge must sit over the highest total, and closing
 * returns to the menu with points and saved slots cleared.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.MainScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.ResultScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The result job: each round's table and totals, the next round, and the final places. */
public class ResultTest {

    @Test
    public void fiveRoundsEachEndInTheTableAndTheLastInThePlaces() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        harness.tap(harness.image("mainpage/play.png"));
        List<float[]> rounds = new ArrayList<>();
        for (int round = 1; ; round++) {
            // The menu-side screen must show the current round as "round/5" before START is
            // tapped.
            assertTrue(texts(harness.stage().getRoot()).contains(round + "/5"));
            harness.tap(harness.image("start.png"));
            harness.playUntil(200, () -> harness.game.getScreen() instanceof ResultScreen);
            if (round == 5) {
                break;
            }

            List<String> shown = texts(harness.stage().getRoot());
            // Round r's points sit at index r − 1 of each seat's point array.
            rounds.add(new float[]{Constants.player1PointArray.get(round - 1), Constants.player2PointArray.get(round - 1),
                    Constants.player3PointArray.get(round - 1), Constants.player4PointArray.get(round - 1)});
            float[] totals = totals();
            for (int seat = 0; seat < 4; seat++) {
                float sum = 0;
                for (float[] played : rounds) {
                    sum += played[seat];
                }
                // Points are shown divided by 10 as a float string; for example, a stored 30.0
                // appears as "3.0".
                assertTrue(shown.contains(rounds.get(round - 1)[seat] / 10 + ""));
                // Each Methods total must equal the running sum of that seat's round points,
                // within 0.001.
                assertEquals(sum, totals[seat], 0.001f);
                assertTrue(shown.contains(totals[seat] / 10 + ""));
            }
            int panes = 0;
            for (Actor actor : harness.stage().getActors()) {
                panes += actor instanceof ScrollPane ? 1 : 0;
            }
            assertEquals("the table is on the stage once", 1, panes);
            assertTrue("the board stays under the table", harness.shows("b1.jpg"));
            // The textures are gathered before the close tap, which takes the table actors off the
            // stage.
            List<Texture> ownTextures = resultTextures(harness.stage().getRoot());
            harness.tap(harness.image("result/close.png"));
            for (Texture texture : ownTextures) {
                // The GL proxy hands out id 1, so a live texture's handle is 1 and 0 means it was
                // disposed.
                assertEquals("released on close", 0, texture.getTextureObjectHandle());
            }
            // After round r the list must hold 2r + 1 entries ending in load, show, load. For
            // round 1 that is indices 0–2, for round 2 indices 2–4, so one load comes before the
            // first round and each close adds a show and a load.
            assertEquals("an interstitial after each round", List.of("load", "show", "load"),
                    GameHarness.adCalls.subList(2 * round - 2, 2 * round + 1));
            // Closing round r leaves ROUND at 5 − r, for example 3 after round 2.
            assertEquals(5 - round, Constants.ROUND);
        }

        float[] totals = totals();
        // Badge x positions for seats 1–4 in order.
        float[] badgeX = {410, 580, 730, 870};
        int best = 0;
        for (int seat = 1; seat < 4; seat++) {
            // The comparison is strict, so a tie goes to the lower seat.
            best = totals[seat] > totals[best] ? seat : best;
        }
        assertEquals(badgeX[best], harness.image("result/1st.png").getX(), 0);
        for (String badge : new String[]{"result/2nd.png", "result/3rd.png", "result/4th.png"}) {
            assertTrue(harness.shows(badge));
        }

        harness.tap(harness.image("result/close.png"));
        assertTrue(harness.game.getScreen() instanceof MainScreen);
        assertTrue(Constants.player1PointArray.isEmpty());
        // Slots 0–19 under keys "Nca" and "Ncd" must read 0, which is also the default when a key
        // is absent.
        for (int slot = 0; slot < 20; slot++) {
            assertEquals(0, GameHarness.prefs(slot + "ca").getFloat(slot + "ca"), 0);
            assertEquals(0, GameHarness.prefs(slot + "cd").getFloat(slot + "cd"), 0);
        }
    }

    private static float[] totals() {
        return new float[]{Methods.finalPlayer1Point, Methods.finalPlayer2Point,
                Methods.finalPlayer3Point, Methods.finalPlayer4Point};
    }

    /** The table pane's three scroll textures and the font of the totals under it. */
    private static List<Texture> resultTextures(Group root) {
        List<Texture> textures = new ArrayList<>();
        for (Actor actor : root.getChildren()) {
            if (actor instanceof ScrollPane) {
                ScrollPane.ScrollPaneStyle style = ((ScrollPane) actor).getStyle();
                for (Drawable drawable : new Drawable[]{style.vScrollKnob, style.background, style.vScroll}) {
                    textures.add(((SpriteDrawable) drawable).getSprite().getTexture());
                }
            } else if (actor instanceof Label && actor.getY() == 50) {
                textures.add(((Label) actor).getStyle().font.getRegion().getTexture());
            }
        }
        return textures;
    }

    /**
     * Collects the text of every Label, depth first in child order, including labels in nested
     * groups.
     */
    private static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                texts.add(((Label) actor).getText().toString());
            } else if (actor instanceof Group) {
                texts.addAll(texts((Group) actor));
            }
        }
        return texts;
    }
}
