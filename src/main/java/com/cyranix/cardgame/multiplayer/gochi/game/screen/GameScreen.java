/*
 * Runs one four-seat card deal on two scene2d stages: show builds the board, the four players and
 * their hands, then waits for the start button. Tapping start either animates a deal and calls
 * Methods.Bidding or restores a saved hand. A 0.2-second poll then starts the trick loop once
 * Constants.BIDDINGCOUNT reaches 4. playCard walks the seats in getPlayer's cycle 1→4→2→3:
 * computer seats play through getPlayCards, while player1 is offered cards by highlightCards and
 * plays by dragging, and both paths call playCard again. After four cards
 * Methods.playingCardsLogic takes over; the static gameScreen and pichlaPlayer and many Constants
 * fields are shared with the rest of the game.
 */
package com.cyranix.cardgame.multiplayer.gochi.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cyranix.cardgame.multiplayer.gochi.game.Card;
import com.cyranix.cardgame.multiplayer.gochi.game.Constants;
import com.cyranix.cardgame.multiplayer.gochi.game.MainClass;
import com.cyranix.cardgame.multiplayer.gochi.game.Methods;
import com.cyranix.cardgame.multiplayer.gochi.game.Player;
import com.cyranix.cardgame.multiplayer.gochi.game.playGroup;

import java.util.ArrayList;
import java.util.Collections;

public class GameScreen implements Screen {
	/**
	 * Static so that a later GameScreen constructor can remove an exit panel that an earlier
	 * instance left on a stage.
	 */
	static Group exit;
	public Group player1DisplayGroup;
	public playGroup playGroup;
	public Group playerGroup;
	public Player player4;
	public Player player3;
	public Player player2;
	/**
	 * Before a trick this holds the seat that plays first: chosen at random for a new deal, or
	 * restored by name on resume. During a trick playCard moves it through the turn cycle, so it
	 * names the seat whose turn was taken last.
	 */
	public static Player pichlaPlayer;
	public Player player1;
	public Image img;
	public Image img2;
	public int localRound;
	/**
	 * Set only by a constructor that starts a new deal; a continued screen copies its stages and
	 * counters from here but leaves it pointing at the older instance, which the callbacks below
	 * reach through this field.
	 */
	public static GameScreen gameScreen;
	/**
	 * Set by the back key; render then stops calling act, which freezes every pending animation
	 * and every timer chain built from actions.
	 */
	public boolean pause;
	public Stage gameStage;
	public Player mainPlayer;
	public Stage bgStage;
	/**
	 * True only when the constructor got call true and a previous instance existed; show then
	 * skips all building and only rebinds input.
	 */
	public boolean gameState;
	/**
	 * Guard that lets the start poll in show fire playCard once; a continued screen inherits the
	 * old value.
	 */
	public int count = 0;
	/**
	 * Number of turns already taken in the current trick, 0 to 4; playCard resolves the trick when
	 * it reaches 4 and resets it to 0.
	 */
	public int choice = 0;
	/**
	 * Each seat's place, 1 to 4, in the turn cycle counted from pichlaPlayer; see getDelay.
	 */
	float delayPlayer1, delayPlayer2, delayPlayer3, delayPlayer4;

	/**
	 * Continues the existing game when call is true and an instance exists; otherwise resets the
	 * shared bidding and list state, fetches the cards, empties both stages and registers itself
	 * as gameScreen.
	 */
	public GameScreen(Stage gstage, Stage bgstage, boolean call) {
		if (exit != null) {
			exit.remove();
		}
		gameState = call;
		// Only the stages, choice and count are carried over; players and hand groups are not, so
		// show must skip building in this case.
		if (gameState &&gameScreen!=null) {
			this.choice = gameScreen.choice;
			this.gameState = true;
			this.gameStage = gameScreen.gameStage;
			this.bgStage = gameScreen.bgStage;
			this.count = gameScreen.count;

		} else {
			gameState = false;
		}

		if (!gameState) {
			// A new deal waits for four new bids before the trick poll in show() starts play; a
			// continued game keeps its count.
			Constants.BIDDINGCOUNT = 0;
			Methods.externalList.clear();
			this.gameStage = gstage;
			this.bgStage = bgstage;
			MainClass.getCards();
			// Both stages are cleared so no actor or listener from an earlier deal is still drawn
			// or acted on.
			gstage.clear();
			bgstage.clear();
			gameScreen = this;
			mainPlayer = null;
		}

	}

