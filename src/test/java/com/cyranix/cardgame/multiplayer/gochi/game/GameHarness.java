/*
 * Test harness that boots MainClass on libGDX's headless backend with fake GL, graphics, input and
 * net, then advances the game by calling render directly, so each frame is exactly FRAME seconds.
 * Before each start it resets the non-final static fields of the game's classes to a snapshot
 * taken when the harness loaded. It also clears the recorded URIs and ad calls and seeds
 * Collections.shuffle, so tests sharing one JVM each begin from the same game. Tests find images
 * by asset path in the stage the input processor feeds, and send touches and keys through that
 * processor.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.GameScreen;
import com.cyranix.cardgame.multiplayer.gochi.game.screen.MainScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Runs the real MainClass under libGDX's headless backend one frame at a time, each frame 1/30 s
 * of game time, and drives it as a player does: touches and keys through the screen's input
 * processor.
 */
class GameHarness {
    /**
     * With this step, step(1) renders 30 frames and step(0.7f) renders 21.
     */
    static final float FRAME = 1 / 30f;
    /**
     * Every URI the game passes to Gdx.net.openURI, in call order; start clears it.
     */
    static final List<String> openedUris = new ArrayList<>();
    /**
     * "load" and "show" entries appended by RecordingAds in call order; start clears it.
     */
    static final List<String> adCalls = new ArrayList<>();
    /**
     * Built when GameHarness is first loaded, which also runs these classes' static initializers.
     * Only ArrayList and Object[] values are copied (shallowly); any other value is kept by
     * reference.
     */
    private static final Map<Field, Object> NEW_PROCESS_STATE = snapshot(Constants.class, Methods.class,
            MainClass.class, GameScreen.class, MainScreen.class, ChooseImages.class);
    /**
     * Written on the headless loop thread and read on the test thread after that thread is joined.
     */
    private static volatile Throwable createFailure;

    final MainClass game;

    /** Waits out the loading bar of a game just started. */
    static GameHarness atMenu(GameHarness harness) {
        // Allows up to 10 s of game time, about 300 frames, for the screen to become MainScreen.
        harness.stepUntil(10, () -> harness.game.getScreen() instanceof MainScreen);
        return harness;
    }

    /** A first start after install: nothing saved yet. */
    static GameHarness freshInstall() {
        return freshInstall(new RecordingAds());
    }

    /** The same with the ads object that the launcher hands over, which may be none. */
    static GameHarness freshInstall(MyAds ads) {
        // Removes the directory where the headless backend's default configuration keeps
        // Preferences files, so no saved sound setting or scores survive.
        deleteTree(new File(System.getProperty("user.home"), ".prefs"));
        return start(ads);
    }

    /** A start in a new process: static state as the JVM first had it, saved preferences kept. */
    static GameHarness start() {
        return start(new RecordingAds());
    }

