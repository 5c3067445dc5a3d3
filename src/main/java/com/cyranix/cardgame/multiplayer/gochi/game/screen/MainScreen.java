/*
 * Runs the main menu of the card game. It shows a background stage under a stage of buttons, and
 * it fills in the saved round settings on first launch. Tapping play starts a GameScreen, or it
 * first opens a resume dialog when a game is live or saved points exist. A settings panel lets the
 * player pick a board and a card back and saves each choice at once. State is shared through
 * static fields on Constants and MainClass, and both stages are passed on to each GameScreen this
 * screen opens.
 */
package com.cyranix.cardgame.multiplayer.gochi.game.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.cyranix.cardgame.multiplayer.gochi.game.ChooseImages;
import com.cyranix.cardgame.multiplayer.gochi.game.Constants;
import com.cyranix.cardgame.multiplayer.gochi.game.MainClass;
import com.cyranix.cardgame.multiplayer.gochi.game.Methods;

public class MainScreen implements Screen {

	private Stage gameStage;
	private Group exit;
	private Stage bgStage;
	public static boolean isQuit = false;

	/**
	 * The board images of the settings panel that is open now. They are fields so the board arrow
	 * listeners can bring one to the front, and each getSetting call replaces them.
	 */
	ChooseImages board3;
	ChooseImages board2;
	ChooseImages board1;


	/**
	 * The stages are shared with other screens, so they are emptied here to drop actors a previous
	 * screen left before this menu adds its own.
	 */
	public MainScreen(Stage gameStage, Stage bgStage) {
		gameStage.clear();
		bgStage.clear();
		this.gameStage = gameStage;
		this.bgStage = bgStage;
	}

	@Override
	public void render(float delta) {
		// Only gameStage is advanced, because bgStage holds just the still background image. It is
		// drawn first so the buttons appear on top of it.
		gameStage.act();
		bgStage.draw();
		gameStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The viewport is updated without re-centring, so each camera is placed by hand at
		// 640,360. This keeps the hard-coded positions below, such as the play button at x 480, in
		// the same place after a resize; update() rebuilds the camera matrices after the move.
		gameStage.getViewport().update(width, height);
		gameStage.getCamera().position.x = 640;
		gameStage.getCamera().position.y = 360;
		gameStage.getCamera().update();

		bgStage.getViewport().update(width, height);
		bgStage.getCamera().position.x = 640;
		bgStage.getCamera().position.y = 360;
		bgStage.getCamera().update();
	}

