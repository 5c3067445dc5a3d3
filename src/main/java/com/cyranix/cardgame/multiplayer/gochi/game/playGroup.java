/*
 * Group that stores a value and a color, and starts highestValue and highestColor equal to them.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.scenes.scene2d.Group;

public class playGroup extends Group {
    public int value,highestValue;
    public String color,highestColor;

    public playGroup(int value, String color) {
        this.value = value;
        this.color = color;
        highestColor=color;
        highestValue=value;
    }
}
