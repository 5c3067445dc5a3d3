/*
 * Shows the scores after a round, and after the last round ranks the four players and wipes the
 * saved match. The constructor uses up one round from Constants.ROUND and saves the new count.
 * show() then builds the score labels and the scroll panel on the shared game stage. The close
 * button picks between another GameScreen and MainScreen from the round count taken at
 * construction. Final totals are Methods' static fields and the tie split changes them in place,
 * so later readers see the bumped values; hide() frees the font and textures that show() created.
 */
package com.cyranix.cardgame.multiplayer.gochi.game.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.cyranix.cardgame.multiplayer.gochi.game.Constants;
import com.cyranix.cardgame.multiplayer.gochi.game.MainClass;
import com.cyranix.cardgame.multiplayer.gochi.game.Methods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ResultScreen implements Screen {
    private Stage gameStage;
    private Stage bgStage;
    private Game game;
    /**
     * Round count right after this screen's decrement; the close handler reads this snapshot
     * rather than the live Constants.ROUND.
     */
    private int localRound;
   private Group levelGroup;
    ScrollPane scrollPane ;
    private BitmapFont scoreFont;
    private Texture knobPartTexture, bgPartTexture, vScrollTexture;


    public ResultScreen(Stage s, Stage bg) {
        gameStage = s;
        bgStage = bg;
        // Building the screen uses up a round: with 3 left, ROUND becomes 2 and 2 is written to
        // preferences, so a restarted app resumes at the same count.
        Constants.ROUND --;
        localRound = Constants.ROUND;
        MainClass.roundPrefrence.putInteger("croundPrefrence", Constants.ROUND);
        MainClass.roundPrefrence.flush();


    }

    @Override
    public void show() {

        if(Constants.SOUND_ON){
            MainClass.resultPage.play();
        }
        game = ((Game) Gdx.app.getApplicationListener());
        // Only gameStage receives input; catching the Back key stops Android's Back from leaving
        // the app, so the key listener below gets it.
        Gdx.input.setInputProcessor(new InputMultiplexer(gameStage));
        Gdx.input.setCatchBackKey(true);
        gameStage.addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                switch (keycode) {
                    // Escape and Back both return to MainScreen after emptying both stages.
                    case Input.Keys.ESCAPE:
                    case Input.Keys.BACK:
                        gameStage.clear();
                        bgStage.clear();
                        game.setScreen(new MainScreen(gameStage,bgStage));
                }
                return true;
            }
        });


        // The group holding the per-round rows comes from Methods; its height is set from
        // Methods.resultPanelHeight further down, which tells the scroll pane how far it can
        // scroll.
        levelGroup = Methods.getResultPanel(gameStage);

        Methods.getImage(bgStage, "black.png", 0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, 1, 1, true, Touchable.disabled);
        Image resultPanel = new Image(Methods.getTexture("result/resultpanel.png"));
        resultPanel.setSize(980f, 600f);
        resultPanel.setPosition(150, 20);
        gameStage.addActor(resultPanel);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = scoreFont = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
        // Totals are floats divided by 10, so a stored 125 shows as 12.5 and 120 as 12.0.
        Label scoreText = new Label(""+(Methods.finalPlayer1Point/10), labelStyle);
        gameStage.addActor(scoreText);
        scoreText.setPosition(420,50);

        // A negative total gains a minus sign, so its label starts 10 pixels further left; each of
        // the four columns does the same.
        if(Methods.finalPlayer1Point < 0){
            scoreText.setPosition(410,50);
        }
        Label scoreText1 = new Label(""+(Methods.finalPlayer2Point/10), labelStyle);
        gameStage.addActor(scoreText1);
        scoreText1.setPosition(620,50);
        if(Methods.finalPlayer2Point < 0){
            scoreText1.setPosition(610,50);
        }

        Label scoreText2 = new Label(""+(Methods.finalPlayer3Point/10), labelStyle);
        gameStage.addActor(scoreText2);
        scoreText2.setPosition(800,50);
        if(Methods.finalPlayer3Point < 0){
            scoreText2.setPosition(790,50);
        }

        Label scoreText3 = new Label(""+(Methods.finalPlayer4Point/10), labelStyle);
        gameStage.addActor(scoreText3);
        scoreText3.setPosition(980,50);
        if(Methods.finalPlayer4Point < 0){
            scoreText3.setPosition(970,50);
        }


        levelGroup.setHeight(Methods.resultPanelHeight);
        knobPartTexture = new Texture(Gdx.files.internal("knob.png"));
        knobPartTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // These three textures are created here rather than fetched through Methods, so this
        // screen owns them and frees them in hide().
        bgPartTexture = new Texture("loading/loadingbg.jpg");
        bgPartTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        vScrollTexture = new Texture("scroll.png");
        vScrollTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        // Knob, background and track of the vertical scrollbar each wrap one of those textures.
        scrollPaneStyle.vScrollKnob = new SpriteDrawable(new Sprite(knobPartTexture));
        scrollPaneStyle.background = new SpriteDrawable(new Sprite(bgPartTexture));
        scrollPaneStyle.vScroll = new SpriteDrawable(new Sprite(vScrollTexture));
         scrollPane = new ScrollPane(levelGroup, scrollPaneStyle);



        Image close = new Image(Methods.getTexture("result/close.png"));
        close.setPosition(955, 525);
        gameStage.addActor(close);
        // touchDown returns true so the image also gets the matching touchUp, where the work
        // happens.
        close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.SOUND_ON)
                    MainClass.buttonClick.play();
                if (MainClass.adsobj != null)
                    MainClass.adsobj.showInterstitial();

                // Every actor on the game screen's stage is removed before that stage is reused
                // for the next screen; a copy of the list is walked, as each removal shifts it.
                if (GameScreen.gameScreen != null && GameScreen.gameScreen.gameStage != null){
                    for (Iterator<Actor> iterator = new Array<>(GameScreen.gameScreen.gameStage.getActors()).iterator(); iterator.hasNext(); ) {
                        Actor actor = iterator.next();
                        actor.remove();
                    }
                }

                // The rows group is detached from the stage before the next screen reuses it.
                levelGroup.remove();
                if (GameScreen.gameScreen != null)
                    GameScreen.gameScreen.gameState = false;

                // A non-zero snapshot means rounds remain, so a new GameScreen reuses the old game
                // screen's stages; otherwise MainScreen is shown, on new stages when the final
                // round below has cleared the game screen reference.
                if(localRound != 0){
                    game.setScreen(new GameScreen(GameScreen.gameScreen.gameStage, GameScreen.gameScreen.bgStage, false));
                }
                else{
                    if (GameScreen.gameScreen != null)
                        game.setScreen(new MainScreen(GameScreen.gameScreen.gameStage, GameScreen.gameScreen.bgStage));
                    else
                        game.setScreen(new MainScreen(new Stage(new ExtendViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT)), new Stage(new StretchViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT))));

                }
            }
        });

        scrollPane.setColor(Color.BROWN);
        scrollPane.setSize(850f, 330f);
        scrollPane.setPosition(220,100);
        // Dragging inside the pane does not scroll it; the scrollbar does.
        scrollPane.setFlickScroll(false);
        scrollPane.setScrollbarsVisible(true);
        scrollPane.setSmoothScrolling(true);
        gameStage.addActor(scrollPane);
        // layout() runs first so the pane knows its content height; a scroll percent set before
        // that would work on an empty scroll range.
        scrollPane.layout();
        // Where the pane starts depends on how many rounds are listed: up to 9 rests at the top,
        // up to 15 at 60 percent, up to 20 near the bottom; above 20 no percent is set and the
        // pane keeps its default.
        if(Constants.player1PointArray.size() <= 9){
            scrollPane.setScrollPercentY(0.001f);
        }
        else if(Constants.player1PointArray.size() <= 15){
            scrollPane.setScrollPercentY(0.6f);
        }
        else if(Constants.player1PointArray.size() <=20 ){
            scrollPane.setScrollPercentY(.99f);
        }
        // Makes the chosen position show at once instead of smooth-scrolling to it.
        scrollPane.updateVisualScroll();


        // ROUND at or below zero means the match has just ended.
        if(Constants.ROUND <= 0){
            if(Constants.SOUND_ON)
                MainClass.winSound.play();
            // Tied totals are split by adding 1 to the later player, so each value maps to a
            // single badge in getResultBadge. For example 50,50,50,40 becomes 50,51,52,40.
            // A bump can also make a new tie with a player checked earlier, so the checks repeat
            // until a pass changes nothing.
            float bumped;
            do {
                bumped = Methods.finalPlayer2Point + Methods.finalPlayer3Point + Methods.finalPlayer4Point;
                if (Methods.finalPlayer1Point == Methods.finalPlayer2Point){
                    Methods.finalPlayer2Point += 1;
                }
                if(Methods.finalPlayer1Point == Methods.finalPlayer3Point){
                    Methods.finalPlayer3Point  += 1;
                }
                if(Methods.finalPlayer1Point == Methods.finalPlayer4Point){
                    Methods.finalPlayer4Point += 1;
                }
                if(Methods.finalPlayer2Point == Methods.finalPlayer3Point){
                    Methods.finalPlayer3Point += 1;
                }
                if(Methods.finalPlayer2Point == Methods.finalPlayer4Point){
                    Methods.finalPlayer4Point += 1;
                }
                if(Methods.finalPlayer3Point == Methods.finalPlayer4Point){
                    Methods.finalPlayer4Point += 1;
                }
            } while (bumped != Methods.finalPlayer2Point + Methods.finalPlayer3Point + Methods.finalPlayer4Point);
            final ArrayList<Float> finalPointresult = new ArrayList<Float>();
            finalPointresult.add(Methods.finalPlayer1Point);
            finalPointresult.add(Methods.finalPlayer2Point);
            finalPointresult.add(Methods.finalPlayer3Point);
            finalPointresult.add(Methods.finalPlayer4Point);
            // Ascending sort, so index 0 holds the lowest total, which gets the 4th badge, and
            // each removal moves the next-lowest to index 0. With 50,51,52,40 player 4 is 4th,
            // player 1 3rd, player 2 2nd and player 3 1st.
            Collections.sort(finalPointresult);
            getResultBadge(finalPointresult.get(0), Methods.finalPlayer1Point, Methods.finalPlayer2Point, Methods.finalPlayer3Point, Methods.finalPlayer4Point, new Image(Methods.getTexture("result/4th.png")));
            finalPointresult.remove(0);
            getResultBadge(finalPointresult.get(0), Methods.finalPlayer1Point, Methods.finalPlayer2Point, Methods.finalPlayer3Point, Methods.finalPlayer4Point, new Image(Methods.getTexture("result/3rd.png")));
            finalPointresult.remove(0);
            getResultBadge(finalPointresult.get(0), Methods.finalPlayer1Point, Methods.finalPlayer2Point, Methods.finalPlayer3Point, Methods.finalPlayer4Point, new Image(Methods.getTexture("result/2nd.png")));
            finalPointresult.remove(0);
            getResultBadge(finalPointresult.get(0), Methods.finalPlayer1Point, Methods.finalPlayer2Point, Methods.finalPlayer3Point, Methods.finalPlayer4Point, new Image(Methods.getTexture("result/1st.png")));
            finalPointresult.remove(0);


            // All 13 saved point slots of each player are zeroed and the in-memory lists emptied,
            // so the next match starts with no round history.
            for (int i = 0; i < 13; i++) {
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
            // The saved round count goes back to the chosen match length,
            // Constants.ROUND_SELECTION, rather than the spent count of zero.
            MainClass.roundPrefrence.putInteger("croundPrefrence", Constants.ROUND_SELECTION);
            MainClass.roundPrefrence.flush();
            // With this reference cleared, the close button builds MainScreen on new stages.
            GameScreen.gameScreen=null;

        }
        // Called on every result screen, after any final-round reset above.
        MainClass.savePoints();
        // When RESTRICTION is false, it is set true and RESUMEGAME false, and every saved card
        // entry (value, colour and text for 13 cards per player), the saved player string and each
        // player's bid and points are blanked.
        if (!Constants.RESTRICTION) {
            Constants.RESTRICTION = true;
            Constants.RESUMEGAME = false;
            for (int i = 0; i < 13; i++) {
                MainClass.Player1CardValue[i].putInteger(i + "ci", 0);
                MainClass.Player1CardValue[i].flush();
                MainClass.Player1CardColor[i].putString(i + "cii", "");
                MainClass.Player1CardColor[i].flush();
                MainClass.Player1CardString[i].putString(i + "ciii", "");
                MainClass.Player1CardString[i].flush();
                MainClass.Player2CardValue[i].putInteger(i + "cj", 0);
                MainClass.Player2CardValue[i].flush();
                MainClass.Player2CardColor[i].putString(i + "cjj", "");
                MainClass.Player2CardColor[i].flush();
                MainClass.Player2CardString[i].putString(i + "cjjj", "");
                MainClass.Player2CardString[i].flush();
                MainClass.Player3CardValue[i].putInteger(i + "ck", 0);
                MainClass.Player3CardValue[i].flush();
                MainClass.Player3CardColor[i].putString(i + "ckk", "");
                MainClass.Player3CardColor[i].flush();
                MainClass.Player3CardString[i].putString(i + "ckkk", "");
                MainClass.Player3CardString[i].flush();
                MainClass.Player4CardValue[i].putInteger(i + "cl", 0);
                MainClass.Player4CardValue[i].flush();
                MainClass.Player4CardColor[i].putString(i + "cll", "");
                MainClass.Player4CardColor[i].flush();
                MainClass.Player4CardString[i].putString(i + "clll", "");
                MainClass.Player4CardString[i].flush();
                MainClass.pichalaPlayerPrefrences.putString("cpichlaPlayer", "");
                MainClass.pichalaPlayerPrefrences.flush();

                MainClass.Player1Bid.putInteger("cplayer1Bid", 0);
                MainClass.Player1Bid.putInteger("cplayer1Points", 0);
                MainClass.Player1Bid.flush();
                MainClass.Player2Bid.putInteger("cplayer2Bid", 0);
                MainClass.Player2Bid.putInteger("cplayer2Points", 0);
                MainClass.Player2Bid.flush();
                MainClass.Player3Bid.putInteger("cplayer3Bid", 0);
                MainClass.Player3Bid.putInteger("cplayer3Points", 0);
                MainClass.Player3Bid.flush();
                MainClass.Player4Bid.putInteger("cplayer4Bid", 0);
                MainClass.Player4Bid.putInteger("cplayer4Points", 0);
                MainClass.Player4Bid.flush();
            }
        }


    }

    /**
     * Puts a rank badge over the column of the first player whose total equals position, checked
     * from player 1 to player 4, and shrinks it by 0.3 to 70 percent of its size. The tie split in
     * show() keeps totals distinct, so each badge lands on its own player; when no total matches,
     * the badge is still added, at its default position.
     */
    public void getResultBadge(float position, float player1, float player2, float player3, float player4, Image image) {
        if (position == player1) {
            image.setPosition(410, 270);

        } else if (position == player2) {
            image.setPosition(580, 270);

        } else if (position == player3) {
            image.setPosition(730, 270);
        } else if (position == player4) {
            image.setPosition(870, 270);
        }
        image.setTouchable(Touchable.disabled);
        image.scaleBy(-0.3f);
        gameStage.addActor(image);
    }



    @Override
    public void render(float delta) {
        // Actions run before drawing, and bgStage is drawn first so the panel, labels and badges
        // sit on top.
        gameStage.act();
        bgStage.draw();
        gameStage.draw();


    }

    @Override
    public void resize(int width, int height) {
        gameStage.getViewport().update(width, height);
        // As in LoadingScreen, each camera is centred on the logical game area after its viewport
        // is resized.
        gameStage.getCamera().position.x = Constants.GAME_WIDTH / 2;
        gameStage.getCamera().position.y = Constants.GAME_HEIGHT / 2;
        gameStage.getCamera().update();

        bgStage.getViewport().update(width, height);
        bgStage.getCamera().position.x = Constants.GAME_WIDTH / 2;
        bgStage.getCamera().position.y = Constants.GAME_HEIGHT / 2;
        bgStage.getCamera().update();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Each round builds a new result screen, so the font and textures made in show() are
        // released once it is left.
        scoreFont.dispose();
        // Freed here and not in dispose(), because this screen is left through setScreen, which
        // calls hide().
        knobPartTexture.dispose();
        bgPartTexture.dispose();
        vScrollTexture.dispose();
    }

    @Override
    public void dispose() {

    }
}