	@Override
	public void show() {
		// getInteger returns 0 for a key that was never written, so 0 here means first launch. For
		// example, on a new install the selection becomes 5, is saved, and ROUND then takes that 5
		// as well.
		Constants.ROUND_SELECTION = MainClass.roundSelectionPrefrences.getInteger("croundSelectionPrefrences");

		if (Constants.ROUND_SELECTION == 0) {
			Constants.ROUND_SELECTION = 5;
			MainClass.roundSelectionPrefrences.putInteger("croundSelectionPrefrences", Constants.ROUND_SELECTION);
			MainClass.roundSelectionPrefrences.flush();
		}

		Constants.ROUND = MainClass.roundPrefrence.getInteger("croundPrefrence");

		// A stored round of 0 also counts as unset, so the round count starts from whatever
		// ROUND_SELECTION holds at this point.
		if (Constants.ROUND == 0) {
			Constants.ROUND = Constants.ROUND_SELECTION;
			MainClass.roundPrefrence.putInteger("croundPrefrence", Constants.ROUND);
			MainClass.roundPrefrence.flush();
		}

		Group group = new Group();
		Methods.getImage(bgStage, "mainpage/gamebg.jpg", 0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, 1, 1, true, Touchable.disabled);
		final Image play = Methods.getImage(gameStage, "mainpage/play.png", 480, 50, 320, 120, 1, 1, true, Touchable.enabled);

		Methods.getImage(gameStage, "title.png", 430, 200, 420, 400, 1, 1, true, Touchable.disabled);


		// The pulse waits 0.2 s, grows by 0.1 over 0.2 s and shrinks by 0.1 over 0.2 s. The net
		// change is zero, so the cycle repeats every 0.6 s without drift.
		play.addAction(Actions
				.forever(Actions.sequence(Actions.delay(0.2f), Actions.scaleBy(0.1f, 0.1f, 0.2f), Actions.scaleBy(-0.1f, -0.1f, 0.2f))));
		play.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch, so the stage sends the matching touchUp here,
				// which undoes this +0.2 scale. The pulse deltas add on top of it, so the button
				// ends each cycle where it started.
				play.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				play.addAction(Actions.scaleBy(-0.2f, -0.2f));

				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}
				// The button stops taking touches so a second tap cannot open another dialog or
				// screen. It stays disabled until a settings panel is closed, which re-enables
				// every actor.
				play.setTouchable(Touchable.disabled);
				Methods.gameOpened = true;
				// A saved game with points offers to resume only if all hands have the same size
				if (GameScreen.gameScreen == null && (Constants.player1Points > 0 || Constants.player2Points > 0 || Constants.player3Points > 0 || Constants.player4Points > 0) && !Constants.RESTRICTION) {

					// The flag is raised before the card data is loaded, and it is lowered again
					// if the four hands differ in size. In that case a new GameScreen starts with
					// false and no dialog is shown.
					Constants.RESUMEGAME = true;

					MainClass.getLocalCards();

					if (Constants.localPlayer1Cards.size() == Constants.localPlayer2Cards.size() && Constants.localPlayer2Cards.size() == Constants.localPlayer3Cards.size() && Constants.localPlayer3Cards.size() == Constants.localPlayer4Cards.size()) {
						Group group1 = getPreviousGameResume(gameStage);
						// The dialog is built at y 150, so this shift puts it at y 40, in the
						// lower part of the screen.
						group1.setY(group1.getY() - 110f);

					} else {
						Constants.RESUMEGAME = false;
						((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(gameStage, bgStage,false));

					}

				} else if (GameScreen.gameScreen != null) {
					// With a live game, RESUMEGAME keeps its current value. The yes button then
					// opens GameScreen with false when the flag is set and with true when it is
					// not.
					Group group = getPreviousGameResume(gameStage);
					group.setY(group.getY() - 110f);

				} else {
					((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(gameStage, bgStage,false));
				}

			}

		});

		exit = new Group();

		// Only gameStage gets input. Catching the back key hands the Android back button to the
		// keyDown listener below instead of letting the system handle it.
		Gdx.input.setInputProcessor(new InputMultiplexer(gameStage));
		Gdx.input.setCatchBackKey(true);

		gameStage.addListener(new ClickListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {

				// The exit field starts as an empty Group, so the first BACK or ESCAPE builds the
				// panel. Later presses do nothing while the panel still has children. Every key is
				// consumed because the method always returns true.
				if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && MainClass.adsobj != null) {
					if (!exit.hasChildren()) {

						exit = Methods.getExitPanel(1, gameStage, bgStage);
						exit.setPosition(370, 20);

						gameStage.addActor(exit);
					}
				}
				return true;
			}

		});

		// The first icon matches the current sound setting. Each toggle below swaps in the texture
		// for the new state.
		final Image sound = Methods.getImage(gameStage, Constants.SOUND_ON ? "mainpage/soundon.png" : "mainpage/soundoff.png", 35, 630, 94, 92,
				1, 1, true, Touchable.enabled);
		sound.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				sound.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The click is played before the flag flips, so turning sound off still gives a
				// click and turning it on is silent. The new state is stored under "sound" and
				// flushed right away.
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}
				sound.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (!Constants.SOUND_ON) {
					Constants.SOUND_ON = true;
					MainClass.soundPrefrences.putBoolean("sound", true);
					MainClass.soundPrefrences.flush();
				} else {
					Constants.SOUND_ON = false;
					MainClass.soundPrefrences.putBoolean("sound", false);
					MainClass.soundPrefrences.flush();
				}
				sound.setDrawable(new SpriteDrawable(new Sprite(Methods.getTexture(Constants.SOUND_ON ? "mainpage/soundon.png" : "mainpage/soundoff.png"))));
			}
		});


		final Image like = new Image(Methods.getTexture("mainpage/like.png"));
		gameStage.addActor(like);

		// The origin is set to the centre so the press scale grows the icon around its middle
		// instead of from its lower-left corner.
		like.setOrigin(like.getWidth() / 2, like.getHeight() / 2);
		like.setPosition(955, 630);

		like.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				like.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				like.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}
				// The rate link comes from adsobj, so the tap only gives feedback while that
				// object is null.
				if (MainClass.adsobj != null)
					Gdx.net.openURI(MainClass.adsobj.rateUsUrl());
			}

		});


		final Image privacy = new Image(Methods.getTexture("mainpage/privacy.png"));
		gameStage.addActor(privacy);

		privacy.setOrigin(privacy.getWidth() / 2, privacy.getHeight() / 2);
		privacy.setPosition(1065, 630);
		privacy.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				privacy.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				privacy.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}
				// Like the rate button, the privacy link opens only when adsobj is set.
				if (MainClass.adsobj != null)
					Gdx.net.openURI(MainClass.adsobj.privacyUrl());
			}

		});

		final Image settingButton = new Image(Methods.getTexture("mainpage/setting.png"));
		gameStage.addActor(settingButton);

		settingButton.setOrigin(settingButton.getWidth() / 2, settingButton.getHeight() / 2);
		settingButton.setPosition(1170, 630);
		settingButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				settingButton.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				settingButton.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}
				// A new panel is built on each tap. getSetting disables touch on the actors
				// already on the stage, so only the panel responds until its close button runs.
				gameStage.addActor(getSetting());

			}

		});
		gameStage.addActor(group);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * The stages came from the caller and are handed on to GameScreen, so nothing is released when
	 * this screen goes away.
	 */
	@Override
	public void dispose() {

	}

	/**
	 * Builds a 580 by 420 dialog with continue and leave buttons and adds it to the given stage
	 * before returning it. Callers then only need to move it.
	 */
	private Group getPreviousGameResume(Stage stage) {
		final Group g = new Group();
		g.setSize(580, 420);
		g.setOrigin(g.getWidth() / 2, g.getHeight() / 2);
		g.setPosition(348f, 150f);
		Methods.getImage(g, "panel/exit/resume panel.png", "panel/exit/resume panel.png", 0, 0, 580, 420, 1, 1, true, Touchable.enabled);
		final Image yes = Methods.getImage(g, "panel/exit/continue.png", "yes.png", 40, 30, 200, 80, 1, 1, true, Touchable.enabled);
		final Image no = Methods.getImage(g, "panel/exit/leavenow.png", "no.png", 320, 30, 200, 80, 1, 1, true, Touchable.enabled);
		stage.addActor(g);
		final Game game = (Game) Gdx.app.getApplicationListener();
		yes.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						yes.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						// The dialog is removed before the screen changes. The flag then picks the
						// last constructor argument: false when resuming saved data and true
						// otherwise.
						yes.addAction(Actions.scaleBy(-0.2f, -0.2f));
				g.remove();

				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}

				if (Constants.RESUMEGAME) {
					game.setScreen(new GameScreen(gameStage, bgStage,false));
				} else {

					game.setScreen(new GameScreen(gameStage, bgStage, true));
				}

			}

		});
		no.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					no.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						no.addAction(Actions.scaleBy(-0.2f, -0.2f));

				// The flag is lowered first so the GameScreen opened below does not treat the
				// wiped data as a game to resume.
				if (Constants.RESUMEGAME) {
					Constants.RESUMEGAME = false;
				}

				g.remove();

				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}

				// Each player's 13 card slots are reset to 0 or "" under their own key pattern,
				// such as "0ci" to "12ci" for player 1 values. Each write is flushed one by one.
				// The loop needs at least 13 entries in every Player*Card* array.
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

					// Bids and points are zeroed in each player's bid preferences. This code sits
					// inside the loop, so the same values are written on every pass.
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

				// The in-memory score histories are emptied as well, so the new game starts with
				// no rounds of points.
				Constants.player1PointArray.clear();
				Constants.player2PointArray.clear();
				Constants.player3PointArray.clear();
				Constants.player4PointArray.clear();

				// The round counter goes back to the saved round selection, so a fresh game runs
				// for the full count, for example 10 when 10 rounds were chosen.
				Constants.ROUND = MainClass.roundSelectionPrefrences.getInteger("croundSelectionPrefrences");
				// The emptied scores and the full round count are saved as well, so a restart before
				// the next result does not bring back the old game's.
				MainClass.savePoints();


				// A fresh GameScreen always opens with false here, whatever RESUMEGAME held
				// before.
				game.setScreen(new GameScreen(gameStage, bgStage,false));

			}

		});
		return g;
	}

	/**
	 * Builds the settings panel: suit and round choices, a board picker and a card-back picker,
	 * each arrow saving its choice at once. The panel is 480 wide and placed at x 800, so it fills
	 * the right side of the 1280-wide layout.
	 */
	private Group getSetting() {
		final Group g = new Group();
		// Every actor already on the stage stops taking touches, so taps behind the panel are
		// ignored. The close button turns them back on.
		for (Actor actor : gameStage.getActors()) {
			if (actor != g) {
				actor.setTouchable(Touchable.disabled);
			}
		}

		Methods.getImage(g, "", "settingmainpage/setting_mainpage.png", 0, 0, 480, 720, 1, 1, true, Touchable.enabled);

		// The static choice lists are emptied before refilling, so opening the panel again does
		// not pile up choices from earlier panels.
		ChooseImages.roundArray.clear();
		ChooseImages.trumpArray.clear();

		// The fifth argument is the value each choice stands for: 3 to 0 for the four suits here,
		// and 5, 10, 15 and 20 for the round images below.
		ChooseImages.trumpArray.add(new ChooseImages(g, 0, 20, 520, 3, "settingmainpage/selectsuits/diamonds.png", ""));
		ChooseImages.trumpArray.add(new ChooseImages(g, 0, 135, 520, 2, "settingmainpage/selectsuits/clubs.png", ""));
		ChooseImages.trumpArray.add(new ChooseImages(g, 0, 260, 520, 1, "settingmainpage/selectsuits/hearts.png", ""));
		ChooseImages.trumpArray.add(new ChooseImages(g, 0, 380, 520, 0, "settingmainpage/selectsuits/spades.png", ""));


		ChooseImages.roundArray.add(new ChooseImages(g, 3, 20, 390, 5, "settingmainpage/roundselect/5.png", ""));
		ChooseImages.roundArray.add(new ChooseImages(g, 3, 135, 390, 10, "settingmainpage/roundselect/10.png", ""));
		ChooseImages.roundArray.add(new ChooseImages(g, 3, 260, 390, 15, "settingmainpage/roundselect/15.png", ""));
		ChooseImages.roundArray.add(new ChooseImages(g, 3, 380, 390, 20, "settingmainpage/roundselect/20.png", ""));


		final Group boardGroup = new Group();
		// All three boards sit at the same spot, so only the one in front can be seen.
		board3 = new ChooseImages(boardGroup, 2, 120, 208, 3, "settingmainpage/board3.png", "");
		board2 = new ChooseImages(boardGroup, 2, 120, 208, 2, "settingmainpage/board2.png", "");
		board1 = new ChooseImages(boardGroup, 2, 120, 208, 1, "settingmainpage/board1.png", "");

		if (Constants.BOARD_SELECTION == 1) {
			// The last child of boardGroup is the one drawn on top, so the board matching
			// BOARD_SELECTION is moved to that slot. Any other value keeps the order the
			// constructors left.
			board1.toFront();
		} else if (Constants.BOARD_SELECTION == 2) {
			board2.toFront();
		} else if (Constants.BOARD_SELECTION == 3) {
			board3.toFront();
		}

		g.addActor(boardGroup);

		final Group cardGroup = new Group();

		// Red is added last and so starts on top. When CARD_SELECTION is 1, the swap puts blue,
		// whose value is 1, on top instead.
		final ChooseImages blueCard = new ChooseImages(cardGroup, 1, 120, 20, 1, "settingmainpage/card_blue.png", "");
		final ChooseImages redCard = new ChooseImages(cardGroup, 1, 120, 20, 0, "settingmainpage/card_red.png", "");
		if (Constants.CARD_SELECTION == 1) {
			cardGroup.getChildren().swap(0, 1);
		}


		final Image prev1 = new Image(Methods.getTexture("settingmainpage/previous.png"));

		g.addActor(cardGroup);
		g.addActor(prev1);

		prev1.setOrigin(prev1.getWidth() / 2, prev1.getHeight() / 2);
		prev1.setPosition(40f, 245f);
		prev1.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				prev1.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				prev1.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}

				// The previous arrow cycles 3, 2, 1 and back to 3. For example, at 1 a tap gives
				// 3, board3 comes to the front and 3 is saved.
				if (Constants.BOARD_SELECTION != 1) {
					Constants.BOARD_SELECTION--;
				} else {
					Constants.BOARD_SELECTION = 3;
				}

				if (Constants.BOARD_SELECTION == 1) {
					board1.toFront();
				} else if (Constants.BOARD_SELECTION == 2) {
					board2.toFront();
				} else if (Constants.BOARD_SELECTION == 3) {
					board3.toFront();
				}
				MainClass.boardSelectionPrefrence.putInteger("cboardSelectionPrefrence", Constants.BOARD_SELECTION);
				MainClass.boardSelectionPrefrence.flush();

			}
		});

		final Image boardNext = new Image(Methods.getTexture("settingmainpage/next.png"));
		g.addActor(boardNext);
		boardNext.setOrigin(boardNext.getWidth() / 2, boardNext.getHeight() / 2);
		boardNext.setPosition(380f, 245f);
		boardNext.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				boardNext.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				boardNext.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}

				// The next arrow cycles the other way: 1, 2, 3 and back to 1.
				if (Constants.BOARD_SELECTION != 3) {
					Constants.BOARD_SELECTION++;
				} else {
					Constants.BOARD_SELECTION = 1;
				}

				if (Constants.BOARD_SELECTION == 1) {
					board1.toFront();
				} else if (Constants.BOARD_SELECTION == 2) {
					board2.toFront();
				} else if (Constants.BOARD_SELECTION == 3) {
					board3.toFront();
				}

				MainClass.boardSelectionPrefrence.putInteger("cboardSelectionPrefrence", Constants.BOARD_SELECTION);
				MainClass.boardSelectionPrefrence.flush();

			}

		});

		final Image prev = new Image(Methods.getTexture("settingmainpage/previous.png"));
		g.addActor(prev);
		prev.setOrigin(prev.getWidth() / 2, prev.getHeight() / 2);
		prev.setPosition(40f, 55f);
		prev.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				prev.addAction(Actions.scaleBy(0.2f, 0.2f));

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				prev.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}

				// There are only two backs, so swapping them always flips which one is on top. The
				// selection is read from the last child, the one drawn in front. For example, red
				// on top (0) becomes blue on top, and 1 is saved. For that reason the previous and
				// next arrows do the same thing.
				cardGroup.getChildren().swap(cardGroup.getChildren().indexOf(blueCard, true), cardGroup.getChildren().indexOf(redCard, true));
				Constants.CARD_SELECTION = ((ChooseImages) cardGroup.getChildren().get(cardGroup.getChildren().size - 1)).value;


				MainClass.cardSelectionPrefrence.putInteger("ccardSelectionPrefrence", Constants.CARD_SELECTION);
				MainClass.cardSelectionPrefrence.flush();
			}

		});
		final Image cardNext = new Image(Methods.getTexture("settingmainpage/next.png"));
		g.addActor(cardNext);
		cardNext.setOrigin(cardNext.getWidth() / 2, cardNext.getHeight() / 2);
		cardNext.setPosition(380f, 55f);
		cardNext.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				cardNext.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				cardNext.addAction(Actions.scaleBy(-0.2f, -0.2f));
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}

				cardGroup.getChildren().swap(cardGroup.getChildren().indexOf(blueCard, true), cardGroup.getChildren().indexOf(redCard, true));

				Constants.CARD_SELECTION = ((ChooseImages) cardGroup.getChildren().get(cardGroup.getChildren().size - 1)).value;

				MainClass.cardSelectionPrefrence.putInteger("ccardSelectionPrefrence", Constants.CARD_SELECTION);
				MainClass.cardSelectionPrefrence.flush();


			}

		});

		final Image exit = new Image(Methods.getTexture("settingmainpage/close.png"));
		g.addActor(exit);
		exit.setOrigin(exit.getWidth() / 2, exit.getHeight() / 2);
		exit.setPosition(390, 650);
		exit.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				exit.addAction(Actions.scaleBy(0.2f, 0.2f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Constants.SOUND_ON) {
					MainClass.buttonClick.play();
				}
				exit.addAction(Actions.scaleBy(-0.2f, -0.2f));
				// The panel is removed from the stage, and then touch is turned back on for every
				// actor left on it, including any disabled before the panel opened.
				for (Actor actor : g.getChildren()) {
					g.remove();
				}
				for (Actor actor : gameStage.getActors()) {
					actor.setTouchable(Touchable.enabled);
				}
				g.remove();
			}
		});


		// Placed at x 800, the 480-wide panel reaches exactly to x 1280, the right edge that the
		// camera set in resize shows.
		g.setPosition(800f, 0);

		return g;
	}

}