    private static GameHarness start(MyAds ads) {
        // Each value is copied again on restore, so a game mutating a restored list leaves the
        // snapshot itself untouched for the next start.
        for (Map.Entry<Field, Object> field : NEW_PROCESS_STATE.entrySet()) {
            try {
                field.getKey().set(null, copy(field.getValue()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        openedUris.clear();
        adCalls.clear();
        // Seeded before the game is constructed, so every shuffle made from create onward follows
        // the same sequence.
        seedShuffles();
        return new GameHarness(ads);
    }

    private GameHarness(MyAds ads) {
        // Installed before MainClass is built, so any GL call made by its constructor or by create
        // reaches the proxy.
        Gdx.gl = Gdx.gl20 = glThatAcceptsEverything();
        game = new MainClass(ads);
        createFailure = null;
        // The instance initializer runs after the backend's constructor has started the loop
        // thread. Joining it makes this constructor block until create has finished or failed.
        // mainLoop is overridden to call create once and return, so there is no render loop of its
        // own; frames come only from step, stepUntil and playUntil on the test thread.
        new HeadlessApplication(game, new HeadlessApplicationConfiguration()) {
            {
                try {
                    mainLoopThread.join();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            protected void mainLoop() {
                // Set on the loop thread just before create, so create and every later render see
                // the fixed-step graphics and the recording input and net.
                Gdx.graphics = new FixedStepGraphics();
                Gdx.input = new RecordingInput();
                Gdx.net = new RecordingNet();
                try {
                    listener.create();
                } catch (Throwable t) {
                    // An exception on the loop thread would not reach the test thread, so it is
                    // stored here and rethrown as an AssertionError after the join.
                    createFailure = t;
                }
            }
        };
        if (createFailure != null) {
            throw new AssertionError("MainClass.create failed", createFailure);
        }
    }

    void step(float seconds) {
        // The frame count is round(seconds / FRAME): 1 s gives 30 frames, and 0.01 s gives 0.
        for (int frame = 0; frame < Math.round(seconds / FRAME); frame++) {
            game.render();
        }
    }

    /** Plays on frame by frame until the condition holds; fails once maxSeconds of game time pass. */
    void stepUntil(float maxSeconds, BooleanSupplier condition) {
        // The condition is tested before each frame, so a condition already true renders nothing.
        // Time grows by FRAME per frame, so roughly maxSeconds × 30 frames run before the failure.
        for (float time = 0; !condition.getAsBoolean(); time += FRAME) {
            if (time > maxSeconds) {
                throw new AssertionError("not reached within " + maxSeconds + " s of game time");
            }
            game.render();
        }
    }

    /**
     * Plays on as the bottom seat does until the condition holds: bids when the bid panel asks
     * and drags a playable card out of the hand on each turn.
     */
    void playUntil(float maxSeconds, BooleanSupplier condition) {
        // The same callback both tests the goal and acts, so each frame does at most one thing:
        // stop, tap the bid button, or drag one card.
        stepUntil(maxSeconds, () -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            GameScreen screen = GameScreen.gameScreen;
            // The bid is placed with whatever value the panel currently shows.
            if (shows("bidpanel/bidbutton.png")) {
                tap(image("bidpanel/bidbutton.png"));
            } else if (game.getScreen() instanceof GameScreen && screen.player1DisplayGroup.isTouchable()) {
                for (Card card : screen.player1.playerCardList) {
                    if (card.isTouchable()) {
                        // Stage point 640,420 is the spot on the table where every test drops a
                        // played card.
                        drag(card, 640, 420);
                        break;
                    }
                }
            }
            return false;
        });
    }

    static Preferences prefs(String name) {
        return Gdx.app.getPreferences(name);
    }

    InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    Stage stage() {
        // Requires the current processor to be an InputMultiplexer whose first processor is the
        // Stage; anything else ends in a ClassCastException.
        return (Stage) ((InputMultiplexer) input()).getProcessors().get(0);
    }

    void tap(Actor actor) {
        // Presses and releases at the actor's centre with pointer 0; the screen coordinates are
        // truncated to int.
        Vector2 point = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        input().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        input().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    /**
     * Presses on the actor 50 units in from its left edge, where in a hand fanned 70 apart no
     * other card lies, drags to the stage point and lets go there.
     */
    void drag(Actor actor, float stageX, float stageY) {
        Vector2 from = screenPoint(actor, 50, actor.getHeight() / 2);
        // A single touchDragged event jumps straight to the target; no intermediate points are
        // sent.
        Vector2 to = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        input().touchDown((int) from.x, (int) from.y, 0, Input.Buttons.LEFT);
        input().touchDragged((int) to.x, (int) to.y, 0);
        input().touchUp((int) to.x, (int) to.y, 0, Input.Buttons.LEFT);
    }

    void back() {
        // Sends only keyDown for Back, with no keyUp.
        input().keyDown(Input.Keys.BACK);
    }

    boolean shows(String path) {
        return findImage(stage().getRoot(), path) != null;
    }

    /** The visible image drawn from the given asset, searched through the current input stage. */
    Image image(String path) {
        Image found = findImage(stage().getRoot(), path);
        if (found == null) {
            throw new AssertionError("no visible image of " + path);
        }
        return found;
    }

    /** The asset an image draws; the game draws from textures and, once an icon changes, from sprites. */
    static String texturePath(Image image) {
        // Only SpriteDrawable and TextureRegionDrawable images backed by file textures are
        // handled. findImage calls this on every visible Image it passes.
        Texture texture = image.getDrawable() instanceof SpriteDrawable
                ? ((SpriteDrawable) image.getDrawable()).getSprite().getTexture()
                : ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
        // This is the path the texture was loaded from, such as "bidpanel/bidbutton.png", which is
        // the string tests pass to shows and image.
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }

    private static Image findImage(Group group, String path) {
        // Children are walked from last to first because later children draw on top, so the
        // topmost match wins. An invisible actor is skipped together with its whole subtree.
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor child = group.getChildren().get(i);
            if (!child.isVisible()) {
                continue;
            }
            if (child instanceof Image && texturePath((Image) child).equals(path)) {
                return (Image) child;
            }
            if (child instanceof Group) {
                Image found = findImage((Group) child, path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Vector2 screenPoint(Actor actor, float x, float y) {
        // Local coordinates go to stage coordinates and then to screen coordinates, which is the
        // form touchDown expects.
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
        return actor.getStage().stageToScreenCoordinates(point);
    }

    /** Deals and choices come from Collections.shuffle; a fixed seed makes every run the same game. */
    private static void seedShuffles() {
        try {
            // Collections.shuffle(list) takes its Random from this private static field, so
            // setting it needs reflective access to java.util. Shuffles given an explicit Random
            // are not affected.
            Field random = Collections.class.getDeclaredField("r");
            random.setAccessible(true);
            // A new Random on every start restarts the sequence instead of continuing it from the
            // previous test.
            random.set(null, new Random(7));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<Field, Object> snapshot(Class<?>... classes) {
        Map<Field, Object> state = new HashMap<>();
        for (Class<?> type : classes) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields cannot be reset, and compiler-generated synthetic fields belong to
                // no game state, so both are left out.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic()) {
                    // The accessible flag stays on this Field object, which is the same key start
                    // later uses to set the value.
                    field.setAccessible(true);
                    try {
                        state.put(field, copy(field.get(null)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return state;
    }

    private static Object copy(Object value) {
        if (value instanceof ArrayList) {
            return new ArrayList<>((ArrayList<?>) value);
        }
        if (value instanceof Object[]) {
            return ((Object[]) value).clone();
        }
        return value;
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion. The
        // results of delete are not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Every GL call succeeds: ids are 1, shaders compile and link, and nothing is drawn. */
    private static GL20 glThatAcceptsEverything() {
        // Every int-returning call answers 1, so each generated texture or buffer id is 1. Boolean
        // calls answer false, float calls 0, and every other call returns null.
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        // For these two queries args[1] is the parameter name and args[2] is the
                        // buffer to fill. Compile and link status report 1; every other parameter
                        // reports 0.
                        int parameter = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, parameter == GL20.GL_COMPILE_STATUS
                                || parameter == GL20.GL_LINK_STATUS ? 1 : 0);
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        return 1;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    return null;
                });
    }

    /**
     * Delta time is always FRAME, so each render advances game time by exactly 1/30 s. The window
     * and back buffer both report the game's own width and height.
     */
    private static class FixedStepGraphics extends MockGraphics {
        @Override
        public float getDeltaTime() {
            return FRAME;
        }

        @Override
        public int getWidth() {
            return Constants.GAME_WIDTH;
        }

        @Override
        public int getHeight() {
            return Constants.GAME_HEIGHT;
        }

        @Override
        public int getBackBufferWidth() {
            return Constants.GAME_WIDTH;
        }

        @Override
        public int getBackBufferHeight() {
            return Constants.GAME_HEIGHT;
        }
    }

    /**
     * Keeps the processor the current screen installs, so input() can deliver events to it.
     */
    private static class RecordingInput extends MockInput {
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    /**
     * Records each URI instead of opening it and reports success.
     */
    private static class RecordingNet extends HeadlessNet {
        RecordingNet() {
            super(new HeadlessApplicationConfiguration());
        }

        @Override
        public boolean openURI(String uri) {
            openedUris.add(uri);
            return true;
        }
    }

    /** The desktop stand-in's links, with its ad calls recorded. */
    static class RecordingAds extends DesktopLauncher {
        /**
         * Records the call instead of loading an ad, so tests can check the order of load and show
         * calls.
         */
        @Override
        public void loadInterstitials() {
            adCalls.add("load");
        }

        @Override
        public void showInterstitial() {
            adCalls.add("show");
        }
    }
}
