/*
 * A tappable option image placed in a group: choice 0 offers trump suits and choice 3 offers round
 * counts, and options not matching the current selection start at 70% alpha. Pressing grows the
 * image and releasing shrinks it back. When method is "getMainChoice", a release opens that
 * choice's panel through Methods.getGameChoicePanel. Otherwise the release makes this image the
 * highlighted one among the static trumpArray or roundArray, rebuilds the deck, resets every saved
 * and in-memory score, sets GameScreen.gameScreen to null and stores the new selection in
 * preferences.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;

import java.util.ArrayList;

public class ChooseImages extends Image {
    public int value;
    /**
     * Shared by every instance; the highlight loops below only touch images added to these lists,
     * so each trump or round option must be registered here to be dimmed when another is picked.
     */
    public static ArrayList<Image> trumpArray = new ArrayList<>();
    public static ArrayList<Image> roundArray = new ArrayList<>();
    public ChooseImages(final Group group, final int choice, float x, float y, int value, String textureString, final String method){
        super(Methods.getTexture(textureString));
        setPosition(x,y);
        setOrigin(getWidth()/2,getHeight()/2);
        group.addActor(this);
        this.value = value;
        // Only the option whose value equals the saved selection stays fully opaque; any choice
        // other than 0 or 3 is left undimmed.
        if(choice == 0){
            if(value != Constants.TRUMP_SELECTION){
                addAction(Actions.alpha(0.7f));
            }
        }else if(choice == 3){
            if(value != Constants.ROUND_SELECTION){
                addAction(Actions.alpha(0.7f));
            }
        }

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so touchUp is delivered, which removes the 0.2
                // scale added here.
                scaleBy(0.2f);
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.SOUND_ON)MainClass.buttonClick.play();
                scaleBy(-0.2f);
                if(method.equals("getMainChoice")){
                    Methods.getGameChoicePanel(choice, group);
                }else{
                    if(choice == 0){
                        // Brings this option to full opacity and dims every other trump option to
                        // 0.7.
                        for(Image trumpActor:trumpArray){
                            if(trumpActor==ChooseImages.this){
                                trumpActor.addAction(Actions.alpha(1f));
                            }else{
                                trumpActor.addAction(Actions.alpha(0.7f));
                            }
                        }
                        // The new trump must be set before getCards, because each Card reads
                        // TRUMP_SELECTION in its constructor to set its trump flag.
                        Constants.TRUMP_SELECTION = value;
                        MainClass.getCards();
                       // All 20 score slots are zeroed and the in-memory lists cleared below, so
                       // the current session and a later start begin from no scores.
                       for (int i = 0; i < 20; i++) {
                            MainClass.Player1Points[i].putFloat(i + "ca", 0);
                            MainClass.Player1Points[i].flush();
                            MainClass.Player2Points[i].putFloat(i + "cb", 0);
                            MainClass.Player2Points[i].flush();
                            MainClass.Player3Points[i].putFloat(i + "cc", 0);
                            MainClass.Player3Points[i].flush();
                            MainClass.Player4Points[i].putFloat(i + "cd", 0);
                            MainClass.Player4Points[i].flush();
                        }
                        Constants.player1PointArray.clear();
                        Constants.player2PointArray.clear();
                        Constants.player3PointArray.clear();
                        Constants.player4PointArray.clear();
                        GameScreen.gameScreen = null;
                        // Stored under the key that MainClass.create reads, so the chosen trump
                        // comes back on the next launch.
                        MainClass.trumpSelectionPrefrence.putInteger("ctrumpSelectionPrefrence", value);
                        MainClass.trumpSelectionPrefrence.flush();


                    }else if(choice == 3){
                        // Same highlighting as the trump branch, applied to the round options.
                        for(Image roundActor:roundArray){
                            if(roundActor==ChooseImages.this){
                                roundActor.addAction(Actions.alpha(1f));
                            }else{
                                roundActor.addAction(Actions.alpha(0.7f));
                            }
                        }
                        Constants.allCards.clear();
                        MainClass.getCards();
                        for (int i = 0; i < 20; i++) {
                            MainClass.Player1Points[i].putFloat(i + "ca", 0);
                            MainClass.Player1Points[i].flush();
                            MainClass.Player2Points[i].putFloat(i + "cb", 0);
                            MainClass.Player2Points[i].flush();
                            MainClass.Player3Points[i].putFloat(i + "cc", 0);
                            MainClass.Player3Points[i].flush();
                            MainClass.Player4Points[i].putFloat(i + "cd", 0);
                            MainClass.Player4Points[i].flush();
                        }
                        Constants.player1PointArray.clear();
                        Constants.player2PointArray.clear();
                        Constants.player3PointArray.clear();
                        Constants.player4PointArray.clear();
                        GameScreen.gameScreen = null;
                        // ROUND and ROUND_SELECTION both take the tapped value and go into
                        // separate preference stores, which MainClass.create reads back on the
                        // next start.
                        Constants.ROUND = value;
                        Constants.ROUND_SELECTION = Constants.ROUND;
                        MainClass.roundSelectionPrefrences.putInteger("croundSelectionPrefrences",Constants.ROUND_SELECTION);
                        MainClass.roundSelectionPrefrences.flush();

                        MainClass.roundPrefrence.putInteger("croundPrefrence", Constants.ROUND);
                        MainClass.roundPrefrence.flush();


                    }
                }
            }
        });
    }
}
