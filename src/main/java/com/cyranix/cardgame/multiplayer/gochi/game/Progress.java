/*
 * Draws a horizontal fill bar whose filled width follows how far x has moved past startx. setxy
 * sets x, and setTextureSrc turns that offset into a ratio of sizex clamped at 1. draw renders
 * that fraction of the texture at the fixed start point, while act recomputes the ratio each frame
 * and copies the actor's rotation and scale.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Progress extends Actor {

    float ratio;

    public float startx;
    public float starty;

    public float scalex;
    public float scaley;
    public float rotation;
    public float drawx;
    public float drawy;

    public float sizex;
    public float sizey;
    int srcx, srcy, srcw, srch;
    Texture texture;

    public float x;
    public float y;

    public Progress(Group gr, Texture barTexture, float x1, float y1, float sizex1, float sizey1)

    {

        texture = barTexture;
        x = x1;
        y = y1;

        sizex = sizex1;
        sizey = sizey1;
        startx = x;
        starty = y;
        barTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        gr.addActor(this);
        setScale(1);
        setRotation(0);
        setSize(sizex1, sizey1);
        setOrigin(getWidth() / 2, getHeight() / 2);
        // srcw 0 with the full texture height makes the bar start empty, so only its width changes
        // later.
        srcx = srcy = 0;
        srcw = 0;
        srch = barTexture.getHeight();
        drawx = 0;
        drawy = sizey;

        setTextureSrc();
        setPosition(x, y);

        setSize(sizex1, sizey1);

    }

    public void setxy(float rat) {
        x = startx + rat;
        setPosition(x, y);
        setTextureSrc();
    }

    /**
     * Example: with sizex 200, a texture 400 wide and x 50 past startx, ratio is 0.25, srcw is 100
     * and drawx is 50; only ratios of 1 or more are clamped.
     */
    private void setTextureSrc() {
        ratio = (x - startx) / sizex;
        if (ratio >= 1) {
            srcw = texture.getWidth();
            ratio = 1;
        } else {
            srcw = (int) (texture.getWidth() * ratio);
        }
        drawx = ratio * sizex;

        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public float getRatio() {
        return ratio;
    }

    public void act(float delta) {
        super.act(delta);

        rotation = getRotation();
        scalex = getScaleX();
        scaley = getScaleY();
        setTextureSrc();
    }

    public void draw(Batch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);

        // Drawing at startx and starty rather than at the actor's position keeps the bar's left
        // edge fixed while setxy moves x; rotation and scale turn about the bar's centre.
        spriteBatch.draw(texture, startx, starty, sizex / 2, sizey / 2, drawx, drawy, scalex, scaley, rotation, srcx, srcy, srcw, srch, false, false);


    }
}
