/*
 * A playing card drawn as a scene2d image at three quarters of its texture size, which adds itself
 * to the list it is given. Its trump flag, suit order and points come from its suit and value.
 * Cards compare by value alone, so sorting ignores suit.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public class Card extends Image implements Comparable<Card> {
    public int value, cardOrder;
    public float points;
    public String color, texturePath, trump;

    public Card(int value, String color, String texture, ArrayList<Card> cards) {
        super(Methods.getTexture(texture));
        // The origin is set from the unscaled size before setSize shrinks the card, so it sits at
        // the centre of the full-size texture, not the scaled one.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setSize(getWidth() * 0.75f, getHeight() * 0.75f);
        this.value = value;
        this.color = color;
        trump = "";
        // TRUMP_SELECTION is read only here, when the card is built (0 spade, 1 heart, 2 clover, 3
        // diamond), so it must be set before the deck is created.
        if (Constants.TRUMP_SELECTION == 0 && color.equals("spade")) {
            trump = "trump";
        } else if (Constants.TRUMP_SELECTION == 1 && color.equals("heart")) {
            trump = "trump";
        } else if (Constants.TRUMP_SELECTION == 2 && color.equals("clover")) {
            trump = "trump";
        } else if (Constants.TRUMP_SELECTION == 3 && color.equals("diamond")) {
            trump = "trump";
        }

        cards.add(this);
        setName(value + "");
        if (this.color.equals("spade")) cardOrder = 4;
        if (this.color.equals("heart")) cardOrder = 3;
        if (this.color.equals("clover")) cardOrder = 2;
        if (this.color.equals("diamond")) cardOrder = 1;
        // Values 2 to 9 score 5 and 10 or higher score 10; an ace built with value 14 gives 10.
        if (value < 10) {
            points = 5;
        } else {
            points = 10;
        }
        this.texturePath = texture;
    }

    @Override
    public int compareTo(Card other) {
        if (this.value == other.value) {
            return 0;
        } else if (this.value > other.value) {
            return 1;
        } else {
            return -1;
        }
    }
}
