/*
 * The libGDX entry point. create loads the sound clips, opens the preference stores, copies saved
 * settings, bids and scores into Constants, and then shows the loading screen. Saved state is
 * spread over many small preference stores, one per card slot or score slot, each holding a key
 * with the same name as the store: for example, store "3ca" holds key "3ca", player 1's points for
 * round 3. The static helpers build and shuffle a new deck, rebuild saved hands, and copy
 * per-round points between the Constants lists and preferences. They index the static arrays, so
 * create must run before any of them.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.LoadingScreen;

import java.util.Collections;

@SuppressWarnings("ALL")
public class MainClass extends Game {
    /**
     * Assigned only when the constructor receives a non-null object; otherwise it stays null.
     */
    public static MyAds adsobj;

    /**
     * Each clip is loaded as a Music stream in create and released in dispose; other classes play
     * them directly, for example buttonClick when SOUND_ON is true.
     */
    public static Music buttonClick, throwCard,shuffle,resultPage, userTurn, winSound, hand;
    public static Preferences soundPrefrences, musicPrefrences,
            roundPrefrence, pichalaPlayerPrefrences, boardSelectionPrefrence, trumpSelectionPrefrence,
            roundSelectionPrefrences, cardSelectionPrefrence;
    /**
     * Thirteen slots per player, one for each card of a hand; slot i keeps the value, the suit and
     * the texture path in three separate stores.
     */
    public static Preferences[] Player1CardValue = new Preferences[13], Player1CardColor = new Preferences[13], Player1CardString = new Preferences[13];
    public static Preferences[] Player2CardValue = new Preferences[13], Player2CardColor = new Preferences[13], Player2CardString = new Preferences[13];
    public static Preferences[] Player3CardValue = new Preferences[13], Player3CardColor = new Preferences[13], Player3CardString = new Preferences[13];
    public static Preferences[] Player4CardValue = new Preferences[13], Player4CardColor = new Preferences[13], Player4CardString = new Preferences[13];
    
    /**
     * Twenty score slots per player, where slot i holds that player's points for round i and 0
     * marks an unused slot.
     */
    public static Preferences[] Player1Points = new Preferences[20] ;
    public static Preferences[] Player2Points = new Preferences[20];
    public static Preferences[] Player3Points = new Preferences[20];
    public static Preferences[] Player4Points = new Preferences[20];
    
    public static Preferences Player1Bid, Player2Bid, Player3Bid, Player4Bid;

    public MainClass(MyAds adsobj){
        if(adsobj!=null){
            MainClass.adsobj = adsobj;
        }
    }

    @Override
    public void create() {
        hand = Gdx.audio.newMusic(Gdx.files.internal("music/hand.mp3"));
        shuffle = Gdx.audio.newMusic(Gdx.files.internal("music/shuffle.mp3"));
        buttonClick = Gdx.audio.newMusic(Gdx.files.internal("music/sound_buttonclick.mp3"));
        winSound = Gdx.audio.newMusic(Gdx.files.internal("music/sound_gamewinner.mp3"));
        userTurn = Gdx.audio.newMusic(Gdx.files.internal("music/sound_userturn.mp3"));
        throwCard = Gdx.audio.newMusic(Gdx.files.internal("music/throw.mp3"));
        resultPage = Gdx.audio.newMusic(Gdx.files.internal("music/s8.mp3"));

        soundPrefrences = Gdx.app.getPreferences("csound");
        // Sound defaults to on when nothing has been saved yet.
        Constants.SOUND_ON = soundPrefrences.getBoolean("sound", true);
        musicPrefrences = Gdx.app.getPreferences("cmusic");
        roundPrefrence = Gdx.app.getPreferences("croundPrefrence");

        pichalaPlayerPrefrences = Gdx.app.getPreferences("cpichlaPlayer");
        Player1Bid = Gdx.app.getPreferences("cPlayer1Bid");
        Player2Bid = Gdx.app.getPreferences("cPlayer2Bid");
        Player3Bid = Gdx.app.getPreferences("cPlayer3Bid");
        Player4Bid = Gdx.app.getPreferences("cPlayer4Bid");

        boardSelectionPrefrence = Gdx.app.getPreferences("cboardSelectionPrefrence");
        cardSelectionPrefrence = Gdx.app.getPreferences("ccardSelectionPrefrence");
        trumpSelectionPrefrence = Gdx.app.getPreferences("ctrumpSelectionPrefrence");

        roundSelectionPrefrences = Gdx.app.getPreferences("croundSelectionPrefrences");
        // Opens the 13 card-slot stores per player; getLocalCards reads them by the same index and
        // key scheme.
        for (int count = 0; count < 13; count++) {
            Player1CardValue[count] = Gdx.app.getPreferences(count + "ci");
            Player1CardColor[count] = Gdx.app.getPreferences(count + "cii");
            Player1CardString[count] = Gdx.app.getPreferences(count + "ciii");


            Player2CardValue[count] = Gdx.app.getPreferences(count + "cj");
            Player2CardColor[count] = Gdx.app.getPreferences(count + "cjj");
            Player2CardString[count] = Gdx.app.getPreferences(count + "cjjj");

            Player3CardValue[count] = Gdx.app.getPreferences(count + "ck");
            Player3CardColor[count] = Gdx.app.getPreferences(count + "ckk");
            Player3CardString[count] = Gdx.app.getPreferences(count + "ckkk");

            Player4CardValue[count] = Gdx.app.getPreferences(count + "cl");
            Player4CardColor[count] = Gdx.app.getPreferences(count + "cll");
            Player4CardString[count] = Gdx.app.getPreferences(count + "clll");
        }


        for (int i = 0; i < 20; i++) {
            Player1Points[i] = Gdx.app.getPreferences(i + "ca");
            Player2Points[i] = Gdx.app.getPreferences(i + "cb");
            Player3Points[i] = Gdx.app.getPreferences(i + "cc");
            Player4Points[i] = Gdx.app.getPreferences(i + "cd");
        }
        // getInteger returns 0 for a missing key, so on a first launch the board comes back as 0
        // and is raised to 1 just below, while trump and card selection stay 0.
        Constants.BOARD_SELECTION = boardSelectionPrefrence.getInteger("cboardSelectionPrefrence");

        Constants.TRUMP_SELECTION = trumpSelectionPrefrence.getInteger("ctrumpSelectionPrefrence");
        if(Constants.BOARD_SELECTION ==0){
            Constants.BOARD_SELECTION = 1;
        }
        Constants.CARD_SELECTION = cardSelectionPrefrence.getInteger("ccardSelectionPrefrence");
        Constants.player3Bid = Player3Bid.getInteger("cplayer3Bid");
        Constants.player4Bid = Player4Bid.getInteger("cplayer4Bid");
        Constants.player2Bid = Player2Bid.getInteger("cplayer2Bid");
        Constants.player1Bid = Player1Bid.getInteger("cplayer1Bid");
        // The point totals are read from the bid stores under their own keys, so each bid store
        // holds both a bid and a total.
        Constants.player1Points = Player1Bid.getInteger("cplayer1Points");
        Constants.player2Points = Player2Bid.getInteger("cplayer2Points");
        Constants.player3Points = Player3Bid.getInteger("cplayer3Points");
        Constants.player4Points = Player4Bid.getInteger("cplayer4Points");

        // getPoints reads the Player*Points stores, so it has to run after the loop above opens
        // them.
        getPoints();
        // A stored 0 means nothing was saved; it becomes 5 and is written back so later reads also
        // get 5.
        Constants.ROUND = roundPrefrence.getInteger("croundPrefrence");
        if (Constants.ROUND == 0) {
            Constants.ROUND = 5;
            roundPrefrence.putInteger("croundPrefrence", Constants.ROUND);
            roundPrefrence.flush();
        }

        // Same default-to-5 rule as ROUND, kept in a separate store.
        Constants.ROUND_SELECTION = roundSelectionPrefrences.getInteger("croundSelectionPrefrences");
        if (Constants.ROUND_SELECTION == 0) {
            Constants.ROUND_SELECTION = 5;
            roundSelectionPrefrences.putInteger("croundSelectionPrefrences",Constants.ROUND_SELECTION);
            roundSelectionPrefrences.flush();
        }


        // The loading screen gets two stages: one with an ExtendViewport, which keeps the 1280x720
        // aspect ratio by extending the world, and one with a StretchViewport, which fills the
        // window by stretching.
        setScreen(new LoadingScreen(new Stage(new ExtendViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT)), new Stage(new StretchViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT))));

    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        hand.dispose();
        shuffle.dispose();
        buttonClick.dispose();
        winSound.dispose();
        userTurn.dispose();
        throwCard.dispose();
        resultPage.dispose();
    }

    /**
     * Rebuilds the four point lists from slots 0 to 19, keeping a round when any player has a
     * nonzero score there. Empty slots close up: if slot 2 is all zero but slot 3 is not, slot 3's
     * scores land at index 2. Because a round is kept or dropped for all four players at once, the
     * lists stay the same length.
     */
    public static void getPoints() {
        Constants.player1PointArray.clear();
        Constants.player2PointArray.clear();
        Constants.player3PointArray.clear();
        Constants.player4PointArray.clear();
        for (int count = 0; count < 20; count++) {
            if (MainClass.Player1Points[count].getFloat(count + "ca") != 0 ||
                    MainClass.Player2Points[count].getFloat(count + "cb") != 0 ||
                    MainClass.Player3Points[count].getFloat(count + "cc") != 0 ||
                    MainClass.Player4Points[count].getFloat(count + "cd") != 0) {
                Constants.player1PointArray.add(MainClass.Player1Points[count].getFloat(count + "ca"));
                Constants.player2PointArray.add(MainClass.Player2Points[count].getFloat(count + "cb"));
                Constants.player3PointArray.add(MainClass.Player3Points[count].getFloat(count + "cc"));
                Constants.player4PointArray.add(MainClass.Player4Points[count].getFloat(count + "cd"));
            }
        }
    }

    public static void getCards() {
        // Takes the previous deck's actors off their parent before clearing the list, so a redeal
        // does not leave old cards on screen.
        if (Constants.allCards.size() > 0) {
            for (Card allCardActors : Constants.allCards) {
                allCardActors.remove();
            }
        }
        Constants.allCards.clear();
        String color = "";
        // Textures are numbered 1 to 52 in build order: spades 1 to 13, hearts 14 to 26, clovers
        // 27 to 39, diamonds 40 to 52. For example, the heart of value 5 gets index 14 + (5 - 2) =
        // 17.
        int index=1;
        for (int colorValue = 0; colorValue < 4; colorValue++) {
            if (colorValue == 0) {
                color = "spade";
            } else if (colorValue == 1) {
                color = "heart";
            } else if (colorValue == 2) {
                color = "clover";
            } else if (colorValue == 3) {
                color = "diamond";
            }
            // Values run from 2 to 14, giving 13 cards per suit; each Card adds itself to allCards
            // in its constructor.
            for (int ival = 2; ival < 15; ival++) {
                new Card(ival, color, "allcards/" + index + ".png", Constants.allCards);
                index++;
            }
        }
        // Fourteen passes of Collections.shuffle, each using its default random source.
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);
        Collections.shuffle(Constants.allCards);

    }
    /**
     * Rebuilds each player's saved hand from the 13 slots and skips any slot whose stored value is
     * 0. The lists are appended to without being cleared, so they should be empty before the call
     * for the hands to match what was saved. Each card's trump flag follows the current
     * TRUMP_SELECTION, not a saved one.
     */
    public static void getLocalCards() {

        for(int i=0; i<13; i++){
            if (Player1CardValue[i].getInteger(i+"ci") != 0){
                new Card(Player1CardValue[i].getInteger(i+"ci"), Player1CardColor[i].getString(i+"cii"), Player1CardString[i].getString(i+"ciii"), Constants.localPlayer1Cards);
            }
            if (Player2CardValue[i].getInteger(i+"cj") != 0){
                new Card(Player2CardValue[i].getInteger(i+"cj"), Player2CardColor[i].getString(i+"cjj"), Player2CardString[i].getString(i+"cjjj"), Constants.localPlayer2Cards);
            }
            if (Player3CardValue[i].getInteger(i+"ck") != 0){
                new Card(Player3CardValue[i].getInteger(i+"ck"), Player3CardColor[i].getString(i+"ckk"), Player3CardString[i].getString(i+"ckkk"), Constants.localPlayer3Cards);
            }
            if (Player4CardValue[i].getInteger(i+"cl") != 0){
                new Card(Player4CardValue[i].getInteger(i+"cl"), Player4CardColor[i].getString(i+"cll"), Player4CardString[i].getString(i+"clll"), Constants.localPlayer4Cards);
            }
        }


    }

    /**
     * First writes 0 to all 20 slots so that slots past the current list length do not keep old
     * scores, then writes list entry a into slot a. All four lists are indexed by
     * player1PointArray's size, so they must be the same length and hold at most 20 entries.
     */
    public static void savePoints() {
        for (int a = 0; a < 20; a++) {
            Player1Points[a].putFloat(a + "ca", 0);
            Player1Points[a].flush();
            Player2Points[a].putFloat(a + "cb", 0);
            Player2Points[a].flush();
            Player3Points[a].putFloat(a + "cc", 0);
            Player3Points[a].flush();
            Player4Points[a].putFloat(a + "cd", 0);
            Player4Points[a].flush();

        }
        for (int a = 0; a < Constants.player1PointArray.size(); a++) {

            Player1Points[a].putFloat(a + "ca", Constants.player1PointArray.get(a));
            Player1Points[a].flush();
            Player2Points[a].putFloat(a + "cb", Constants.player2PointArray.get(a));
            Player2Points[a].flush();
            Player3Points[a].putFloat(a + "cc", Constants.player3PointArray.get(a));
            Player3Points[a].flush();
            Player4Points[a].putFloat(a + "cd", Constants.player4PointArray.get(a));
            Player4Points[a].flush();


        }
        // The round count is saved under the same key that create reads at startup.
        MainClass.roundPrefrence.putInteger("croundPrefrence", Constants.ROUND);
        MainClass.roundPrefrence.flush();

    }



}
