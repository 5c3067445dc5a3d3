/*
 * Checks the trick, play, bid and score rules directly against the table opened before each test.
 * The tests write hands or scores onto the players of the static GameScreen.gameScreen, call a
 * static routine of Methods or the save-and-restart path, and assert on the player, card, bid or
 * points that come back or are left in shared state. The cards helper turns short strings into
 * Card lists, and name turns a Card back into the same form, so expected plays read as strings.
 * Several tests also write statics such as Constants.BIDDINGCOUNT and the point arrays.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules the game rests on, each with hands built for the case; spades are trumps. */
public class RulesTest {
    private GameHarness harness;
    private GameScreen screen;

    @Before
    public void openATable() {
        // The screen is taken from the static only after the tap on play, so that it refers to the
        // table just opened.
        harness = GameHarness.atMenu(GameHarness.freshInstall());
        harness.tap(harness.image("mainpage/play.png"));
        screen = GameScreen.gameScreen;
    }

    /** Cards written as "suit value value ...", e.g. "heart 14 5", "spade 2". */
    private static ArrayList<Card> cards(ArrayList<Card> into, String... suits) {
        // Clearing first makes each call replace the hand rather than add to it; the Card
        // constructor is handed the list, and this method never adds to it itself.
        into.clear();
        for (String suit : suits) {
            // The first word is the suit and every later word a value, so "spade" alone adds no
            // card, and a word that is not a number makes parseInt throw.
            String[] words = suit.split(" ");
            for (int i = 1; i < words.length; i++) {
                // Every card gets the same image path; only suit and value differ.
                new Card(Integer.parseInt(words[i]), words[0], "allcards/1.png", into);
            }
        }
        return into;
    }

    private static String name(Card card) {
        // Gives the same "suit value" form that cards reads, e.g. a heart ace gives "heart 14".
        return card.color + " " + card.value;
    }

    /**
     * Lays one card each for player1 and player2 and asks getPlayer which of the two takes the
     * trick; the lead comes from the playGroup the test has set.
     */
    private Player trick(String first, String second) {
        cards(screen.player1.playerPlayList, first);
        cards(screen.player2.playerPlayList, second);
        return Methods.getPlayer(screen.player1, screen.player2);
    }

    @Test
    public void theTrickGoesToTheHigherCardOfASuitThenToATrumpThenToTheTricksHighest() {
        screen.playGroup = new playGroup(10, "heart");

        // With hearts led at 10, the higher heart wins (9 beats 5), a spade beats even the heart
        // ace, and an off-suit clover ace loses to a heart 10 whichever seat plays it.
        assertSame(screen.player2, trick("heart 5", "heart 9"));
        assertSame(screen.player1, trick("heart 13", "heart 9"));
        assertSame(screen.player1, trick("spade 2", "heart 14"));
        assertSame(screen.player2, trick("heart 14", "spade 2"));
        assertSame(screen.player1, trick("heart 10", "clover 14"));
        assertSame(screen.player2, trick("clover 14", "heart 10"));
        // getPlayer also records the last winner, player2 here, as the one to lead.
        assertSame("the winner leads next", screen.player2, GameScreen.pichlaPlayer);
    }

    private String play(String... hand) {
        // Player2's hand is replaced, and getCard picks what that seat plays against the current
        // playGroup.
        cards(screen.player2.playerCardList, hand);
        return name(Methods.getCard(screen.player2));
    }

    @Test
    public void aComputerLeadsLowFromItsShortestSuitAndNotWithATrump() {
        // No trick is open, so this is a lead: hearts, with two cards, is the shortest non-trump
        // suit, and its lower card, 5, is played; the lead then sets playGroup to heart with 5
        // highest.
        assertEquals("heart 5", play("spade 14 13 12", "heart 9 5", "clover 2 3 4 5", "diamond 6 7 8 9"));
        assertEquals("heart", screen.playGroup.color);
        assertEquals(5, screen.playGroup.highestValue);

        // Clearing playGroup makes the next call a lead again; the single spade is shorter still
        // but is passed over as trump, leaving the three hearts, of which 3 is lowest.
        screen.playGroup = null;
        assertEquals("heart 3", play("spade 2", "heart 9 5 3", "clover 2 3 4 5", "diamond 6 7 8 9 10"));
    }

    @Test
    public void aComputerFollowsSuitBeatingTheHighestCardOrPlayingItsLowest() {
        screen.playGroup = new playGroup(10, "clover");
        // Clubs are led at 10, and the 13 beats it and is played, raising the highest value to 13;
        // the 12 would also have beaten it but is not the card chosen.
        assertEquals("clover 13", play("clover 4 9 12 13", "heart 14"));
        assertEquals(13, screen.playGroup.highestValue);

        screen.playGroup = new playGroup(10, "clover");
        // Neither 9 nor 4 beats 10, so the lowest club goes and the highest value stays 10, even
        // though spade and heart aces are held.
        assertEquals("clover 4", play("clover 9 4", "spade 14", "heart 14"));
        assertEquals(10, screen.playGroup.highestValue);
    }

