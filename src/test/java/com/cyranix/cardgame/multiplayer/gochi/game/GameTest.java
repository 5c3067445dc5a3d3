/*
 * JUnit tests that play one seeded game from a fresh install through GameHarness. dealt taps Play
 * and then START and returns the static GameScreen. Each test then plays as the bottom seat until
 * the position it needs, such as the bid panel or a hand meeting some condition on its turn. It
 * then checks the deal, the bidding, the follow-suit rule, dropping a card back on the hand, and
 * the trick's highest card.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.ResultScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The game job: Play, START, the deal, the bids and thirteen tricks. */
public class GameTest {

    /**
     * No frame is rendered between the taps, so the START image must already be on the stage
     * straight after the Play tap.
     */
    private static GameScreen dealt(GameHarness harness) {
        harness.tap(harness.image("mainpage/play.png"));
        harness.tap(harness.image("start.png"));
        return GameScreen.gameScreen;
    }

    @Test
    public void aRoundIsDealtBidAndPlayedTrickByTrickToTheResult() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        GameScreen screen = dealt(harness);
        Player[] seats = {screen.player1, screen.player2, screen.player3, screen.player4};
        Set<String> deck = new HashSet<>();
        for (Player seat : seats) {
            assertEquals(13, seat.playerCardList.size());
            for (Card card : seat.playerCardList) {
                // Each card is keyed by value and colour; 52 distinct keys across four hands of 13
                // means no card is dealt twice.
                deck.add(card.value + " " + card.color);
            }
        }
        assertEquals("52 different cards", 52, deck.size());

        harness.stepUntil(20, () -> harness.shows("bidpanel/bidbutton.png"));
        // The bid text is the last child of the bid button's parent group.
        Label shown = (Label) harness.image("bidpanel/bidbutton.png").getParent().getChildren().peek();
        // Whatever value the panel starts at, one press of less must show 1. Nine presses of add
        // from 1 would give 10, yet the text must read 8, so add is expected to stop at 8.
        harness.tap(harness.image("bidpanel/less.png"));
        assertEquals("1", shown.getText().toString());
        for (int press = 0; press < 9; press++) {
            harness.tap(harness.image("bidpanel/add.png"));
        }
        assertEquals("8", shown.getText().toString());
        harness.tap(harness.image("bidpanel/bidbutton.png"));
        assertEquals(8, screen.player1.currentBidding);

        // Waits until four bids are counted and every computer seat holds a bid above zero.
        harness.playUntil(20, () -> Constants.BIDDINGCOUNT == 4 && screen.player2.currentBidding > 0
                && screen.player3.currentBidding > 0 && screen.player4.currentBidding > 0);
        for (Player computer : new Player[]{screen.player2, screen.player3, screen.player4}) {
            // Each computer bid must lie in 1..5 and must match the text of that seat's totalBid
            // label.
            assertTrue(computer.currentBidding >= 1 && computer.currentBidding <= 5);
            assertEquals(computer.currentBidding + "", computer.totalBid.getText().toString());
        }

        harness.playUntil(200, () -> harness.game.getScreen() instanceof ResultScreen);
        int tricks = 0;
        for (Player seat : seats) {
            assertTrue(seat.playerCardList.isEmpty());
            // Summed over all four seats, the tricks won must be 13, so each trick is credited
            // exactly once.
            tricks += seat.ongoingPoints;
        }
        assertEquals(13, tricks);
        // Every one of the 52 played cards must end up in externalList.
        assertEquals(52, Methods.externalList.size());
    }

    @Test
    public void aCardThatDoesNotFollowSuitWhenYouCanStaysInYourHand() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        GameScreen screen = dealt(harness);
        // One-element arrays let the condition callback hand a card back, since a lambda can only
        // capture effectively final locals.
        Card[] offSuit = new Card[1];
        harness.playUntil(200, () -> {
            // Only a position with a led suit on the bottom seat's turn is useful.
            if (!screen.player1DisplayGroup.isTouchable() || screen.playGroup == null) {
                return false;
            }
            boolean canFollow = false;
            for (Card card : screen.player1.playerCardList) {
                canFollow |= card.color.equals(screen.playGroup.color);
                if (!card.color.equals(screen.playGroup.color)) {
                    offSuit[0] = card;
                }
            }
            // Stops when the hand can follow the led colour and also holds an off-colour card;
            // offSuit keeps the last such card found.
            return canFollow && offSuit[0] != null;
        });
        int handSize = screen.player1.playerCardList.size();

        harness.drag(offSuit[0], 640, 420);
        // One second, 30 frames, gives any return animation time to settle before the checks.
        harness.step(1);

        assertTrue(screen.player1.playerCardList.contains(offSuit[0]));
        assertEquals(handSize, screen.player1.playerCardList.size());
        assertTrue(screen.player1.playerPlayList.isEmpty());
        // The off-suit card is expected to be untouchable while the hand can follow.
        assertFalse(offSuit[0].isTouchable());
    }

    @Test
    public void aCardDroppedBackOnYourHandIsNotPlayedAndYourTurnGoesOn() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        GameScreen screen = dealt(harness);
        List<Card> playable = new ArrayList<>();
        harness.playUntil(200, () -> {
            playable.clear();
            for (Card card : screen.player1.playerCardList) {
                if (screen.player1DisplayGroup.isTouchable() && card.isTouchable()) {
                    playable.add(card);
                }
            }
            return playable.size() >= 2;
        });
        Card picked = playable.get(0);
        Card other = playable.get(1);
        // The centre of another hand card in stage coordinates is used as the drop point onto the
        // hand.
        Vector2 onOther = other.localToStageCoordinates(new Vector2(other.getWidth() / 2, other.getHeight() / 2));
        int handSize = screen.player1.playerCardList.size();

        harness.drag(picked, onOther.x, onOther.y);
        harness.step(1);

        assertEquals(handSize, screen.player1.playerCardList.size());
        assertTrue(screen.player1.playerPlayList.isEmpty());
        assertTrue("still your turn", screen.player1DisplayGroup.isTouchable());
        harness.drag(picked, 640, 420);
        // 0.7 s is 21 frames, after which the card dropped on the table must be the only entry in
        // the play list.
        harness.step(0.7f);
        assertEquals(List.of(picked), screen.player1.playerPlayList);
    }

    @Test
    public void yourCardThatBeatsTheTricksHighestBecomesItsHighest() {
        GameHarness harness = GameHarness.atMenu(GameHarness.freshInstall());
        GameScreen screen = dealt(harness);
        Card[] higher = new Card[1];
        harness.playUntil(200, () -> {
            higher[0] = null;
            for (Card card : screen.player1.playerCardList) {
                if (screen.player1DisplayGroup.isTouchable() && card.isTouchable() && screen.playGroup != null
                        && card.color.equals(screen.playGroup.highestColor) && card.value > screen.playGroup.highestValue) {
                    higher[0] = card;
                }
            }
            return higher[0] != null;
        });

        harness.drag(higher[0], 640, 420);

        // No frame is stepped, so highestValue must already be updated while the drop is handled.
        assertEquals(higher[0].value, screen.playGroup.highestValue);
    }
}
