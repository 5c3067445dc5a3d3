/*
 * Static state shared across the game: screen size, sound flags, the deck, bids, per-round point
 * lists and each player's hand. MainClass.create fills most of it from preferences at startup, and
 * other classes read and overwrite these fields directly.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Constants {
    public static final int GAME_WIDTH = 1280;
    public static final int GAME_HEIGHT = 720;
    /**
     * True means sound plays.
     */
    public static boolean SOUND_ON = true;
    public static boolean MUSIC_OFF = false;

    /**
     * Filled with 52 shuffled cards by MainClass.getCards.
     */
    public static ArrayList<Card> allCards = new ArrayList<>();
    public static int player1Bid, player2Bid, player3Bid, player4Bid, CARD_SELECTION, TRUMP_SELECTION, ROUND_SELECTION, BIDDINGCOUNT;
    public static int BOARD_SELECTION = 1;
    public static int player1Points=0, player2Points=0, player3Points=0, player4Points=0;
    /**
     * Index i holds a player's points for round i; getPoints adds to all four lists or to none for
     * each round, so their lengths stay equal.
     */
    public static ArrayList<Float> player1PointArray = new ArrayList<>();
    public static ArrayList<Float> player2PointArray = new ArrayList<>();
    public static ArrayList<Float> player3PointArray = new ArrayList<>();
    public static ArrayList<Float> player4PointArray = new ArrayList<>();
    public static ArrayList<Card> localPlayer1Cards = new ArrayList<>();
    public static ArrayList<Card> localPlayer2Cards = new ArrayList<>();
    public static ArrayList<Card> localPlayer3Cards = new ArrayList<>();
    public static ArrayList<Card> localPlayer4Cards = new ArrayList<>();

    /**
     * Starts at 5 rounds; create also turns a saved 0 into 5.
     */
    public static int ROUND = 5;
    public static boolean RESUMEGAME = false, RESTRICTION = false;

}