    @Test
    public void aComputerVoidInTheLeadTrumpsOrElseThrowsTheLowestOfItsShortestSuit() {
        screen.playGroup = new playGroup(10, "clover");
        // With no clubs the computer trumps; only the suit is checked, and highestColor turning to
        // spade shows the trump now heads the trick.
        assertEquals("spade", play("spade 3", "heart 14 13").split(" ")[0]);
        assertEquals("the trump is now highest", "spade", screen.playGroup.highestColor);

        screen.playGroup = new playGroup(10, "clover");
        // With no clubs or spades it throws from the shorter suit, diamonds with two cards against
        // three hearts, and plays the lower diamond, 7.
        assertEquals("diamond 7", play("heart 14 13 2", "diamond 9 7"));
    }

    private int bid(String... hand) {
        cards(screen.player2.playerCardList, hand);
        // The bid is reset to 0 and BIDDINGCOUNT set to 3 before each hand, and it is read only
        // after 2.1 s have been stepped, so the value asserted is what Bidding leaves once that
        // time has run.
        screen.player2.currentBidding = 0;
        Constants.BIDDINGCOUNT = 3;
        Methods.Bidding(screen.player2);
        harness.step(2.1f);
        return screen.player2.currentBidding;
    }

    @Test
    public void aComputerBidsFromAcesUnguardedKingsLongTrumpsAndAShortSuitFromOneToFive() {
        // The bid stays between 1 and 5: a hand counting nothing still bids 1, and the last hand
        // counts 2 aces, 5 trumps and 1 for a short suit, 6 in all, which is cut to 5.
        assertEquals("nothing counted still bids 1", 1, bid("heart 2", "clover 3", "diamond 4"));
        assertEquals("three unguarded kings", 2, bid("heart 13", "clover 13", "diamond 13"));
        assertEquals("an ace and the king behind it", 2, bid("heart 14 13"));
        assertEquals("2 aces, 5 small trumps and a short suit make 6, bid as 5", 5,
                bid("heart 14", "clover 14", "spade 2 3 4 5 6"));
        // The last bid is also written to player2's totalBid label.
        assertEquals("5", screen.player2.totalBid.getText().toString());
    }

    @Test
    public void aMadeBidScoresTenATrickPlusOneAnExtraTrickAndAMissedBidLosesTenATrick() {
        // Each pair is a seat's bid and the tricks it won, held in ongoingPoints: a bid of 3 with
        // 5 won scores 3 x 10 + 2 = 32, 4 with 4 scores 40, and the missed bids of 2 and 1 score
        // -20 and -10.
        int[][] bidsAndTricks = {{3, 5}, {4, 4}, {2, 1}, {1, 0}};
        Player[] seats = {screen.player1, screen.player2, screen.player3, screen.player4};
        for (int seat = 0; seat < 4; seat++) {
            seats[seat].currentBidding = bidsAndTricks[seat][0];
            seats[seat].ongoingPoints = bidsAndTricks[seat][1];
        }
        // A score already in player1's list shows that getResultPanel appends this round's score,
        // while finalPlayer1Point sums the list: 5 + 32 = 37.
        Constants.player1PointArray.add(5f);

        Methods.getResultPanel(screen.gameStage);

        assertEquals(List.of(5f, 32f), Constants.player1PointArray);
        assertEquals(List.of(40f), Constants.player2PointArray);
        assertEquals(List.of(-20f), Constants.player3PointArray);
        assertEquals(List.of(-10f), Constants.player4PointArray);
        assertEquals("totals add up the rounds", 37f, Methods.finalPlayer1Point, 0);
    }

    @Test
    public void theScoreTableSurvivesARestartWithoutRoundsWhereAllScoredNothing() {
        // Index 1 is the only round where all four scored 0, so only it is dropped; player2's 0 at
        // index 2 stays because the other seats scored in that round.
        Constants.player1PointArray.addAll(List.of(32f, 0f, -20f));
        Constants.player2PointArray.addAll(List.of(-10f, 0f, 0f));
        Constants.player3PointArray.addAll(List.of(20f, 0f, 11f));
        Constants.player4PointArray.addAll(List.of(10f, 0f, -30f));
        Constants.ROUND = 2;
        // The lists are saved here and read back by the restart below, with ROUND kept at 2.
        MainClass.savePoints();

        GameHarness.start();

        assertEquals(List.of(32f, -20f), Constants.player1PointArray);
        assertEquals(List.of(-10f, 0f), Constants.player2PointArray);
        assertEquals(List.of(20f, 11f), Constants.player3PointArray);
        assertEquals(List.of(10f, -30f), Constants.player4PointArray);
        assertEquals(2, Constants.ROUND);
    }
}
