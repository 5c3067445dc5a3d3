/*
 * Shows a loading background and a bar that fills over roughly two seconds of stage time, then
 * switches to MainScreen on the same two stages. show() builds the images and a Progress bar from
 * the bar-top texture, and a repeating action on that bar widens the fill every 0.02 s. The fill
 * only advances while render() calls stage.act(). resize() keeps both stages centred on the game's
 * logical size.
 */
package com.cyranix.cardgame.multiplayer.gochi.game.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.cyranix.cardgame.multiplayer.gochi.game.Constants;
import com.cyranix.cardgame.multiplayer.gochi.game.Methods;
import com.cyranix.cardgame.multiplayer.gochi.game.Progress;

public class LoadingScreen implements Screen {
    private Stage stage;
     Stage bgStage;
    /**
     * Full pixel width of the bar base; the fill width is loadingProgress times this.
     */
    float p_barsize = 0;
    /**
     * Fraction of the bar filled, counted up from 0 towards 1.
     */
    private float loadingProgress;
    private Texture p_barTop;

    public  LoadingScreen(Stage s, Stage bg) {
        stage = s;
        bgStage= bg;
    }

    @Override
    public void show() {
        Image bgimageLoading = new Image(Methods.getTexture("loading/loadingbg.jpg"));
        bgStage.addActor(bgimageLoading);
        //group to barbase and top
        Group g_barGroup = new Group();
        stage.addActor(g_barGroup);
        //BarBase and add on screen
        Image p_barbase = new Image(Methods.getTexture("loading/barbase.png"));
        p_barbase.setPosition(Constants.GAME_WIDTH / 2 - p_barbase.getWidth() / 2, Constants.GAME_HEIGHT / 2 - 72);
        g_barGroup.addActor(p_barbase);
        // A second base image is placed at exactly the same spot, so the two draw stacked.
        Image p_barbase1 = new Image(Methods.getTexture("loading/barbase.png"));
        p_barbase1.setPosition(Constants.GAME_WIDTH / 2 - p_barbase.getWidth() / 2, Constants.GAME_HEIGHT / 2 - 72);
        g_barGroup.addActor(p_barbase1);
        //BarTop and add on screen
        p_barTop = new Texture(Gdx.files.internal("loading/bartop.png"));
        p_barTop.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Progress gets the same origin and size as the base image, so the fill lines up with the
        // base.
        final Progress progress = new Progress(g_barGroup, p_barTop, Constants.GAME_WIDTH / 2 - p_barbase.getWidth() / 2, Constants.GAME_HEIGHT / 2 - 72, p_barbase.getWidth(), p_barbase.getHeight());
        p_barsize = p_barbase.getWidth();
        loadingProgress = 0;
        progress.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.02f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick adds 0.01, so the bar needs about 100 ticks; at 0.5 with a
                        // 400-pixel base, setxy receives 200.
                        loadingProgress += .01f;
                        progress.setxy(loadingProgress * p_barsize);
                        if (loadingProgress >= 1) {
                            ((Game) Gdx.app.getApplicationListener()).setScreen(new MainScreen(stage,bgStage));
                        }
                    }
                }))));
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background stage is drawn first so the bar appears on top; act() runs after drawing,
        // so a tick shows on the next frame.
        bgStage.draw();
        stage.draw();
        stage.act();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        // The camera is moved to the middle of the logical game area so that area stays centred
        // after the viewport changes.
        stage.getCamera().position.x = Constants.GAME_WIDTH / 2;
        stage.getCamera().position.y = Constants.GAME_HEIGHT / 2;
        stage.getCamera().update();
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
        // The loading screen is shown once; MainScreen has already cleared the bar from the stage.
        p_barTop.dispose();
    }

    @Override
    public void dispose() {

    }

}
