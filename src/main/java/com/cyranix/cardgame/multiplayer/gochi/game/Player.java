/*
 * Builds one seat of the card table as a libGDX Group. The seat takes 13 consecutive cards from
 * Constants.allCards, shows the seat image, and places a separate bid group with two labels in the
 * parent group. For player2, player3 and player4 the constructor also calls drawCards, which fills
 * the hidden cardGroup with a fan of card backs angled for that seat. drawCards can be called
 * again as the hand shrinks, because it clears the group and narrows the fan.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class Player extends Group {
    public int currentBidding;
    public float points;
    public int ongoingPoints;
    public Group playerPlayeGroup = new Group();
    public boolean status;
    public Group bidGroup = new Group();
    public Group cardGroup = new Group();
    public Image image;
    public Image img;
    public ArrayList<Card> playerCardList = new ArrayList<>();
    public ArrayList<Card> playerPlayList = new ArrayList<>();
    public String currentValueOfPlayingCardGroups;
    public Label.LabelStyle labelStyle;

    public Label totalBid, bid;

    public Player(float x, float y, String name, String playerAssets, boolean status, int startPoint, Group parentGroup) {
        this.status = status;
        // Takes cards startPoint through startPoint+12, so Constants.allCards must hold at least
        // startPoint+13 entries or get throws.
        for (int i = startPoint; i < (startPoint + 13); i++) {
            playerCardList.add(Constants.allCards.get(i));
        }
        addActor(cardGroup);
        // This first image only carries the seat name into drawCards; the image built below is the
        // one added to the player.
        img = new Image(Methods.getTexture(playerAssets));
        setOrigin(getWidth() / 2, getHeight() / 2);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setName(name);
        if (name.equals("player2")) {
            drawCards(cardGroup, -90, -270, playerCardList, img);
        }
        if (name.equals("player3")) {
            drawCards(cardGroup, 0, -180, playerCardList, img);
        }
        if (name.equals("player4")) {
            drawCards(cardGroup, 0, 180, playerCardList, img);
        }
        img = new Image(Methods.getTexture(playerAssets));
        setOrigin(getWidth() / 2, getHeight() / 2);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setName(name);
        this.setName(name);
        addActor(img);
        setSize(img.getWidth(), img.getHeight());
        setPosition(x, y);
        parentGroup.addActor(this);
        // bidGroup is added to parentGroup, not to this player, so these offsets are in the
        // parent's coordinates: player3 and player4 sit at the seat position, player2 is shifted
        // by (120, 17), and any other seat by (165, 4).
        if (name.equals("player3") || name.equals("player4")) {
            bidGroup.setPosition(x, y);
        } else if (name.equals("player2")) {
            bidGroup.setPosition(x + 120, y + 17);
        } else {
            bidGroup.setPosition(x + 165, y + 4);
        }
        labelStyle = new Label.LabelStyle();
        BitmapFont font = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(1f);
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;
        totalBid = new Label("0", labelStyle);
        bid = new Label("0", labelStyle);
        bidGroup.addActor(bid);
        bidGroup.addActor(totalBid);
        totalBid.setPosition(70, 5);
        bid.setPosition(20, 5);
        parentGroup.addActor(bidGroup);
        cardGroup.setVisible(false);
    }

    /**
     * Clears the group, then adds a new group with one back image per card, each sized to its
     * Card, with its scale reduced by 0.2 and rotated one step further along an arc. The arc
     * narrows by 5 degrees at each end for every card missing from 13. For player2 with 10 cards
     * the range becomes -105 to -255, so the interval is -150 / 10 = -15 degrees per card. An
     * empty list adds no images.
     */
    public void drawCards(Group parentGroup, float startPoint, float endPoint, ArrayList<Card> cardArrayList, Image img) {
        parentGroup.clearChildren();
        String back = "redback.png";
        // CARD_SELECTION 0 keeps the red back; any other value uses blue.
        if (Constants.CARD_SELECTION != 0) {
            back = "blueback.png";
        }
        float pos = 0;
        float xOffset = 0;
        float yOffset = 0;
        if (img.getName().equals("player2")) {
            startPoint = startPoint - ((13 - cardArrayList.size()) * 5);
            endPoint = endPoint + ((13 - cardArrayList.size()) * 5);
            xOffset = 50;
        }
        if (!img.getName().equals("player2")) {
            yOffset = 30;
        }
        if (img.getName().equals("player3")) {
            startPoint = startPoint - ((13 - cardArrayList.size()) * 5);
            endPoint = endPoint + ((13 - cardArrayList.size()) * 5);
            xOffset = xOffset - 30;
        }
        if (img.getName().equals("player4")) {
            xOffset = xOffset + 30;
            startPoint = startPoint + ((13 - cardArrayList.size()) * 5);
            endPoint = endPoint - ((13 - cardArrayList.size()) * 5);
        }
        float interval = (endPoint - startPoint) / cardArrayList.size();
        Group group2 = new Group();
        for (Card card : cardArrayList) {
            Image cardImage = new Image(Methods.getTexture(back));
            group2.addActor(cardImage);
            cardImage.setSize(card.getWidth(), card.getHeight());
            cardImage.scaleBy(-0.2f);
            cardImage.setPosition(parentGroup.getWidth() / 2 + xOffset, parentGroup.getHeight() / 2 + yOffset);
            cardImage.rotateBy(startPoint + pos);
            pos = pos + interval;
        }
        // The whole fan is turned by -160 degrees and then moved per seat so it lines up with that
        // seat's image.
        group2.rotateBy(-160);
        if (img.getName().equals("player2")) {
            group2.setPosition(group2.getX() + 150, group2.getY() + 80);
        }
        if (img.getName().equals("player3")) {
            group2.setPosition(group2.getX(), group2.getY() + 120);
        }
        if (img.getName().equals("player4")) {
            group2.setPosition(group2.getX() + 100, group2.getY() + 145);
        }
        parentGroup.addActor(group2);


    }

}
