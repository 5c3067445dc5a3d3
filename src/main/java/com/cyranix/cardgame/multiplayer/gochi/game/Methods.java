/*
 * Helper routines for a four-player trick-taking card game built on libGDX scene2d. They build
 * images and textures, sort hands by suit, collect a finished trick and find its winner, choose a
 * card for a computer player, run the bidding turns, and build the result and exit panels. State
 * is shared through the public static fields here and on GameScreen.gameScreen, Constants and
 * MainClass. For example, cards from finished tricks pile up in externalList, which getCard reads
 * back. Bids run in the turn order player1, player4, player2, player3, and Constants.BIDDINGCOUNT
 * counts the bids placed.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.MainScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.ResultScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Methods {

    /**
     * Set to true when the exit panel with count 0 sends the player back to MainScreen. Later, a
     * leave with count 1 saves the round to preferences only while this is true.
     */
    public static boolean gameOpened=false;
    /**
     * Reset to zero each time playingCardsLogic starts collecting a trick.
     */
    static float points=0;
   // Cards already played in finished tricks
   public static ArrayList<Card> externalList=new ArrayList<Card>();
    /**
     * Bid currently shown on player1's bid panel. It starts at 1 when the panel opens, stays in
     * 1..8 through the plus and minus buttons, and is copied into the player's currentBidding when
     * the bid button is released.
     */
    public static int localBid=0;
    /**
     * Set to 720 by getResultPanel after the panel is built.
     */
    public static float resultPanelHeight=0;
    /**
     * Running totals of each player's per-round array, rebuilt from zero on every getResultPanel
     * call. They hold raw stored values, which are ten times the per-round numbers the panel
     * displays.
     */
    public static float finalPlayer1Point=0;
    public static float finalPlayer2Point=0;
    public  static float finalPlayer3Point=0;
    public static  float finalPlayer4Point=0;

    /* Display 2D Fixed image     */
    public static Image getImage(Stage stage, String path, float x, float y, float width, float height, float scaleX,
                                 float scaleY, boolean visible, Touchable touchable) {

        // Each call builds a new Texture through getTexture, so two images of the same path get
        // separate textures.
        Texture texture = getTexture(path);
        Image image = new Image(texture);
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setTouchable(touchable);
        // The origin must be set after the size so that it sits at the centre. The scale here, and
        // later scaleBy presses on buttons, then grow around the middle instead of the bottom-left
        // corner.
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(scaleX, scaleY);
        // Image.setAlign places the drawable inside the image bounds; here it is pinned to the top
        // edge.
        image.setAlign(Align.top);
        image.setVisible(visible);
        stage.addActor(image);

        return image;
    }
    /*    Display fixed group image     */
    public static Image getImage(Group buttonGroup, String actorName, String path, float x, float y, float width,
                                 float height, float scaleX, float scaleY, boolean visible, Touchable touchable) {


        Texture texture = getTexture(path);
        Image image = new Image(texture);
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setTouchable(touchable);
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(scaleX, scaleY);
        image.setAlign(Align.top);
        // In getExitPanel every image receives the same name "label", so the name does not tell
        // them apart.
        image.setName(actorName);
        image.setVisible(visible);
        buttonGroup.addActor(image);

        return image;
    }

    /*    Return texture with filter     */
    public static Texture getTexture(String path) {
        // Linear filtering for both minification and magnification keeps scaled cards and panels
        // smooth. Nothing here disposes the texture, so the caller holds it for as long as it is
        // drawn.
        Texture tex = new Texture(path);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return tex;
    }

    /*    Return the cards sorted by suit, each suit high to low    */
    public static ArrayList<Card> getSortedCards(Player player, ArrayList<Card> cards) {
        // The cards are copied to temp first so that the caller's list can be cleared and refilled
        // in place. The returned list is the same object that was passed in.
        ArrayList<Card> temp = new ArrayList();
        for (int i = 0; i < cards.size(); i++)
            temp.add(cards.get(i));
        cards.clear();
        // The suit order of the result is spade, heart, clover, diamond. Only cards whose color
        // equals one of these four strings are moved back into cards.
        moveSuit(temp, cards, "spade");
        moveSuit(temp, cards, "heart");
        moveSuit(temp, cards, "clover");
        moveSuit(temp, cards, "diamond");
        return cards;
    }
    /**
     * Gathers the cards of one suit from temp, appends them to cards in descending natural order,
     * and removes them from temp. Removal happens in a second loop over suitCards rather than
     * while iterating temp, so temp is never changed during its own for-each.
     */
    public static void moveSuit(ArrayList<Card> temp, ArrayList<Card> cards, String suit) {
        ArrayList<Card> suitCards = new ArrayList();
        for (Card c : temp) {
            if (c.color.equals(suit))
                suitCards.add(c);
        }
        // Collections.reverseOrder uses Card's natural ordering reversed, so the card that
        // compares greatest comes first.
        Collections.sort(suitCards, Collections.reverseOrder());
        for (Card card : suitCards) {
            cards.add(card);
            temp.remove(card);
        }
    }
    /**
     * Replaces every card in defaultCard with a newly built Card that has the same value, color
     * and texturePath. The same list object is kept for the caller.
     */
    public static void drawCards(ArrayList<Card> defaultCard) {
        ArrayList<Card> temp = new ArrayList<Card>();
        for (Card card : defaultCard) {
            // The list temp is handed to each Card constructor. Whatever temp holds after the loop
            // becomes the new contents of defaultCard.
            new Card(card.value, card.color, card.texturePath, temp);
        }
        defaultCard.clear();
        defaultCard.addAll(temp);
    }
    /**************************************************Playing Card Logic*********************************************************************/
    /**************************************************Playing Card Logic*********************************************************************/
    /**************************************************Playing Card Logic*********************************************************************/

    public static void playingCardsLogic(final Player player1, final Player player2, final Player player3, final Player player4) {
        // The static points field is reset here, before the winner is found and the trick is
        // collected.
        points = 0;
        // getPlayer compares two players' first played cards, so folding it left to right gives
        // the trick winner: player1 against player2, that result against player3, then against
        // player4. Once a step returns null, the next step compares a player with itself; equal
        // cards of the same color give null again, so the null carries through.
        Player mainPlayer = getPlayer(getPlayer(getPlayer(player1, player2), player3), player4);
        // If no winner was picked, player1 is treated as the winner.
        mainPlayer = (mainPlayer == null ? player1 : mainPlayer);


        // A final copy is needed because the anonymous Runnables below capture it.
        final Player finalMainPlayer = mainPlayer;
        // The whole collection waits 0.5 s on the winner's actor, so it only runs while that actor
        // is being acted on a stage.
        mainPlayer.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (Constants.SOUND_ON)
                    MainClass.hand.play();
                //Player 1
                for (int i = 0; i < player1.playerPlayeGroup.getChildren().size; i++) {
                    final Card c = (Card) player1.playerPlayeGroup.getChildren().get(i);
                    c.addAction(Actions.sequence(Actions.moveTo(finalMainPlayer.getX(), finalMainPlayer.getY(), 0.3f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            c.setVisible(false);
                            externalList.add(c);
                        }
                    })));
                }
                //Player 2
                for (int j = 0; j < player2.playerPlayeGroup.getChildren().size; j++) {
                    final Card d = (Card) player2.playerPlayeGroup.getChildren().get(j);
                    d.addAction(Actions.sequence(Actions.moveTo(finalMainPlayer.getX(), finalMainPlayer.getY(), 0.3f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            d.setVisible(false);
                            externalList.add(d);
                        }
                    })));
                }
                //Player 3
                for (int j = 0; j < player3.playerPlayeGroup.getChildren().size; j++) {
                    final Card e = (Card) player3.playerPlayeGroup.getChildren().get(j);
                    e.addAction(Actions.sequence(Actions.moveTo(finalMainPlayer.getX(), finalMainPlayer.getY(), 0.3f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            e.setVisible(false);
                            externalList.add(e);
                        }
                    })));
                }
                //Player 4
                for (int j = 0; j < player4.playerPlayeGroup.getChildren().size; j++) {
                    final Card f = (Card) player4.playerPlayeGroup.getChildren().get(j);
                    f.addAction(Actions.sequence(Actions.moveTo(finalMainPlayer.getX(), finalMainPlayer.getY(), 0.3f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            f.setVisible(false);
                            externalList.add(f);
                        }
                    })));
                }
                // The 0.6 s delay outlasts the 0.3 s slides, so every card has reached
                // externalList before the four groups and play lists are emptied.
                player1.playerPlayeGroup.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        player1.playerPlayeGroup.clear();
                        player2.playerPlayeGroup.clear();
                        player3.playerPlayeGroup.clear();
                        player4.playerPlayeGroup.clear();
                        player1.playerPlayList.clear();
                        player2.playerPlayList.clear();
                        player3.playerPlayList.clear();
                        player4.playerPlayList.clear();
                        GameScreen.gameScreen.getDelay();
                        GameScreen.gameScreen.count = 0;
                        // The winner gains 10 for each trick up to its bid and 0.1 for each trick
                        // beyond it. ongoingPoints is increased afterwards, so the test uses the
                        // tricks won before this one. Example with a bid of 3: five tricks add
                        // 10+10+10+0.1+0.1 = 30.2.
                        if (finalMainPlayer.ongoingPoints < finalMainPlayer.currentBidding) {

                            finalMainPlayer.points += 10;
                        } else
                            finalMainPlayer.points += 0.1f;
                        finalMainPlayer.ongoingPoints++;
                        // The trick count shown beside the winner is refreshed with the new
                        // ongoingPoints.
                        finalMainPlayer.bid.setText(finalMainPlayer.ongoingPoints);
                        // A null playGroup marks that no card is on the table. getCard tests for
                        // this to decide whether the computer player leads the next trick.
                        GameScreen.gameScreen.playGroup = null;

                        // An empty hand for player1 ends the round. ResultScreen then replaces the
                        // current screen and is handed the game's two existing stages.
                        if (player1.playerCardList.size() == 0) {
                            ((Game) Gdx.app.getApplicationListener()).setScreen(new ResultScreen(GameScreen.gameScreen.gameStage, GameScreen.gameScreen
                                    .bgStage));
                        }
                    }
                })));
            }
        })));
    }

    /**************************************************return Player*********************************************************************/
    /**************************************************return Player*********************************************************************/
    /**************************************************return Player*********************************************************************/

    public static Player getPlayer(Player player1, Player player2) {
        // Returns whichever player's first played card wins, or null if no rule decides. The rules
        // are tried in order: same color, trump, matching playGroup's recorded best card, matching
        // the player's currentValueOfPlayingCardGroups, then value and cardOrder.
        Player finalPlayer = null;
        // If only player1 has played, player2 is replaced by player1. If player1 has not played,
        // player1 is replaced by player2. Either way both references point to one player, whose
        // card ties with itself on color and value, so the result is null.
        if (player1 != null && player1.playerPlayList != null && player1.playerPlayList.size() != 0) {
            if (player2 == null || player2.playerPlayList == null || player2.playerPlayList.size() == 0)
                player2 = player1;
        } else
            player1 = player2;
        Card card1 = null, card2 = null;
        // An exception from reading the first played card, such as from an empty list, is caught.
        // The handler only fills a null player reference from the other one and does not read the
        // cards again.
        try {
            card1 = player1.playerPlayList.get(0);
            card2 = player2.playerPlayList.get(0);
        } catch (Exception e) {
            player1 = player1 == null ? player2 : player1;
            player2 = player2 == null ? player1 : player2;
        }
        // The same null fill is repeated for the path where no exception was thrown.
        player1 = player1 == null ? player2 : player1;
        player2 = player2 == null ? player1 : player2;
        // For the same color the higher value wins, for example heart 12 against heart 9 gives
        // player1. Equal values assign nothing, so the result stays null.
        if (card1.color.equals(card2.color)) {
            if (card1.value <= card2.value) {
                if (card1.value < card2.value)
                    finalPlayer = player2;
            } else
                finalPlayer = player1;
        } else {
            // For different colors, a card whose trump field is "trump" wins, and card1 is checked
            // before card2.
            if (card1.trump.equals("trump"))
                finalPlayer = player1;
            else {
                if (card2.trump.equals("trump"))
                    finalPlayer = player2;
                else {
                    // With no trump involved, a card equal to the highest card recorded on
                    // playGroup wins. This reads GameScreen.gameScreen.playGroup, so this branch
                    // needs a trick in progress.
                    if (GameScreen.gameScreen.playGroup.highestColor.equals(card1.color) &&
                            GameScreen.gameScreen.playGroup.highestValue == card1.value)
                        finalPlayer = player1;
                    else {
                        if (GameScreen.gameScreen.playGroup.highestColor.equals(card2.color) &&
                                GameScreen.gameScreen.playGroup.highestValue == card2.value)
                            finalPlayer = player2;
                        else {
                            // If exactly one card's color equals its own player's
                            // currentValueOfPlayingCardGroups, that card wins.
                            if (card1.color.equals(player1.currentValueOfPlayingCardGroups) && !card2.color.equals(player2.currentValueOfPlayingCardGroups))
                                finalPlayer = player1;
                            else {
                                if (!card1.color.equals(player1.currentValueOfPlayingCardGroups) && card2.color.equals(player2.currentValueOfPlayingCardGroups))
                                    finalPlayer = player2;
                                else {
                                    // When neither card matches, the higher value wins, and on
                                    // equal value the higher cardOrder wins. When both cards
                                    // match, no branch assigns and the result is null.
                                    if (!card1.color.equals(player1.currentValueOfPlayingCardGroups) && !card2.color.equals(player2.currentValueOfPlayingCardGroups)) {

                                        if (card1.value <= card2.value) {
                                            if (card1.value < card2.value)
                                                finalPlayer = player2;
                                            else {
                                                if (card1.value == card2.value) {

                                                    if (card1.cardOrder <= card2.cardOrder) {
                                                        if (card1.cardOrder < card2.cardOrder) {
                                                            finalPlayer = player2;
                                                        }
                                                    } else
                                                        finalPlayer = player1;
                                                }
                                            }
                                        } else
                                            finalPlayer = player1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every call writes its result, null included, to GameScreen.pichlaPlayer. After the fold
        // in playingCardsLogic it holds the final pairwise result, and the exit panel saves that
        // player's name.
        GameScreen.pichlaPlayer = finalPlayer;
        return finalPlayer;
    }

    /**************************************************Result Panel*********************************************************************/
    /**************************************************Result Panel*********************************************************************/
    /**************************************************Result Panel*********************************************************************/


    static public Group getResultPanel(Stage gameStage) {
        // The totals are reset because the loops below rebuild them from the complete per-round
        // arrays.
        finalPlayer1Point = 0;
        finalPlayer2Point = 0;
        finalPlayer3Point = 0;
        finalPlayer4Point = 0;
        Group resultPanel = new Group();


        // Each call appends one round per player. A made bid stores bid*10 plus the overtricks,
        // for example bid 4 with 6 tricks gives 40+2 = 42, shown as 4.2. A missed bid stores
        // -bid*10, so bid 4 with 3 tricks gives -40, shown as -4.0. Calling this twice in a round
        // records that round twice.
        if (GameScreen.gameScreen.player1.ongoingPoints >= GameScreen.gameScreen.player1.currentBidding) {

            Constants.player1PointArray.add((float) (GameScreen.gameScreen.player1.currentBidding * 10) +
                    (GameScreen.gameScreen.player1.ongoingPoints - GameScreen.gameScreen.player1.currentBidding));

        } else {
            Constants.player1PointArray.add(-(float)GameScreen.gameScreen.player1.currentBidding*10);

        }
        if (GameScreen.gameScreen.player2.ongoingPoints >= GameScreen.gameScreen.player2.currentBidding)

        {
            Constants.player2PointArray.add((float) (GameScreen.gameScreen.player2.currentBidding * 10) +
                    (GameScreen.gameScreen.player2.ongoingPoints - GameScreen.gameScreen.player2.currentBidding));

        } else {

            Constants.player2PointArray.add(-(float)GameScreen.gameScreen.player2.currentBidding*10);
        }
        if (GameScreen.gameScreen.player3.ongoingPoints >= GameScreen.gameScreen.player3.currentBidding)
        {
            Constants.player3PointArray.add((float) (GameScreen.gameScreen.player3.currentBidding * 10) +
                    (GameScreen.gameScreen.player3.ongoingPoints - GameScreen.gameScreen.player3.currentBidding));
        } else {
            Constants.player3PointArray.add(-(float)GameScreen.gameScreen.player3.currentBidding*10);
        }
        if (GameScreen.gameScreen.player4.ongoingPoints >= GameScreen.gameScreen.player4.currentBidding) {
            Constants.player4PointArray.add((float) (GameScreen.gameScreen.player4.currentBidding * 10) +
                    (GameScreen.gameScreen.player4.ongoingPoints - GameScreen.gameScreen.player4.currentBidding));
        } else {
            Constants.player4PointArray.add(-(float)GameScreen.gameScreen.player4.currentBidding*10);
        }


        // A new BitmapFont is loaded from scorefont-export.fnt on each call and shared by every
        // label in this panel.
        Label.LabelStyle resultPanelFont = new Label.LabelStyle();
        BitmapFont font = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
        resultPanelFont.font = font;
        int counter = 1;
        // Rows start at y 670 and step down 35 per round, so round i sits at 670 - 35*(i-1). Round
        // 3, for example, lands at 600.
        float player1Y = 670;
        float rowY = player1Y;

        // The row numbers follow player1's array length. All four arrays grow together above, so
        // the lengths match.
        for (int i = counter; i <= Constants.player1PointArray.size(); i++)
        {
            Label counterLabel = new Label("" + i, resultPanelFont);
            resultPanel.addActor(counterLabel);
            counterLabel.setPosition(60, rowY);
            rowY += -35;
        }
        for (Float p : Constants.player1PointArray) {
            // Per-round labels show the stored value divided by 10, so 42 prints as "4.2".
            // Negative values are drawn 10 px further left in each column; the columns sit at x
            // 200, 410, 600 and 765.
            Label resultPanelPoint = new Label(p/10 + "", resultPanelFont);

            resultPanel.addActor(resultPanelPoint);
            resultPanelPoint.setPosition(200, player1Y);
            if(p<0)
                resultPanelPoint.setPosition(190,player1Y);
            player1Y += -35;
            // The total adds up the raw stored values. Rounds of 42 and -40 therefore give a total
            // label of "2.0", which is not divided by 10.
            finalPlayer1Point += p;
        }


        Label player1TotalLabel = new Label(finalPlayer1Point + "", resultPanelFont);
        player1TotalLabel.setPosition(300, 145);
        // result panel position of player2
        float player2Y = 670;
        for (Float p : Constants.player2PointArray)
        {
            Label resultPanelPoint = new Label(p/10 + "", resultPanelFont);
            resultPanel.addActor(resultPanelPoint);
            resultPanelPoint.setPosition(410, player2Y);
            if(p<0)
                resultPanelPoint.setPosition(400,player2Y);
            player2Y += -35;
            finalPlayer2Point += p;
        }
        Label player2TotalLabel = new Label(finalPlayer2Point + "", resultPanelFont);
        player2TotalLabel.setPosition(350, 145);
        // result panel position of player3
        float player3Y = 670;
        for (Float p : Constants.player3PointArray) {
            Label resultPanelPoint = new Label(p/10 + "", resultPanelFont);
            resultPanel.addActor(resultPanelPoint);
            resultPanelPoint.setPosition(600, player3Y);
            if(p<0)
                resultPanelPoint.setPosition(590,player3Y);
            player3Y += -35;
            finalPlayer3Point += p;
        }
        Label player3TotalLabel = new Label(finalPlayer3Point + "", resultPanelFont);
        player3TotalLabel.setPosition(490, 150);
        // result panel position of player4
        float player4Y = 670;
        for (Float p : Constants.player4PointArray) {
            Label resultPanelPoint = new Label(p/10 + "", resultPanelFont);
            resultPanel.addActor(resultPanelPoint);
            resultPanelPoint.setPosition(765, player4Y);
            if(p<0)
                resultPanelPoint.setPosition(755,player4Y);
            player4Y += -35;
            finalPlayer4Point += p;
        }

        Label player4TotalLabel = new Label(finalPlayer4Point + "", resultPanelFont);

        // This label is added to gameStage itself, not to the returned group, so its position
        // 620,150 is in stage coordinates.
        gameStage.addActor(player4TotalLabel);

        player4TotalLabel.setPosition(620, 150);

        resultPanelHeight = 720f;
        return resultPanel;
    }

    /* Adds the board choices to the group when panelType is 2 */
    public static Group getGameChoicePanel(int panelType, Group choiceGroup) {
        // Only panel type 2 adds anything: three ChooseImages at x 1000 and y 30, 220 and 420. Any
        // other type returns choiceGroup unchanged.
        if (panelType == 2) {
            new ChooseImages(choiceGroup, 2, 1000, 30, 1, "board1.png", "");
            new ChooseImages(choiceGroup, 2, 1000, 220, 2, "board3.png", "");
            new ChooseImages(choiceGroup, 2, 1000, 420, 3, "board2.png", "");
        }
        return choiceGroup;
    }

    /**
     * Picks a card for the computer player pr and returns it without removing it from the hand.
     * When playGroup is null it chooses a lead; otherwise it follows against the best card
     * recorded on playGroup. Several fallback steps at the end fill in a card when the earlier
     * rules chose none.
     */
    public static Card getCard(Player pr) {
        // temp is the player's own list, not a copy, so the sort below and the shuffle near the
        // end reorder pr.playerCardList itself.
        ArrayList<Card> temp = pr.playerCardList;

        ArrayList<Card> spadeCard = new ArrayList<Card>();
        ArrayList<Card> heartCard = new ArrayList<Card>();
        ArrayList<Card> cloverCard = new ArrayList<Card>();
        ArrayList<Card> diamondCard = new ArrayList<Card>();
        // Cards are split into one list per suit. A color outside the four names goes into none of
        // them.
        for (Card card : temp) {

            if (card.color.equals("spade")) {
                spadeCard.add(card);
            } else if (card.color.equals("heart")) {
                heartCard.add(card);
            } else if (card.color.equals("clover")) {
                cloverCard.add(card);
            } else if (card.color.equals("diamond")) {
                diamondCard.add(card);
            }
        }
        // After these reverse sorts every list runs from the greatest card to the least by Card's
        // natural ordering. The index arithmetic below relies on this.
        Collections.sort(temp, Collections.<Card>reverseOrder());
        Collections.sort(spadeCard, Collections.<Card>reverseOrder());
        Collections.sort(heartCard, Collections.<Card>reverseOrder());
        Collections.sort(cloverCard, Collections.<Card>reverseOrder());
        Collections.sort(diamondCard, Collections.<Card>reverseOrder());

        // Suits are listed spade, heart, diamond, clover. Only the lead branch uses this list, and
        // it shuffles it first.
        ArrayList<ArrayList<Card>> sequence = new ArrayList<ArrayList<Card>>();
        sequence.add(spadeCard);
        sequence.add(heartCard);
        sequence.add(diamondCard);
        sequence.add(cloverCard);


        Card returnCard = null;
        if (GameScreen.gameScreen.playGroup == null) {
            // The shuffle decides which suit lands in each position. getShortestSuit keeps the
            // earlier list on a tie, so this makes the choice among equally short suits random.
            Collections.shuffle(sequence);
            // For each card, count is the number of same-color cards in externalList with a higher
            // value. The loop stops at the first card where value + count equals 14; a 12 with two
            // higher cards of its color already played gives 12 + 2 = 14. The next three loops
            // repeat this for the other positions.
            if (sequence.get(0).size() > 0) {
                for (Card card : sequence.get(0)) {
                    int count = 0;
                    for (Card playedCard : externalList) {
                        if (card.value < playedCard.value && card.color.equals(playedCard.color))
                            count++;
                    }
                    if (card.value + count == 14) {
                        break;
                    }
                }
            }
            if (sequence.get(1).size() > 0) {
                for (Card card : sequence.get(1)) {
                    int count = 0;
                    for (Card playedCard : externalList) {
                        if (card.value < playedCard.value && card.color.equals(playedCard.color))
                            count++;
                    }
                    if (card.value + count == 14) {
                        break;
                    }
                }
            }
            if (sequence.get(2).size() > 0) {
                for (Card card : sequence.get(2)) {
                    int count = 0;
                    for (Card playedCard : externalList) {
                        if (card.value < playedCard.value && card.color.equals(playedCard.color))
                            count++;
                    }
                    if (card.value + count == 14) {
                        break;
                    }
                }
            }
            if (sequence.get(3).size() > 0) {
                for (Card card : sequence.get(3)) {
                    int count = 0;
                    for (Card playedCard : externalList) {
                        if (card.value < playedCard.value && card.color.equals(playedCard.color))
                            count++;
                    }
                    if (card.value + count == 14) {
                        break;
                    }
                }
            }
            // The lead comes from the shortest non-empty suit, and its last element is taken,
            // which is its lowest card after the descending sort. Example: spades [13,9,4] and
            // hearts [10,2] lead heart 2.
            ArrayList<Card> temp1 = getShortestSuit(sequence.get(0), sequence.get(1), sequence.get(2), sequence.get(3));
            if (temp1.size() > 0) {
                /// if Last Card
                returnCard = temp1.get(temp1.size() - 1);
            } else {
                // temp1 can only be empty when all four suit lists are empty. In that case temp2
                // and temp3 are empty as well, and returnCard stays null.
                ArrayList<Card> temp2 = getShorterSuit(temp1, sequence.get(2));
                if (temp2.size() > 0) {
                    returnCard = temp2.get(temp2.size() - 1);
                } else {
                    ArrayList<Card> temp3 = getShorterSuit
                            (temp2, sequence.get(3));
                    if (temp3.size() > 0) {
                        returnCard = temp3.get(temp3.size() - 1);
                    } else {
                        returnCard = null;
                    }
                }
            }
            // If the chosen lead is a trump, each suit is re-sorted ascending. The lowest card of
            // the first suit, in the order heart, spade, clover, diamond, whose lowest card is not
            // a trump replaces it. If every such card is a trump, the trump lead stays.
            if (returnCard != null) {
                if (returnCard.trump.equals("trump")) {//Try other
                    Collections.sort(heartCard);
                    Collections.sort(diamondCard);
                    Collections.sort(cloverCard);
                    Collections.sort(spadeCard);
                    if (heartCard.size() > 0 && !heartCard.get(0).trump.equals("trump")) {
                        returnCard = heartCard.get(0);
                    } else if (spadeCard.size() > 0 && !spadeCard.get(0).trump.equals("trump")) {
                        returnCard = spadeCard.get(0);
                    } else if (cloverCard.size() > 0 && !cloverCard.get(0).trump.equals("trump")) {
                        returnCard = cloverCard.get(0);
                    } else if (diamondCard.size() > 0 && !diamondCard.get(0).trump.equals("trump")) {
                        returnCard = diamondCard.get(0);
                    }
                }
            }
            // Leading creates a new playGroup from the lead card's value and color and adds it to
            // playerGroup. Later calls in this trick then take the following branch. returnCard is
            // read here without a null test.
            GameScreen.gameScreen.playGroup = new playGroup(returnCard.value, returnCard.color);
            GameScreen.gameScreen.playerGroup.addActor(GameScreen.gameScreen.playGroup);
        } else {
            // If highestColor still equals the lead color, no card of another suit has taken over
            // the trick.
            if (GameScreen.gameScreen.playGroup.color.equals(GameScreen.gameScreen.playGroup.highestColor)) {
                ArrayList<Card> temp1 = getSuitCards(spadeCard, heartCard, cloverCard, diamondCard, GameScreen.gameScreen.playGroup.color);
                if (temp1.size() > 0) {
                    Card tempCard = null;
                    // temp1 runs from high to low, so the loop ends holding the lowest card that
                    // still beats highestValue. Example: hearts [13,10,7] against a highest value
                    // of 8 leaves tempCard at 10.
                    for (Card card : temp1) {
                        if (card.value > GameScreen.gameScreen.playGroup.highestValue) {
                            tempCard = card;
                        }
                    }
                    int count = 0;
                    if (tempCard != null) {
                        for (Card ca : externalList) {
                            if (ca.value > tempCard.value && ca.color.equals(tempCard.color))
                                count++;
                        }
                    }
                    // When the count test holds, temp1 is re-sorted ascending. With three children
                    // in playGroup, only the lowest card is examined, and it replaces tempCard if
                    // it beats highestValue. With two children, it replaces tempCard only if it
                    // also has a value of at least 11. The chosen card is then recorded as the
                    // trick's highest.
                    if (tempCard != null && tempCard.value + count == 14) {
                        Collections.sort(temp1);
                        if (GameScreen.gameScreen.playGroup.getChildren().size == 3) {
                            for (Card ca : temp1) {
                                if (ca.value > GameScreen.gameScreen.playGroup.highestValue) {
                                    tempCard = ca;
                                }
                                break;
                            }
                        } else if (GameScreen.gameScreen.playGroup.getChildren().size == 2) {
                            for (Card ca : temp1) {
                                if (ca.value > GameScreen.gameScreen.playGroup.highestValue && ca.value >= 11) {
                                    tempCard = ca;
                                    break;
                                } else
                                    break;
                            }
                        }
                        GameScreen.gameScreen.playGroup.highestColor = tempCard.color;
                        GameScreen.gameScreen.playGroup.highestValue = tempCard.value;
                        returnCard = tempCard;
                    } else {
                        // Otherwise temp1 is still in descending order, so the first card that
                        // beats highestValue is the highest card held. With hearts [13,10,7]
                        // against 8, that is 13, and it is recorded on playGroup.
                        if (tempCard != null && count + tempCard.value != 14) {
                            for (Card ca : temp1) {
                                if (ca.value > GameScreen.gameScreen.playGroup.highestValue) {
                                    GameScreen.gameScreen.playGroup.highestColor = ca.color;
                                    GameScreen.gameScreen.playGroup.highestValue = ca.value;
                                    returnCard = ca;
                                    break;
                                }
                            }
                        } else if (tempCard == null) {
                            Collections.sort(temp1);
                            returnCard = temp1.get(0);
                        }
                    }
                } else if (temp1.size() == 0) {
                    ArrayList<Card> temp2 = null;
                    // Being void in the lead color, the player looks at the trump suit.
                    // TRUMP_SELECTION 0 to 3 maps to spade, heart, clover and diamond; any other
                    // value leaves temp2 null.
                    if (Constants.TRUMP_SELECTION == 0)
                        temp2 = spadeCard;
                    else if (Constants.TRUMP_SELECTION == 1)
                        temp2 = heartCard;
                    else if (Constants.TRUMP_SELECTION == 2)
                        temp2 = cloverCard;
                    else if (Constants.TRUMP_SELECTION == 3)
                        temp2 = diamondCard;
                    if (temp2 != null && temp2.size() > 0) {
                        // The trump list is shuffled and its last card taken, so the trump chosen
                        // is random. It is recorded as the new highest card.
                        Collections.shuffle(temp2);
                        returnCard = temp2.get(temp2.size() - 1);
                        GameScreen.gameScreen.playGroup.highestColor = returnCard.color;
                        GameScreen.gameScreen.playGroup.highestValue = returnCard.value;
                    } else {
                        // Without trumps, the lowest card of the shortest non-empty suit is
                        // played. An empty hand leaves returnCard null.
                        temp1 = getShortestSuit(spadeCard, heartCard, cloverCard, diamondCard);
                        Collections.sort(temp1);
                        if (temp1.size() > 0)
                            returnCard = temp1.get(0);
                    }
                }
            } else { // the lead suit has already been beaten by another suit
                // Another suit already leads the trick, so the player follows the lead color with
                // its lowest card, the last one in descending order.
                ArrayList<Card> temp1 = getSuitCards(spadeCard, heartCard, cloverCard, diamondCard, GameScreen.gameScreen.playGroup.color);
                Card tempCard = null;
                if (temp1.size() > 0) {
                    tempCard = temp1.get(temp1.size() - 1);
                } else {
                    // Void in the lead color, the first card in hand order that beats highestValue
                    // in highestColor is played and recorded.
                    for (Card c : pr.playerCardList) {
                        if (c.value > GameScreen.gameScreen.playGroup.highestValue && c.color.equals
                                (GameScreen.gameScreen.playGroup.highestColor)) {
                            GameScreen.gameScreen.playGroup.highestColor = c.color;
                            GameScreen.gameScreen.playGroup.highestValue = c.value;
                            tempCard = c;
                            break;
                        }
                    }
                }
                returnCard = tempCard;
                if (tempCard == null) {
                    // Fall back to the lowest non-trump card
                    Collections.sort(heartCard);
                    Collections.sort(diamondCard);
                    Collections.sort(cloverCard);
                    Collections.sort(spadeCard);
                    if (heartCard.size() > 0 && !heartCard.get(0).trump.equals("trump")) {
                        returnCard = heartCard.get(0);
                    } else if (spadeCard.size() > 0 && !spadeCard.get(0).trump.equals("trump")) {
                        returnCard = spadeCard.get(0);
                    } else if (cloverCard.size() > 0 && !cloverCard.get(0).trump.equals("trump")) {
                        returnCard = cloverCard.get(0);
                    } else if (diamondCard.size() > 0 && !diamondCard.get(0).trump.equals("trump")) {
                        returnCard = diamondCard.get(0);
                    }
                }
            }
        }
        // Both branches reach this step when no rule above chose a card.
        if (returnCard == null) {
            //For Non Trump
            Collections.sort(heartCard);
            Collections.sort(diamondCard);
            Collections.sort(cloverCard);
            Collections.sort(spadeCard);
            if (heartCard.size() > 0 && !heartCard.get(0).trump.equals("trump")) {
                returnCard = heartCard.get(0);
            } else if (spadeCard.size() > 0 && !spadeCard.get(0).trump.equals("trump")) {
                returnCard = spadeCard.get(0);
            } else if (cloverCard.size() > 0 && !cloverCard.get(0).trump.equals("trump")) {
                returnCard = cloverCard.get(0);
            } else if (diamondCard.size() > 0 && !diamondCard.get(0).trump.equals("trump")) {
                returnCard = diamondCard.get(0);
            }
        }
        // The loop keeps overwriting returnCard, so the last non-trump card in hand order is the
        // one kept.
        if (returnCard == null) {
            for (Card c : pr.playerCardList) {
                if (!c.trump.equals("trump"))
                    returnCard = c;
            }
        }
        // The hand is shuffled in place and its first card taken. returnCard stays null only when
        // the hand is empty.
        if (returnCard == null) {
            Collections.shuffle(pr.playerCardList);
            if (pr.playerCardList.size() > 0) {
                returnCard = pr.playerCardList.get(0);
            }
        }
        return returnCard;
    }

    /**
     * Any color other than spade, heart or clover, including an unknown string, returns the
     * diamond list.
     */
    static ArrayList<Card> getSuitCards(ArrayList<Card> spadeCard, ArrayList<Card> heartCard, ArrayList<Card>
            cloverCard, ArrayList<Card> diamondCard, String color) {
        if (color.equals("spade"))
            return spadeCard;
        else if (color.equals("heart"))
            return heartCard;
        else if (color.equals("clover"))
            return cloverCard;
        else
            return diamondCard;
    }

    /**
     * Example with sizes spade 3, heart 0, clover 2, diamond 2: the first step keeps spade because
     * the empty heart list is skipped. The second step picks clover, since 2 is less than 3, and
     * the tie with diamond keeps clover. The result is an empty list only when all four are empty.
     */
    static ArrayList<Card> getShortestSuit(ArrayList<Card> spadeCard, ArrayList<Card> heartCard, ArrayList<Card>
            cloverCard, ArrayList<Card> diamondCard) {
        ArrayList<Card> temp1 = getShorterSuit(spadeCard, heartCard);
        ArrayList<Card> temp = getShorterSuit(temp1, cloverCard);
        return getShorterSuit(temp, diamondCard);
    }

    /**
     * Returns the shorter of two lists, ignoring empty ones. On equal sizes the first list wins
     * unless it is empty. getShortestSuit chains this across all four suits, spade first on ties.
     */
    static ArrayList<Card> getShorterSuit(ArrayList<Card> first, ArrayList<Card> second) {
        if (first.size() < second.size() && first.size() != 0)
            return first;
        else if (second.size() < first.size() && second.size() != 0)
            return second;
        else {
            return (first.size() == 0 ? second : first);
        }
    }

    /***************************************Exit panel*******************************************/
    /***************************************Exit panel*******************************************/
    /***************************************Exit panel*******************************************/

    public static Group getExitPanel(final int count, final Stage gameStage, final Stage bgStage) {
        // count selects how Leave behaves. With 0 it marks gameOpened and switches to MainScreen.
        // With 1 it saves the round when gameOpened is set and then quits the application.
        // Continue with count 1 also sets MainScreen.isQuit to false.
        final Group exitPanel = new Group();
        // The game stays paused while this panel is shown, and only Continue sets pause back to
        // false.
        if(GameScreen.gameScreen!=null)
        GameScreen.gameScreen.pause=true;
        // The black image sits first in the group, so it is drawn beneath the buttons. Because it
        // is touchable, touches inside its bounds stop there instead of reaching actors behind the
        // panel.
        final Image blackImage = getImage(exitPanel, "label", "black.png", -500, -500, 2400, 1400, 2, 2, true, Touchable
                .enabled);
        final Image exitPanelBlueImage = getImage(exitPanel, "label", "panel/exit/exitpanel.png", 0, 0, 580, 420, 1, 1, true,
                Touchable.enabled);


                                    /* For Continue And Leave */
        final Image continueButtonImage = getImage(exitPanel, "label", "panel/exit/continue.png", 60, 50, 200, 84, 1, 1, true,
                Touchable.enabled);
        final Image leaveButtonImage = getImage(exitPanel, "label", "panel/exit/leavenow.png", 360 - 40, 50, 200, 84, 1, 1, true,
                Touchable.enabled);




                                                /* For Origin */

        continueButtonImage.setOrigin(continueButtonImage.getWidth() / 2, continueButtonImage.getHeight() / 2);
        leaveButtonImage.setOrigin(leaveButtonImage.getWidth() / 2, leaveButtonImage.getHeight() / 2);

        /* For Action */

        continueButtonImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so that touchUp is delivered to this listener.
                continueButtonImage.addAction(Actions.scaleBy(0.2f, 0.2f));
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON)
                    MainClass.buttonClick.play();
                if(GameScreen.gameScreen!=null)
                GameScreen.gameScreen.pause=false;
                if (count == 1)
                    MainScreen.isQuit = false;
                // clear drops the panel's children, actions and listeners, and remove detaches the
                // panel from its parent.
                exitPanel.clear();
                exitPanel.remove();


            }

        });

        leaveButtonImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leaveButtonImage.addAction(Actions.scaleBy(0.2f, 0.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON)
                    MainClass.buttonClick.play();
                // With count 0, isQuit is set before the branch further down replaces the screen.
                if (count == 0) {
                    MainScreen.isQuit = true;
                }
                // Saving needs count 1, a live GameScreen and gameOpened. Whether or not anything
                // was saved, count 1 ends with Gdx.app.exit.
                if (count == 1&&GameScreen.gameScreen!=null) {
                    if(gameOpened) {
                        // The saved player is stored under "cpichlaPlayer", with "player1" used
                        // when none is recorded.
                        if (GameScreen.pichlaPlayer != null) {
                            MainClass.pichalaPlayerPrefrences.putString("cpichlaPlayer", GameScreen.pichlaPlayer.getName());
                            MainClass.pichalaPlayerPrefrences.flush();
                        } else {
                            MainClass.pichalaPlayerPrefrences.putString("cpichlaPlayer", "player1");
                            MainClass.pichalaPlayerPrefrences.flush();
                        }
                        // Saves the round number and each player's bid and trick count under keys
                        // such as "cplayer1Bid" and "cplayer1Points", flushing after each player.
                        MainClass.roundPrefrence.putInteger("croundPrefrence", Constants.ROUND);
                        MainClass.roundPrefrence.flush();

                        MainClass.Player1Bid.putInteger("cplayer1Bid", GameScreen.gameScreen.player1.currentBidding);
                        MainClass.Player1Bid.putInteger("cplayer1Points", GameScreen.gameScreen.player1.ongoingPoints);
                        MainClass.Player1Bid.flush();
                        MainClass.Player2Bid.putInteger("cplayer2Bid", GameScreen.gameScreen.player2.currentBidding);
                        MainClass.Player2Bid.putInteger("cplayer2Points", GameScreen.gameScreen.player2.ongoingPoints);
                        MainClass.Player2Bid.flush();
                        MainClass.Player3Bid.putInteger("cplayer3Bid", GameScreen.gameScreen.player3.currentBidding);
                        MainClass.Player3Bid.putInteger("cplayer3Points", GameScreen.gameScreen.player3.ongoingPoints);
                        MainClass.Player3Bid.flush();
                        MainClass.Player4Bid.putInteger("cplayer4Bid", GameScreen.gameScreen.player4.currentBidding);
                        MainClass.Player4Bid.putInteger("cplayer4Points", GameScreen.gameScreen.player4.ongoingPoints);
                        MainClass.Player4Bid.flush();



                        // Cards already played in the unfinished trick go back to the front of
                        // each hand before the hand is saved. Each add(0, c) reverses their order,
                        // so a play list of [A, B] puts B before A in the hand.
                        for (Card c : GameScreen.gameScreen.player1.playerPlayList) {
                            GameScreen.gameScreen.player1.playerCardList.add(0, c);
                        }
                        for (Card c : GameScreen.gameScreen.player2.playerPlayList) {
                            GameScreen.gameScreen.player2.playerCardList.add(0, c);
                        }
                        for (Card c : GameScreen.gameScreen.player3.playerPlayList) {
                            GameScreen.gameScreen.player3.playerCardList.add(0, c);
                        }
                        for (Card c : GameScreen.gameScreen.player4.playerPlayList) {
                            GameScreen.gameScreen.player4.playerCardList.add(0, c);
                        }

         /****************************************************** * Clear Card     **********************************************************************/

                        for (int m = 0; m < 13; m++) {
                            MainClass.Player1CardValue[m].putInteger(m + "ci", 0);
                            MainClass.Player1CardValue[m].flush();
                            MainClass.Player1CardColor[m].putString(m + "cii", "");
                            MainClass.Player1CardColor[m].flush();
                            MainClass.Player1CardString[m].putString(m + "ciii", "");
                            MainClass.Player1CardString[m].flush();
                            MainClass.Player2CardValue[m].putInteger(m + "cj", 0);
                            MainClass.Player2CardValue[m].flush();
                            MainClass.Player2CardColor[m].putString(m + "cjj", "");
                            MainClass.Player2CardColor[m].flush();
                            MainClass.Player2CardString[m].putString(m + "cjjj", "");
                            MainClass.Player2CardString[m].flush();
                            MainClass.Player3CardValue[m].putInteger(m + "ck", 0);
                            MainClass.Player3CardValue[m].flush();
                            MainClass.Player3CardColor[m].putString(m + "ckk", "");
                            MainClass.Player3CardColor[m].flush();
                            MainClass.Player3CardString[m].putString(m + "ckkk", "");
                            MainClass.Player3CardString[m].flush();
                            MainClass.Player4CardValue[m].putInteger(m + "cl", 0);
                            MainClass.Player4CardValue[m].flush();
                            MainClass.Player4CardColor[m].putString(m + "cll", "");
                            MainClass.Player4CardColor[m].flush();
                            MainClass.Player4CardString[m].putString(m + "clll", "");
                            MainClass.Player4CardString[m].flush();
                        }
                        // Each hand is then written slot by slot. r stops at 13, so any cards
                        // beyond the thirteenth are not stored.
                        int r = 0;
                        for (Card localcard : GameScreen.gameScreen.player1.playerCardList) {
                            if (r < 13) {
                                MainClass.Player1CardValue[r].putInteger(r + "ci", localcard.value);
                                MainClass.Player1CardValue[r].flush();
                                MainClass.Player1CardColor[r].putString(r + "cii", localcard.color);
                                MainClass.Player1CardColor[r].flush();
                                MainClass.Player1CardString[r].putString(r + "ciii", localcard.texturePath);
                                MainClass.Player1CardString[r].flush();
                                r++;
                            }
                        }
                        r = 0;
                        for (Card localcard : GameScreen.gameScreen.player2.playerCardList) {
                            if (r < 13) {
                                MainClass.Player2CardValue[r].putInteger(r + "cj", localcard.value);
                                MainClass.Player2CardValue[r].flush();
                                MainClass.Player2CardColor[r].putString(r + "cjj", localcard.color);
                                MainClass.Player2CardColor[r].flush();
                                MainClass.Player2CardString[r].putString(r + "cjjj", localcard.texturePath);
                                MainClass.Player2CardString[r].flush();
                                r++;
                            }
                        }
                        r = 0;
                        for (Card localcard : GameScreen.gameScreen.player3.playerCardList) {
                            if (r < 13) {
                                MainClass.Player3CardValue[r].putInteger(r + "ck", localcard.value);
                                MainClass.Player3CardValue[r].flush();
                                MainClass.Player3CardColor[r].putString(r + "ckk", localcard.color);
                                MainClass.Player3CardColor[r].flush();
                                MainClass.Player3CardString[r].putString(r + "ckkk", localcard.texturePath);
                                MainClass.Player3CardString[r].flush();
                                r++;
                            }
                        }
                        r = 0;
                        for (Card localcard : GameScreen.gameScreen.player4.playerCardList) {
                            if (r < 13) {
                                MainClass.Player4CardValue[r].putInteger(r + "cl", localcard.value);
                                MainClass.Player4CardValue[r].flush();
                                MainClass.Player4CardColor[r].putString(r + "cll", localcard.color);
                                MainClass.Player4CardColor[r].flush();
                                MainClass.Player4CardString[r].putString(r + "clll", localcard.texturePath);
                                MainClass.Player4CardString[r].flush();
                                r++;
                            }
                        }
                    }
                    Gdx.app.exit();
                } else if(count==1)
                    Gdx.app.exit();
                 else if(count==0) {
                    // Creates a new MainScreen with a fresh ExtendViewport stage and a
                    // StretchViewport stage, both sized GAME_WIDTH by GAME_HEIGHT. The current
                    // ROUND is kept in gameScreen.localRound. This path reads
                    // GameScreen.gameScreen without a null test.
                    Game game = (Game) Gdx.app.getApplicationListener();
                    // Marks that a game has been opened, which enables saving it on a later exit
                    // from the menu.
                    gameOpened=true;
                    GameScreen.gameScreen.localRound = Constants.ROUND;
                    exitPanel.remove();
                    game.setScreen
                            (new
                                    MainScreen(new Stage(new ExtendViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT)),
                                    new Stage(new
                                            StretchViewport
                                            (Constants.GAME_WIDTH, Constants.GAME_HEIGHT))));

                }
                // This runs for every path. Removing an actor that has already left its parent has
                // no further effect.
                exitPanel.remove();
            }
        });


        return exitPanel;
    }

    /***************************************Bidding Logic*******************************************/
    /***************************************Bidding Logic*******************************************/
    /***************************************Bidding Logic*******************************************/

    public static void Bidding(final Player player) {
        // Runs only while fewer than four bids have been counted. Player1 gets the interactive
        // panel; any other player gets an automatic bid after a short thinking animation.
        if (Constants.BIDDINGCOUNT < 4) {
            if (player.getName().equals("player1")) {
                getPlayer1Bidding(GameScreen.gameScreen.player1);
            } else {

                // The counter is increased at once, before the 2 s delay, so the check after the
                // bid already counts this player.
                Constants.BIDDINGCOUNT++;
               // The three frames share one position and show in turn for 0.5 s each through
               // nested delayed actions. The last frame hides itself at 1.5 s.
               final Image thinkingImage3 = new Image(getTexture("cyranix/t3.png"));
                player.bidGroup.addActor(thinkingImage3);

                final Image thinkingImage2 = new Image(getTexture("cyranix/t2.png"));
                player.bidGroup.addActor(thinkingImage2);
                thinkingImage3.setVisible(false);
                thinkingImage2.setVisible(false);

                final Image thinkingImage1 = new Image(getTexture("cyranix/t1.png"));
                player.bidGroup.addActor(thinkingImage1);

                thinkingImage1.setPosition(90, 50);
                thinkingImage2.setPosition(90, 50);
                thinkingImage3.setPosition(90, 50);
                thinkingImage1.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        thinkingImage1.setVisible(false);
                        thinkingImage2.setVisible(true);
                        thinkingImage2.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                thinkingImage2.setVisible(false);
                                thinkingImage3.setVisible(true);

                                thinkingImage3.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        thinkingImage3.setVisible(false);
                                    }
                                })));

                            }
                        })));

                    }
                })));

                // A second sequence on thinkingImage1 runs alongside the first. Hidden actors
                // still act, so it fires after 2 s even though the image was hidden at 0.5 s.
                thinkingImage1.addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The estimate runs only when the bid is 0, so a nonzero bid already set
                        // is kept.
                        if (player.currentBidding == 0) {
                            // Estimate the bid from aces, unguarded kings and extra trumps
                            ArrayList<Card> topCardBidding = new ArrayList<Card>();
                            int trumpBid = 0;
                            int kingBid = 0;
                            int trumpCount = 0;
                            // Each value-14 card adds 1 and is remembered. Each value-13 card adds
                            // 1 per remembered 14 of any color, and adds to kingBid if no earlier
                            // 14 shares its color. Other trumps are tallied in trumpCount.
                            // Example, in hand order 14♥, 13♦ plus three other trumps: the total
                            // is 2 after the loop, stays 2 after the king step, and becomes 3
                            // after the trump step.
                            for (Card card : player.playerCardList) {
                                if (card.value == 14) {
                                    trumpBid += 1;
                                    topCardBidding.add(card);
                                } else if (card.value == 13) {
                                    int counter = 0;
                                    for (Card ace : topCardBidding) {
                                        if (ace.color.equals(card.color))
                                            counter++;
                                        trumpBid += 1;
                                    }
                                    if (counter == 0)
                                        kingBid += 1;
                                } else if (card.trump.equals("trump") && card.value != 14 && card.value != 13) {
                                    trumpCount += 1;
                                }
                            }
                            //For King Bidding Logic
                            if (kingBid > 0)
                                trumpBid = (trumpBid + kingBid - 1);
                            //For Also BiddingTrump Count
                            if (trumpCount > 2)
                                trumpBid = (trumpBid + trumpCount - 2);
                            int heart = 0;
                            int spade = 0;
                            int clover = 0;
                            int diamond = 0;
                            for (Card card : player.playerCardList) {
                                if (card.color.equals("heart"))
                                    heart += 1;
                                else if (card.color.equals("clover"))
                                    clover += 1;
                                else if (card.color.equals("diamond"))
                                    diamond += 1;
                                else if (card.color.equals("spade"))
                                    spade += 1;

                            }
                            // One extra point is added when there are more than two spades and at
                            // least one of the other three suits has at most two cards.
                            if ((heart <= 2 && spade > 2) || (clover <= 2 && spade > 2) || (diamond <= 2 && spade > 2)) {
                                trumpBid += 1;
                            }
                            if (trumpBid >= 6) {
                                trumpBid = 5;
                            }
                            // The cap at 5 and the raise from 0 to 1 keep every estimated bid
                            // between 1 and 5.
                            player.currentBidding = trumpBid != 0 ? trumpBid : 1;
                        }
                        // The next bidder is player3 after player2, player1 after player3, and
                        // player2 after player4. Player1's turn continues through
                        // getPlayer1Bidding instead.
                        if (Constants.BIDDINGCOUNT < 4) {
                            if (player.getName().equals("player2")) {
                                Bidding(GameScreen.gameScreen.player3);
                            } else if (player.getName().equals("player3")) {
                                Bidding(GameScreen.gameScreen.player1);
                            } else if (player.getName().equals("player4")) {
                                Bidding(GameScreen.gameScreen.player2);
                            }
                        }
                        player.totalBid.setText(player.currentBidding);
                        thinkingImage1.remove();
                        thinkingImage2.remove();
                    }
                })));
            }
        }
    }

    /**
     * Builds player1's bid panel on gameStage and returns it. The plus and minus buttons move
     * localBid within 1..8 and change the bar by 110 per step. The bid button stores the bid,
     * counts it, and passes the turn to player4 while fewer than four bids are in.
     */
    public static Group getPlayer1Bidding(final Player player) {
        localBid = 1;
        final Label bidLabel = new Label(localBid + "", GameScreen.gameScreen.player1.labelStyle);
        BitmapFont myFont = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
        GameScreen.gameScreen.player1.labelStyle.font = myFont;
        // The font scale lives in the font data, so the final 1.2 applies wherever this font is
        // used.
        myFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        myFont.getData().setScale(1.0f);
        myFont.getData().setScale(1.2f,1.2f);
        final Group panel = new Group();

        final Image bidPanel = new Image(getTexture("bidpanel/bidpanel.png"));
        panel.addActor(bidPanel);

        final Image barBase = new Image(getTexture("bidpanel/barbase.png"));
        panel.addActor(barBase);
        barBase.setPosition(40, 140);
        final Image barTop = new Image(getTexture("bidpanel/bartop.png"));
        panel.addActor(barTop);
        barTop.setPosition(40, 140);
        // The bar starts almost empty; at bid b its width is 0.1 + 110*(b-1), so bid 3 gives
        // 220.1.
        barTop.setWidth(.1f);
        final Image bidButton = new Image(getTexture("bidpanel/bidbutton.png"));
        // This x is replaced further down, where the button is centred on the panel at y 30.
        bidButton.setX(bidButton.getX() + 150);
        panel.addActor(bidButton);
        final Image minusButton = new Image(getTexture("bidpanel/less.png"));

        minusButton.setPosition(100, 60);
        minusButton.setOrigin(minusButton.getWidth() / 2, minusButton.getHeight() / 2);
        panel.addActor(minusButton);
        bidLabel.setPosition(400, 240);
        minusButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                minusButton.addAction(Actions.scaleBy(0.2f, 0.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON)
                    MainClass.buttonClick.play();
                minusButton.addAction(Actions.scaleBy(-0.2f, -0.2f));
                // Stepping down stops at 1, so the bar never shrinks below its starting width.
                if (localBid > 1) {
                    barTop.setWidth(barTop.getWidth() - 110);
                    localBid--;
                    bidLabel.setText(localBid);
                }
            }
        });
        final Image plusButton = new Image(getTexture("bidpanel/add.png"));
        plusButton.setPosition(700, 60);
        plusButton.setOrigin(plusButton.getWidth() / 2, plusButton.getHeight() / 2);
        panel.addActor(plusButton);
        plusButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                plusButton.addAction(Actions.scaleBy(0.2f, 0.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                plusButton.addAction(Actions.scaleBy(-0.2f, -0.2f));
                if (Constants.SOUND_ON)
                    MainClass.buttonClick.play();
                // Stepping up stops at 8, where the bar reaches 0.1 + 770.
                if (localBid < 8) {
                    barTop.setWidth(barTop.getWidth() + 110);
                    localBid++;
                    bidLabel.setText(localBid);
                }
            }
        });
        bidButton.setOrigin(bidButton.getWidth() / 2, bidButton.getHeight() / 2);
        bidButton.setPosition(bidPanel.getWidth() / 2 - bidButton.getWidth() / 2, 30);
        bidButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bidButton.addAction(Actions.scaleBy(0.2f, 0.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON)
                    MainClass.buttonClick.play();
                bidButton.addAction(Actions.scaleBy(-0.2f, -0.2f));
                // Committing the bid copies localBid, shows it, and removes the panel before the
                // count is raised. Player4 then bids automatically while fewer than four bids are
                // in.
                player.currentBidding = localBid;
                player.totalBid.setText(player.currentBidding);
                panel.remove();
                Constants.BIDDINGCOUNT++;
                if (Constants.BIDDINGCOUNT < 4) {
                    Bidding(GameScreen.gameScreen.player4);
                }
            }
        });

        GameScreen.gameScreen.gameStage.addActor(panel);
        // Scaling by -0.2 leaves the panel at 0.8 size around its default bottom-left origin.
        panel.scaleBy(-.2f);
        panel.setPosition(310, 180);
        panel.addActor(bidLabel);
        return panel;
    }

}