	@Override
	public void show() {

		if (MainClass.adsobj != null)
			MainClass.adsobj.loadInterstitials();

		// A missing preference reads as 0 from libGDX Preferences.getInteger, so an unset board
		// choice falls back to board 1.
		Constants.BOARD_SELECTION = MainClass.boardSelectionPrefrence.getInteger("cboardSelectionPrefrence");
		if (Constants.BOARD_SELECTION == 0) {
			Constants.BOARD_SELECTION = 1;

		}

		Constants.CARD_SELECTION = MainClass.cardSelectionPrefrence.getInteger("ccardSelectionPrefrence");
		if (!gameState) {
			if (mainPlayer == null) {
				pichlaPlayer = null;
				mainPlayer = player1;
				delayPlayer1 = 1;
				delayPlayer3 = 4;
				delayPlayer4 = 2;
				delayPlayer2 = 3;
			}
			// The deck is shuffled before the four Player constructors below run; they receive the
			// start values 0, 13, 26 and 39.
			Collections.shuffle(Constants.allCards);

			playerGroup = new Group();
			playerGroup.setSize(Constants.GAME_WIDTH, Constants.GAME_HEIGHT);
			playerGroup.setPosition(0, 0);
			player1DisplayGroup = new Group();
			// Each board value loads a background on bgStage and a table image on gameStage;
			// values other than 1 to 3 draw neither.
			if (Constants.BOARD_SELECTION == 1) {
				Methods.getImage(bgStage, "bg1.jpg", 0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, 1, 1, true,
						Touchable.disabled);
				Methods.getImage(gameStage, "b1.jpg", 70, 60, 1115, 570, 1, 1, true,
						Touchable.disabled);
			} else if (Constants.BOARD_SELECTION == 2) {
				Methods.getImage(bgStage, "bg2.jpg", 0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, 1, 1, true,
						Touchable.disabled);
				Methods.getImage(gameStage, "b2.jpg", 70, 60, 1115, 570, 1, 1, true,
						Touchable.disabled);
			} else if (Constants.BOARD_SELECTION == 3) {
				Methods.getImage(bgStage, "bg3.jpg", 0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, 1, 1, true,
						Touchable.disabled);
				Methods.getImage(gameStage, "b3.jpg", 70, 60, 1115, 570, 1, 1, true,
						Touchable.disabled);
			}

			// Seats: player3 at the left edge, player4 at the right, player1 at the bottom and
			// player2 at the top.
			player3 = new Player(80, 230, "player3", "cyranix/left.png", true, 26, playerGroup);
			player4 = new Player(1060, 230, "player4", "cyranix/right.png", true, 39, playerGroup);
			player1 = new Player(510, 130, "player1", "cyranix/you.png", true, 0, playerGroup);
			player2 = new Player(520, 495, "player2", "cyranix/top.png", true, 13, playerGroup);
			// Trump values 0 to 3 show the spades, hearts, clubs or diamonds icon in the top-right
			// corner; any other value shows none.
			if (Constants.TRUMP_SELECTION == 0) {
				Methods.getImage(gameStage, "settingmainpage/selectsuits/spades.png", 1050, 550, 65, 65, 1, 1, true,
						Touchable.disabled);
			} else if (Constants.TRUMP_SELECTION == 1) {
				Methods.getImage(gameStage, "settingmainpage/selectsuits/hearts.png", 1050, 550, 65, 65, 1, 1, true,
						Touchable.disabled);
			} else if (Constants.TRUMP_SELECTION == 2) {
				Methods.getImage(gameStage, "settingmainpage/selectsuits/clubs.png", 1050, 550, 65, 65, 1, 1, true,
						Touchable.disabled);
			} else if (Constants.TRUMP_SELECTION == 3) {
				Methods.getImage(gameStage, "settingmainpage/selectsuits/diamonds.png", 1050, 550, 65, 65, 1, 1, true,
						Touchable.disabled);
			}
			Label.LabelStyle labelStyle = new Label.LabelStyle();
			BitmapFont bitmapFont = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
			bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			bitmapFont.getData().setScale(1f);
			labelStyle.font = bitmapFont;
			labelStyle.fontColor = Color.WHITE;
			// ROUND counts down, so with ROUND_SELECTION 5 and ROUND 5 the label reads 1/5, and
			// with ROUND 3 it reads 3/5.
			Label roundNo = new Label(
					Constants.ROUND_SELECTION - Constants.ROUND + 1 + "/" + Constants.ROUND_SELECTION, labelStyle);
			gameStage.addActor(roundNo);
			roundNo.setPosition(1130, 566);

			// A resumed game skips the deal animation: the opponents' card groups are shown at
			// once, and the hands, points and bids come from the values kept in Constants.
			if (Constants.RESUMEGAME) {
				player2.cardGroup.setVisible(true);
				player3.cardGroup.setVisible(true);
				player4.cardGroup.setVisible(true);
				Constants.ROUND = MainClass.roundPrefrence.getInteger("croundPrefrence");
				player1.playerCardList.clear();
				player1.playerCardList.addAll(Constants.localPlayer1Cards);
				player2.playerCardList.clear();
				player2.playerCardList.addAll(Constants.localPlayer2Cards);
				player3.playerCardList.clear();
				player3.playerCardList.addAll(Constants.localPlayer3Cards);
				player4.playerCardList.clear();
				player4.playerCardList.addAll(Constants.localPlayer4Cards);
				player1.ongoingPoints = Constants.player1Points;
				player1.bid.setText(Constants.player1Points);
				player2.ongoingPoints = Constants.player2Points;
				player2.bid.setText(Constants.player2Points);
				player3.ongoingPoints = Constants.player3Points;
				player3.bid.setText(Constants.player3Points);
				player4.ongoingPoints = Constants.player4Points;
				player4.bid.setText(Constants.player4Points);
				player1.currentBidding = Constants.player1Bid;
				player1.totalBid.setText(Constants.player1Bid);
				player2.currentBidding = Constants.player2Bid;
				player2.totalBid.setText(Constants.player2Bid);
				player3.currentBidding = Constants.player3Bid;
				player3.totalBid.setText(Constants.player3Bid);
				player4.currentBidding = Constants.player4Bid;
				player4.totalBid.setText(Constants.player4Bid);

				// The leader is saved by seat name; a name that matches no seat leaves
				// pichlaPlayer as it is.
				String savedPichlaPlayer = MainClass.pichalaPlayerPrefrences.getString("cpichlaPlayer");
				if (savedPichlaPlayer.equals("player1")) {
					pichlaPlayer = player1;
				} else if (savedPichlaPlayer.equals("player2")) {
					pichlaPlayer = player2;
				} else if (savedPichlaPlayer.equals("player3")) {
					pichlaPlayer = player3;
				} else if (savedPichlaPlayer.equals("player4")) {
					pichlaPlayer = player4;
				}
				// Runs after pichlaPlayer is restored, because the turn ranks depend on it.
				getDelay();
			}

			// Each hand is sorted before its cards are drawn.
			Methods.getSortedCards(player1, player1.playerCardList);
			Methods.drawCards(player1.playerCardList);
			Methods.getSortedCards(player2, player2.playerCardList);
			Methods.drawCards(player2.playerCardList);
			Methods.getSortedCards(player3, player3.playerCardList);
			Methods.drawCards(player3.playerCardList);
			Methods.getSortedCards(player4, player4.playerCardList);
			Methods.drawCards(player4.playerCardList);

			// Player1's cards sit 70 apart from x 175, so a 13-card hand spans x 175 to 1015
			// inside the display group.
			float cardX = 175;

			for (int i = 0; i < player1.playerCardList.size(); i++) {
				player1DisplayGroup.addActor(player1.playerCardList.get(i));
				player1.playerCardList.get(i).setPosition(cardX, 0);
				cardX = cardX + 70;
			}

		}

		// Only gameStage receives input, and this runs for continued screens too, so a new screen
		// takes the input back from whatever screen held it.
		Gdx.input.setInputProcessor(new InputMultiplexer(gameStage));

		if (!gameState) {
			// Catching the back key lets the Android back button reach the listener below instead
			// of closing the app.
			Gdx.input.setCatchBackKey(true);
			gameStage.addListener(new ClickListener() {
				@Override
				public boolean keyDown(InputEvent event, int keycode) {
					// Back or Escape opens the exit panel and freezes play through pause. It also
					// clears RESUMEGAME.
					if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
						exit = Methods.getExitPanel(0,gameStage,bgStage);
						exit.setPosition(400, 100);
						gameStage.addActor(exit);
						pause = true;
						Constants.RESTRICTION = true;
						Constants.RESUMEGAME = false;
					}
					return true;
				}
			});

			gameStage.addActor(playerGroup);
			// The hand starts untouchable; highlightCards enables it when it is player1's turn.
			player1DisplayGroup.setTouchable(Touchable.disabled);
			player1DisplayGroup.setOrigin(player1DisplayGroup.getWidth() / 2, player1DisplayGroup.getHeight() / 2);
			player1DisplayGroup.setPosition(640, 360);
			// setScale(0.1) followed by scaleBy(-0.2) leaves scale -0.1 on both axes; the later
			// scaleBy(1.3, 1.1) action brings this to 1.2 wide by 1.0 high.
			player1DisplayGroup.setScale(0.1f);
			player1DisplayGroup.scaleBy(-0.2f);
			// The start button, which also serves as the host whose actions drive the poll and the
			// playCard chain.
			img = new Image(Methods.getTexture("start.png"));
			img.setPosition(640 - img.getWidth() / 2, 360 - img.getHeight() / 2 - 40);
			playerGroup.addActor(img);
			// Created hidden; the start handler acts only while img2 is still hidden, and its
			// first playCard runs on img2's action queue.
			img2 = Methods.getImage(gameStage, "start.png", player1.getX() + player1.getWidth() + 10,
					player1.getY() + player1.getHeight() / 2, 100, 134, 1, 1, false, Touchable.disabled);
			player1DisplayGroup.setVisible(false);
			img.addListener(new ClickListener() {
				float initialX;

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					img.setVisible(false);
					img2.setTouchable(Touchable.enabled);

					if (!img2.isVisible()) {

						if (!Constants.RESUMEGAME) {
							// With choice 0, getPlayer keeps an existing leader and draws one at
							// random only when none is set.
							pichlaPlayer = getPlayer(pichlaPlayer, 0);
							Image backImage = null;
							// CARD_SELECTION 0 or 1 picks the card-back image that flies around
							// during the deal; other values give no image.
							if (Constants.CARD_SELECTION == 0) {
								backImage = Methods.getImage(playerGroup, "redback.png", "redback.png",
										640, 360, 100, 134, 1, 1, true, Touchable.disabled);
							} else if (Constants.CARD_SELECTION == 1) {
								backImage = Methods.getImage(playerGroup, "redback.png", "blueback.png",
										640, 360, 100, 134, 1, 1, true, Touchable.disabled);
							}
							// The deal makes four passes 0.7 s apart, about 2.8 s in all; the hand
							// is revealed and bidding starts after 2.5 s.
							distributeCard(pichlaPlayer, backImage);
							player1DisplayGroup.addAction(Actions.sequence(Actions.delay(2.5f), Actions.run(new Runnable() {
								@Override
								public void run() {
									player1DisplayGroup.setVisible(true);
									Methods.Bidding(pichlaPlayer);

									// The hand slides to x = player1's centre - 770, y 0, while
									// its scale grows to 1.2 by 1.0; only then are the opponents'
									// card groups shown.
									player1DisplayGroup.addAction(Actions.sequence(
											Actions.parallel(Actions.moveTo(player1.getX() + player1.getWidth() / 2 - 770, 0),
													Actions.scaleBy(1.3f, 1.1f)),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													player1DisplayGroup.setX(player1DisplayGroup.getX() - 10);
													player2.cardGroup.setVisible(true);
													player3.cardGroup.setVisible(true);
													player4.cardGroup.setVisible(true);
												}
											})));
								}
							})));
						} else {
							player1DisplayGroup.setVisible(true);
							// The slide target is player1's centre minus 70 per card minus 2, so a
							// 13-card hand ends 912 left of that centre; the size-based shifts
							// below then adjust it.
							player1DisplayGroup.addAction(Actions.sequence(
									Actions.parallel(
											Actions.moveTo(player1.getX() + player1.getWidth() / 2
													- player1DisplayGroup.getChildren().size * 70 - 2,
													0),
											Actions.scaleBy(1.3f, 1.1f)),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											// shift the hand so the remaining cards stay centred
											if (player1.playerCardList.size() == 12) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() + 80);
											} else if (player1.playerCardList.size() == 11) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() + 50);
											} else if (player1.playerCardList.size() == 10) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() + 60);
											} else if (player1.playerCardList.size() == 9) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() + 20);
											} else if (player1.playerCardList.size() == 8) {
												player1DisplayGroup.setX(player1DisplayGroup.getX());
											} else if (player1.playerCardList.size() == 7) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() - 25);
											} else if (player1.playerCardList.size() == 6) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() - 50);
											} else if (player1.playerCardList.size() == 5) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() - 75);
											} else if (player1.playerCardList.size() == 4) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() - 100);
											} else if (player1.playerCardList.size() == 3) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() - 125);
											} else if (player1.playerCardList.size() == 2) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() - 150);
											} else if (player1.playerCardList.size() == 1) {
												player1DisplayGroup.setX(player1DisplayGroup.getX() - 175);
											}
										}
									})));
							// Bids from the saved game are already in place, so the bid count is
							// set full and the poll below starts play at once.
							Constants.BIDDINGCOUNT = 4;
						}

						// Runs every 0.2 s for the life of img. The count guard makes it fire only
						// once, after the bids are complete and player1 holds cards.
						img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
							@Override
							public void run() {
								if (count == 0 && player1.playerCardList.size() > 0 && Constants.BIDDINGCOUNT == 4) {
									count++;

									img2.addAction(Actions.sequence(Actions.delay(0.24f), Actions.run(new Runnable() {
										@Override
										public void run() {
											playCard(img2);
										}
									})));

								}
							}
						}))));
					}
				}
			});

			// Adds to the x of 640 set above, leaving the hand at 680 until the start handler
			// slides it.
			player1DisplayGroup.setX(player1DisplayGroup.getX() + 40);

			playerGroup.addActor(player1DisplayGroup);
			// Handles player1's turn: drag a card off the hand to play it. Dropping it back on
			// another card cancels the move.
			player1DisplayGroup.addListener(new ClickListener() {
				Actor hitActor, releasedActor;
				float hitActorPositionX = 0, hitActorPositionY = 0;

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					if (hitActor != null) {
						// The card follows the pointer with its vertical centre on the touch
						// point.
						hitActor.setPosition(x, y - hitActor.getHeight() / 2);
					}

				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Only touchable cards are found, so cards that highlightCards disabled cannot
					// be picked up.
					hitActor = player1DisplayGroup.hit(x, y, true);
					if (hitActor != null) {
						// bring the touched card to the front
						player1DisplayGroup.removeActor(hitActor);
						player1DisplayGroup.addActor(hitActor);
						// Disabled so that the drop-point hit in touchUp cannot find the dragged
						// card itself.
						hitActor.setTouchable(Touchable.disabled);
						hitActorPositionX = hitActor.getX();
						hitActorPositionY = hitActor.getY();
					}

					return true;

				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (Constants.SOUND_ON) {
						MainClass.throwCard.play();
					}
					// The drop point is tested before the hand is disabled, as a disabled group hits
					// nothing.
					releasedActor = player1DisplayGroup.hit(x, y, true);
					player1DisplayGroup.setTouchable(Touchable.disabled);
					// A play counts only when the drop point is over no touchable card of the
					// hand.
					if (hitActor != null && releasedActor == null) {
						hitActor.setTouchable(Touchable.disabled);
						Card card = (Card) hitActor;
						// Local count shadows the field and holds how many hand cards follow the
						// lead suit; with no trick yet it stays 0.
						int count = 0;
						int highestCount = 0;
						if (playGroup != null) {
							for (Card localCard : player1.playerCardList) {
								if (localCard.color.equals(playGroup.color)) {
									count++;
								}
							}
							// highestCount counts hand cards of the winning suit that beat the
							// current highest value. It counts them only when the lead suit is
							// still winning or player1 cannot follow suit.
							for (Card localCard : player1.playerCardList) {
								if ((playGroup.color.equals(playGroup.highestColor) || count == 0)
										&& playGroup.highestValue < localCard.value
										&& playGroup.highestColor.equals(localCard.color)) {
									highestCount++;
								}
							}
						}
						// Lead hearts with hearts 9 highest, hand hearts 5, hearts 11 and clubs 3:
						// count 2 and highestCount 1. Hearts 11 passes the first test; hearts 5
						// and clubs 3 fail all three tests, since highestCount is not 0 and count
						// is not 0. With no trick yet, count 0 accepts any card.
						if ((playGroup != null && playGroup.highestValue < card.value
								&& playGroup.highestColor.equals(card.color) && highestCount > 0)
								|| (highestCount == 0 && playGroup != null && card.color.equals(playGroup.color))
								|| count == 0) {

							player1DisplayGroup.setTouchable(Touchable.disabled);
							// A card that beats the trick's highest card in its suit becomes the
							// highest, as a computer's does in Methods.getCard, for getPlayer to
							// compare against.
							if (playGroup != null && playGroup.highestColor.equals(card.color)
									&& playGroup.highestValue < card.value) {
								playGroup.highestValue = card.value;
							}
							// The hand shifts right by half a card less 8 so the cards that remain
							// move toward the gap left by the played card.
							player1DisplayGroup
									.setX(player1DisplayGroup.getX() + hitActor.getWidth() / 2 - 8);
							// The card shrinks by 0.1, turns 180 degrees and moves to x 640 -
							// (hand x + 145), y 160 in 0.5 s; this x is relative to the hand
							// group, which the card still belongs to.
							hitActor.addAction(Actions.sequence(
									Actions.parallel(Actions.scaleBy(-0.1f, -0.1f, 0.5f), Actions.rotateBy(180, 0.5f),
											Actions.moveTo(
													640 - (player1DisplayGroup.getX() + 145),
													160, 0.5f)),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											hitActor.scaleBy(0.1f);

											player1DisplayGroup.removeActor(hitActor);
											player1.playerPlayeGroup.addActor(hitActor);
											// The first card of a trick creates the playGroup, so
											// that card's suit and value become both the lead and
											// the highest.
											if (playGroup != null) {
												playGroup.addActor(player1.playerPlayeGroup);
											} else {
												playGroup = new playGroup(card.value, card.color);

												playerGroup.addActor(playGroup);
												playGroup.addActor(player1.playerPlayeGroup);
											}
											player1.playerPlayList.add(card);
											hitActor.setSize(hitActor.getWidth() * 0.9f, hitActor.getHeight() * 0.9f);
											// The card leaves playerCardList only when its
											// animation ends, so the relayout later in this
											// touchUp still lays it out with the hand.
											player1.playerCardList.remove(hitActor);
											hitActor.setPosition(575, 160);
										}
									})));
							// 0.6 s is just after the 0.5 s flight ends; the hand is laid out
							// again without the played card and playCard hands the turn to the
							// next seat.
							img.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
								@Override
								public void run() {
									float cardX = 175;

									for (int i = 0; i < player1.playerCardList.size(); i++) {
										player1DisplayGroup.addActor(player1.playerCardList.get(i));
										player1.playerCardList.get(i).setPosition(cardX, 0);
										player1.playerCardList.get(i).setTouchable(Touchable.enabled);
										player1.playerCardList.get(i).addAction(Actions.alpha(1));
										cardX = cardX + 70;
									}
									playCard(img);
								}
							})));
						}
					}
					if (hitActor != null) {
						hitActor.setTouchable(Touchable.enabled);

					}
					// Rebuilding the hand at y 0 also undoes the 30-pixel lift that highlightCards
					// gave the playable cards.
					player1DisplayGroup.clearChildren();
					float cardX = 175;

					for (int i = 0; i < player1.playerCardList.size(); i++) {
						player1DisplayGroup.addActor(player1.playerCardList.get(i));
						player1.playerCardList.get(i).setPosition(cardX, 0);
						player1.playerCardList.get(i).setTouchable(Touchable.enabled);
						player1.playerCardList.get(i).addAction(Actions.alpha(1));
						cardX = cardX + 70;
					}
					// The hand stays locked until highlightCards opens it again on player1's next
					// turn.
					player1DisplayGroup.setTouchable(Touchable.disabled);
					// A card dropped back on the hand is not played, so the turn is offered again.
					if (hitActor != null && releasedActor != null) {
						highlightCards(playGroup, player1);
					}
				}

			});

		}

	}

	@Override
	public void render(float delta) {
		// Clears to red each frame before the stages draw over it.
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!pause && gameStage != null) {

			gameStage.act();
		}

		// bgStage is drawn first so the table and cards on gameStage appear above the background.
		bgStage.draw();
		gameStage.draw();

	}

	@Override
	public void resize(int width, int height) {
		// Both cameras are re-centred on 640, 360, the point the layout above uses as the table
		// centre.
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
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {

	}

	/**
	 * Plays one card for a computer seat after time seconds. It clears that seat's cards from the
	 * last trick, lets Methods.getCard choose the card, and animates it from the seat into
	 * playGroup.
	 */
	void getPlayCards(final Player pichaPlayer, float time) {

		if (pichaPlayer != null) {

			if (pichaPlayer.playerCardList != null && pichaPlayer.playerCardList.size() > 0) {
				Group group = new Group();
				gameStage.addActor(group);
				// An empty group on gameStage serves only as a timer; its delayed action runs the
				// play.
				group.addAction(Actions.sequence(Actions.delay(time), Actions.run(new Runnable() {

					@Override
					public void run() {
						String str = "";
						// Cards the seat played in the previous trick are removed from the stage
						// before its new card appears.
						if (pichaPlayer.playerPlayList.size() > 0) {
							for (Card card : pichaPlayer.playerPlayList) {
								card.remove();
							}
							pichaPlayer.playerPlayList.clear();
						}

						// These seat labels only choose a branch below; player3 maps to "right"
						// and player4 to "left" as written.
						if (pichaPlayer == player1) {
							str = "bottom";

						} else if (pichaPlayer == player2) {
							str = "top";

						} else if (pichaPlayer == player3) {
							str = "right";

						} else if (pichaPlayer == player4) {
							str = "left";

						}
						if (Constants.SOUND_ON) {
							MainClass.throwCard.play();
						}
						if (str.equals("bottom")) {

							float lastCardY = pichaPlayer.getY() + pichaPlayer.getHeight();
							float lastCardX = (pichaPlayer.getX() + pichaPlayer.getWidth() / 2)
									- (pichaPlayer.playerCardList.get(0).getWidth() / 2);

							// The card is placed above player1's seat and shrunk with scaleBy(-2).
							Card card = Methods.getCard(player1);
							card.setPosition(lastCardX, lastCardY);
							player1DisplayGroup.removeActor(card);
							pichaPlayer.playerPlayeGroup.addActor(card);
							playGroup.addActor(pichaPlayer.playerPlayeGroup);
							pichaPlayer.playerPlayList.add(card);
							pichaPlayer.playerCardList.remove(card);
							card.scaleBy(-2f);
						} else if (str.equals("top")) {
							// The top seat's card starts 200 above this point turned -90 degrees.
							// It then moves 20 right and 280 down while turning back upright in
							// 0.5 s.
							float lastCardY = pichaPlayer.getY() - pichaPlayer.getHeight();
							float lastCardX = (pichaPlayer.getX() + pichaPlayer.getWidth() / 2)
									- (pichaPlayer.playerCardList.get(0).getWidth() / 2);

							Card card = null;
							if (player2.playerCardList.size() > 0) {
								card = Methods.getCard(player2);
							}
							card.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.9f);
							card.setPosition(lastCardX, lastCardY + 200);
							player1DisplayGroup.removeActor(card);
							pichaPlayer.playerPlayeGroup.addActor(card);
							playGroup.addActor(pichaPlayer.playerPlayeGroup);
							pichaPlayer.playerPlayList.add(card);
							pichaPlayer.playerCardList.remove(card);
							card.rotateBy(-90);
							card.addAction(Actions.parallel(Actions.moveBy(20, -280, 0.5f, Interpolation.circleOut),
									Actions.rotateBy(90, 0.5f)));
							// Every opponent's fan is redrawn after the card leaves a hand, so
							// each shows its current number of cards.
							gameScreen.player2.drawCards(gameScreen.player2.cardGroup, -90, -270,
									gameScreen.player2.playerCardList, gameScreen.player2.img);
							gameScreen.player3.drawCards(gameScreen.player3.cardGroup, 0, -180,
									gameScreen.player3.playerCardList, gameScreen.player3.img);
							gameScreen.player4.drawCards(gameScreen.player4.cardGroup, 0, +180,
									gameScreen.player4.playerCardList, gameScreen.player4.img);
						} else if (str.equals("right")) {
							Card card = null;
							if (player3.playerCardList.size() > 0) {
								card = Methods.getCard(player3);
							}
							card.setRotation(0);
							// The card starts 80 past the right edge of player3's seat and moves
							// 235 right and 10 up while turning 90 degrees.
							float lastCardX = pichaPlayer.getX() + pichaPlayer.getWidth() + 80;
							pichaPlayer.playerPlayList.add(card);
							card.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.9f);
							pichaPlayer.playerCardList.remove(card);
							card.setPosition(lastCardX, pichaPlayer.getY());
							pichaPlayer.playerPlayeGroup.addActor(card);
							playGroup.addActor(pichaPlayer.playerPlayeGroup);

							card.addAction(Actions.parallel(Actions.moveBy(235, 10, 0.5f, Interpolation.circleOut),
									Actions.rotateBy(90, 0.5f)));
							gameScreen.player2.drawCards(gameScreen.player2.cardGroup, -90, -270,
									gameScreen.player2.playerCardList, gameScreen.player2.img);
							gameScreen.player3.drawCards(gameScreen.player3.cardGroup, 0, -180,
									gameScreen.player3.playerCardList, gameScreen.player3.img);
							gameScreen.player4.drawCards(gameScreen.player4.cardGroup, 0, +180,
									gameScreen.player4.playerCardList, gameScreen.player4.img);
						} else if (str.equals("left")) {
							Card card = null;
							if (player4.playerCardList.size() > 0) {
								card = Methods.getCard(player4);
							}
							card.setRotation(0);
							// Player4's card starts at a fixed x and moves 190 left and 25 down
							// while turning -90 degrees.
							float lastCardX = 857.60004f;
							pichaPlayer.playerPlayList.add(card);
							card.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.9f);
							pichaPlayer.playerCardList.remove(card);
							card.setPosition(lastCardX, pichaPlayer.getY());
							pichaPlayer.playerPlayeGroup.addActor(card);
							playGroup.addActor(pichaPlayer.playerPlayeGroup);
							card.addAction(Actions.parallel(Actions.moveBy(-190, -25, 0.5f, Interpolation.circleOut),
									Actions.rotateBy(-90, 0.5f)));

							gameScreen.player2.drawCards(gameScreen.player2.cardGroup, -90, -270,
									gameScreen.player2.playerCardList, gameScreen.player2.img);
							gameScreen.player3.drawCards(gameScreen.player3.cardGroup, 0, -180,
									gameScreen.player3.playerCardList, gameScreen.player3.img);
							gameScreen.player4.drawCards(gameScreen.player4.cardGroup, 0, +180,
									gameScreen.player4.playerCardList, gameScreen.player4.img);
						}
					}
				})));
			}
		}

	}

	/**
	 * Ranks each seat 1 to 4 in getPlayer's cycle 1→4→2→3, starting from pichlaPlayer. For
	 * example, leader player2 gives player2 1, player3 2, player1 3 and player4 4.
	 */
	public void getDelay() {

		if (mainPlayer != null && pichlaPlayer == null) {
			delayPlayer1 = 1;
			delayPlayer3 = 4;
			delayPlayer4 = 2;
			delayPlayer2 = 3;
		}
		if (pichlaPlayer == player1) {
			delayPlayer1 = 1;
			delayPlayer3 = 4;
			delayPlayer4 = 2;
			delayPlayer2 = 3;
		} else if (pichlaPlayer == player2) {
			delayPlayer2 = 1;
			delayPlayer3 = 2;
			delayPlayer4 = 4;
			delayPlayer1 = 3;
		} else if (pichlaPlayer == player3) {
			delayPlayer3 = 1;
			delayPlayer4 = 3;
			delayPlayer1 = 2;
			delayPlayer2 = 4;
		} else if (pichlaPlayer == player4) {
			delayPlayer4 = 1;
			delayPlayer1 = 4;
			delayPlayer2 = 2;
			delayPlayer3 = 3;
		}

	}

	/**
	 * Returns the seat whose turn comes next. A null leader is replaced by a random seat. choice 0
	 * keeps a non-null leader, so the leader plays first. Any other choice steps the cycle
	 * 1→4→2→3→1, and an unknown seat gives null.
	 */
	Player getPlayer(Player pichaPlayer, int choice) {
		if (pichaPlayer == null) {

			ArrayList<Player> arrayList = new ArrayList<>();
			arrayList.add(player1);
			arrayList.add(player2);
			arrayList.add(player3);
			arrayList.add(player4);
			Collections.shuffle(arrayList);

			pichaPlayer = arrayList.get(0);

		} else if (choice != 0) {
			if (pichaPlayer == player1) {
				pichaPlayer = player4;
			} else if (pichaPlayer == player4) {
				pichaPlayer = player2;
			} else if (pichaPlayer == player2) {
				pichaPlayer = player3;
			} else if (pichaPlayer == player3) {
				pichaPlayer = player1;
			} else {
				pichaPlayer = null;
			}
		}

		return pichaPlayer;

	}

	/**
	 * Opens player1's hand for a turn. A single remaining card is played automatically. Otherwise
	 * the first non-empty rule below picks the playable cards: they are raised 30 pixels and stay
	 * touchable, and every other card is disabled.
	 */
	public void highlightCards(playGroup playGroup, Player player) {
		player1DisplayGroup.setTouchable(Touchable.enabled);
		if (Constants.SOUND_ON) {
			MainClass.userTurn.play();
		}
		// The last card goes straight to the trick with the same animation as a dragged card, and
		// then playCard continues the turn cycle.
		if (player.playerCardList.size() == 1) {
			player1DisplayGroup.setTouchable(Touchable.disabled);
			final Card card = player.playerCardList.get(0);
			card.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleBy(-0.1f, -0.1f, 0.5f), Actions.rotateBy(180, 0.5f),
							Actions.moveTo(
									640 - (player1DisplayGroup.getX() + 145),
									160, 0.5f)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							card.scaleBy(0.1f);

							player1DisplayGroup.removeActor(card);
							player1.playerPlayeGroup.addActor(card);
							if (gameScreen.playGroup != null) {
								gameScreen.playGroup.addActor(player1.playerPlayeGroup);
								if (gameScreen.playGroup.highestColor.equals(card.color)
										&& gameScreen.playGroup.highestValue < card.value) {
									gameScreen.playGroup.highestValue = card.value;
								}
							} else {
								gameScreen.playGroup = new playGroup(card.value, card.color);

								playerGroup.addActor(gameScreen.playGroup);
								gameScreen.playGroup.addActor(player1.playerPlayeGroup);
							}
							player1.playerPlayList.add(card);
							card.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.9f);
							player1.playerCardList.remove(card);
							card.setPosition(575, 160);
							playCard(img);
						}
					})));

		} else {
			// Starts with the whole hand; each rule that raises a card removes it from this list,
			// and whatever remains is disabled at the end.
			ArrayList<Card> excluded = new ArrayList<>(player.playerCardList);
			// lead suit is highest: cards of the lead suit that beat it

			int likelyHighCount = 0;
			// Example: lead hearts, spades 4 now winning, hand spades 2, spades 9, clubs 5. Rule
			// one skips because the lead is not winning, and there are no hearts. The third rule
			// then raises only spades 9.
			for (Card card : player.playerCardList) {
				if (playGroup != null && playGroup.color.equals(playGroup.highestColor)
						&& playGroup.color.equals(card.color)) {
					if (playGroup.highestValue < card.value) {
						card.setY(card.getY() + 30);
						excluded.remove(card);
						likelyHighCount++;

					}
				}
			}
			// any card of the lead suit
			if (likelyHighCount == 0) {
				for (Card card : player.playerCardList) {
					if (playGroup!= null && playGroup.color.equals(card.color)) {
						card.setY(card.getY() + 30);
						excluded.remove(card);
						likelyHighCount++;

					}
				}

			}
			// cards of the highest suit that beat it
			if (likelyHighCount == 0) {
				for (Card card : player.playerCardList) {
					if (playGroup!=null&&playGroup.highestColor.equals(card.color)) {
						if (playGroup.highestValue < card.value) {

							card.setY(card.getY() + 30);
							excluded.remove(card);
							likelyHighCount++;

						}
					}
				}

			}
			// trumps when the lead suit is still highest
			if (likelyHighCount == 0) {
				for (Card card : player.playerCardList) {
					if (playGroup!=null&&playGroup.color.equals(playGroup.highestColor)
							&& (!playGroup.highestColor.equals(card.color)) && (!playGroup.color.equals(card.color))
							&& (card.trump.equals("trump"))) {
						card.setY(card.getY() + 30);
						excluded.remove(card);
						likelyHighCount++;

					}
				}

			}
			// trumps outside the highest suit
			if (likelyHighCount == 0 && playGroup != null) {

				for (Card card : player.playerCardList) {
					if (!playGroup.highestColor.equals(card.color) && (card.trump.equals("trump"))) {

						card.setY(card.getY() + 30);
						excluded.remove(card);
						likelyHighCount++;

					}
				}

			}
			// trumps above the current highest value
			if (likelyHighCount == 0&&playGroup!=null) {
				String color = playGroup.color;
				String highestColor = playGroup.highestColor;
				for (Card card : player.playerCardList) {
					if ((!color.equals(highestColor)) && (!card.color.equals(color)) && (card.trump.equals("trump"))
							&& (card.value > playGroup.highestValue)) {
						card.setY(card.getY() + 30);
						excluded.remove(card);
						likelyHighCount++;

					}
				}

			}
			// nothing matched: every card is playable
			if (likelyHighCount == 0) {
				for (Card card : player.playerCardList) {
					card.setY(card.getY() + 30);
					excluded.remove(card);
				}
			}
			// Disabled cards are skipped by the hit test in the drag listener, so they can be
			// neither picked up nor used as a drop target.
			for (Card card : excluded) {
				card.setTouchable(Touchable.disabled);
			}

		}

	}

	/**
	 * Advances the trick by one turn. Computer turns chain into the next call after 0.5 s;
	 * player1's turn waits for a card to be played.
	 */
	public void playCard(Image img) {
		if (choice < 4) {
			pichlaPlayer = getPlayer(pichlaPlayer, choice);
			choice++;
			// Seats are compared by name, so player1's turn is recognised by the name "player1".
			if (!pichlaPlayer.getName().equals(player1.getName())) {
				// The computer card appears after 0.1 s and the next turn starts after 0.5 s, so
				// each card is seen before the next one is played.
				getPlayCards(pichlaPlayer, 0.1f);
				img.addAction(Actions.sequence(Actions.delay(.5f), Actions.run(new Runnable() {
					@Override
					public void run() {
						playCard(img);
					}
				})));
			} else {
				// This branch does not schedule the next playCard. The chain resumes only when
				// player1 drops a card, or when highlightCards auto-plays the last card.
				highlightCards(playGroup, player1);
			}
		} else if (choice == 4) {
			// After the fourth card, the whole trick is passed to Methods.playingCardsLogic and
			// the turn counter returns to 0.
			Methods.playingCardsLogic(player1, player2, player3, player4);
			choice = 0;
		}
	}

	/**
	 * Counts the passes of the deal animation; reset to 0 at each call of distributeCard.
	 */
	int cardDistributed;

	/**
	 * Animates the deal with a card-back image: on each of four passes the image flies from the
	 * dealer to each other seat in turn order, snapping back to the dealer between flights.
	 */
	void distributeCard(final Player pichlaPlayer, final Image img) {
		// These locals shadow the fields and hold the three receivers in cycle order after the
		// dealer, not the seats of the same names; leader player1 deals to player4, player2 and
		// player3.
		final Player player1, player2, player3;

		if (pichlaPlayer.getName().equals("player1")) {
			player1 = gameScreen.player4;
			player2 = gameScreen.player2;
			player3 = gameScreen.player3;
		} else if (pichlaPlayer.getName().equals("player4")) {
			player1 = gameScreen.player2;
			player2 = gameScreen.player3;
			player3 = gameScreen.player1;

		} else if (pichlaPlayer.getName().equals("player2")) {

			player1 = gameScreen.player3;
			player2 = gameScreen.player1;
			player3 = gameScreen.player4;

		} else if (pichlaPlayer.getName().equals("player3")) {

			player1 = gameScreen.player1;

			player2 = gameScreen.player4;
			player3 = gameScreen.player2;

		} else {
			player1 = null;
			player2 = null;
			player3 = null;
		}

		img.setPosition(pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2 - img.getWidth() / 2,
				pichlaPlayer.getY() + pichlaPlayer.getHeight() / 2 - img.getHeight() / 2);

		cardDistributed = 0;
		// Each pass starts the flights and then waits 0.7 s; the three 0.2 s flights take 0.6 s,
		// so one pass ends before the next begins.
		img.addAction(Actions.repeat(4, Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				if (Constants.SOUND_ON) {
					MainClass.shuffle.play();
				}
				img.addAction(Actions.sequence(Actions.moveTo(player1.getX(), player1.getY() - 40, 0.2f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								img.setPosition(
										pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2 - img.getWidth() / 2,
										pichlaPlayer.getY() + pichlaPlayer.getHeight() / 2 - img.getHeight() / 2);
								img.addAction(Actions.sequence(Actions.moveTo(player2.getX(), player2.getY(), 0.2f),
										Actions.run(new Runnable() {
											@Override
											public void run() {
												img.setPosition(
														pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2
																- img.getWidth() / 2,
														pichlaPlayer.getY() + pichlaPlayer.getHeight() / 2
																- img.getHeight() / 2);
												img.addAction(Actions.sequence(
														Actions.moveTo(player3.getX(), player3.getY(), 0.2f),
														Actions.run(new Runnable() {

															@Override
															public void run() {
																img.setPosition(
																		pichlaPlayer.getX()
																				+ pichlaPlayer.getWidth() / 2
																				- img.getWidth() / 2,
																		pichlaPlayer.getY()
																				+ pichlaPlayer.getHeight() / 2
																				- img.getHeight() / 2);

															}
														})));

											}
										})));

							}
						})));
				// The image is removed when the fourth pass starts.
				cardDistributed++;
				if (cardDistributed == 4) {
					img.remove();
				}

			}
		}), Actions.delay(0.7f))));
	}
}
