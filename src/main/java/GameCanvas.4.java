import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {	
	short[] cellOffsets = new short[76];
	Random random;
	GameMidlet midlet;
	private int currentSet = 0;
	private int backgroundStyle;
	private final int bufferSize;
	private boolean active;
	private boolean autoMove;
	private int loadStep;
	private Fighter player;
	private Fighter opponent;
	private int drawState;
	private int timer;
	private int animFrame;
	private int animFrameB;
	private int hits;
	private int delay3;
	int frameCounter;
	boolean gameRunning;
	private int offset;
	private int delay2;
	private int rightScore;
	private int power;
	private int screenHeight;
	int frameIndex;
	int curtainTopY;
	int curtainBottomY;
	int barProgress;
	int offsetY;
	int bottomY;
	int animStep;
	private byte soundMode;
	final int actionB;
	private int gameMode;
	Image Background;
	Image[] arr;
	int readyTicks;
	boolean bossActive;
	private int gridState;
	private int hitCount;
	private int blocked;
	Image[] characterImages;
	private Image backdropB;
	private Image[] imagesD;
	private int[][] frameArr;
	private int[][] frameArrB;
	private boolean finished;
	private boolean moveQueued;
	private boolean autoAttack;
	private int timerTicks;
	private int moveY;
	private boolean flashing;
	private boolean gameActive;
	private boolean active2;
	private int actionCode;
	private final int dirLeft;
	private final int endLevel;
	private final int keyForty;
	private int actionCodeB;
	private int comboDigits;
	private boolean comboDone;
	private int attackCodeRest;
	int cycleCount;
	private int bonusTimer;

    @Override
	public void run() {
		long t1 = 0;
		long t2 = 0;
		while (true) {
			t1 = System.currentTimeMillis();
			switch (gridState) {
				case 1:
					// A new Random replaces the old one on every frame spent in state 1.
					random = new Random();
					comboDigits = 0;
					comboDone = true;
					if (gameMode == 0) {
						// Mode 0 uses a fixed attackCodeRest; modes 1 to 3 roll one, and any other
						// mode keeps the previous value.
						attackCodeRest = 314;
					}
					if (gameMode == 1 || gameMode == 2 || gameMode == 3) {
						rollAttack();
					}
					// Loading is spread over frames: HUD icons on the frame loadStep hits exactly
					// 3, then the animation table and character sprites together when it hits
					// exactly 10.
					loadStep += 1;
					if (loadStep == 3) {
						try {
                            loadHudIcons();
                            drawState = 1;
                            this.repaint();
                        } catch (Exception e) {
							System.out.println("eeeee:" + e);
						}
					}
					if (loadStep == 10) {
                        loadAnimTable();
						drawState = 2;
						this.repaint();
					}
					if (loadStep == 10) {
						loadCharacterSprites();
					}
					// The height shrinks 3 per frame, stopping at 130, but only while the curtains
					// are open, with the top at 20 or above and the bottom at 188 or below.
					if (curtainTopY <= 20 && curtainBottomY >= 188) {
						screenHeight -= 3;
						if (screenHeight < 130) {
							screenHeight = 130;
						}
					}
					if (++frameIndex == 4) {
						frameIndex = 0;
					}
					if (++animStep == 3) {
						animStep = 0;
					}
					break;
				case 2:
					if (++animStep == 3) {
						animStep = 0;
					}
					updateState();
					// Stays in state 2 for 27 frames, at least 27 × 150 ms, about 4 s, before
					// moving to state 3.
					if (++timer >= 27) {
						cycleCount += 1;
						bonusTimer = 0;
						if (soundMode == 3 && cellOffsets[0] == 1) {
                            stopMusic();
                            loadMusic();
                            startMusic();
                        }
						gridState = 3;
					}
					break;
				case 3:
					animFrame = 0;
					animFrameB = 0;
					// Each set has a threshold: actionCode 2 below it, 0 above it. At exactly 2 or
					// 4 in sets 0 and 1 both tests pass and the later one wins, giving 0.
					switch (currentSet) {
						case 0:
							if (hitCount <= 2) {
								actionCode = 2;
							}
							if (hitCount >= 2) {
								actionCode = 0;
							}
							break;
						case 1:
							if (hitCount <= 4) {
								actionCode = 2;
							}
							if (hitCount >= 4) {
								actionCode = 0;
							}
							break;
						case 2:
							if (hitCount <= 3) {
								actionCode = 2;
							}
							if (hitCount > 3) {
								actionCode = 0;
							}
						case 3:
							if (hitCount <= 3) {
								actionCode = 2;
							}
							if (hitCount > 3) {
								actionCode = 0;
							}
							break;
						default:
							break;
					}
					switch (backgroundStyle) {
						case 0:
							if (blocked <= 2) {
								actionCodeB = 2;
							}
							if (blocked >= 2) {
								actionCodeB = 0;
							}
							break;
						case 1:
							if (blocked <= 4) {
								actionCodeB = 2;
							}
							if (blocked >= 4) {
								actionCodeB = 0;
							}
							break;
						case 2:
							if (blocked <= 3) {
								actionCodeB = 2;
							}
							if (blocked > 3) {
								actionCodeB = 0;
							}
							break;
						case 3:
							if (blocked <= 3) {
								actionCodeB = 2;
							}
							if (blocked > 3) {
								actionCodeB = 0;
							}
							break;
						default:
							break;
					}
					tick();
					hitCount += 1;
					update();
					blocked++;
					// Slides 4 per frame and stops at 90; starting from 0 it caps on the 23rd
					// frame.
					bottomY += 4;
					if (bottomY >= 90) {
						bottomY = 90;
						bossActive = true;
						actionCode = 0;
						actionCodeB = 0;
					}
					// Counts 5 frames from the cap, including the capping frame, then clears the
					// per-side counters that state 4 uses as move timers.
					if (bossActive) {
						readyTicks += 1;
						if (readyTicks >= 5) {
							bossActive = false;
							readyTicks = 0;
							hitCount = 0;
							blocked = 0;
							gridState = 4;
						}
					}
					break;
				case 4:
					if (active) {
                        updateScroll();
						if (hits < 51 && !finished) {
							// The player is held at y 208 unless its action is 7, 10, 20 or 30.
							if (((actionCode == 7 ? 1 : 0) | (actionCode == 10 ? 1 : 0) | (actionCode == 30 ? 1 : 0) | (actionCode == 20 ? 1 : 0)) == 0) {
								player.setY(208);
							}
							tick();
							// Reactions are skipped while the opponent's current frame has 2 in
							// column 14, and while the player's action is 4 or 70.
							if (opponent.frameData[opponent.getFrame()][14] != 2) {
								if (actionCode != 4 && actionCode != 70) {
									if (actionCodeB == 100 && actionCode != 7) {
										// Action 100 only lands on the single frame where the
										// opponent's counter equals 5.
										switch (blocked) {
											case 5:
												hitCount = 0;
												player.setState(0);
												actionCode = 7;
												break;
											default:
                                                break;
										}
									}
									if (active2 && actionCode != 7) {
										if (!opponent.isMirrored()) {
											// The hit point lies 50 + 6 × timerTicks pixels in
											// front of the attacker, for example 68 px when
											// timerTicks is 3. The side depends on mirroring.
											if (opponent.hitsTarget(opponent.getX() - 50 - 6 * timerTicks, moveY, player)) {
												hitCount = 0;
												player.setState(0);
												actionCode = 7;
											}
										} else if (opponent.hitsTarget(opponent.getX() + 50 + 6 * timerTicks, moveY, player)) {
											hitCount = 0;
											player.setState(0);
											actionCode = 7;
										}
									}
									if (actionCodeB == 55 && actionCode != 7 && blocked == 3) {
										hitCount = 0;
										player.setState(0);
										actionCode = 7;
									}
									// opponentWins() sets action 1 unless the player is already in
									// 7 or a move is queued.
									if (opponentWins() && actionCode != 7 && !moveQueued) {
										actionCode = 1;
									}
								}
							}
						} else {
							gridState = 6;
							player.setY(208);
							hitCount = 0;
							blocked = 0;
							player.setState(0);
							opponent.setState(0);
							finished = true;
						}
						// The opponent side runs while delay3 is 51 or less; at 52 or more the
						// round ends through state 6.
						if (154 - delay3 >= 103 && !finished) {
							if (actionCodeB != 1 && blocked == 0 && actionCodeB != 7 && autoMove) {
								chooseShotPower(1);
							}
							if (((actionCodeB == 7 ? 1 : 0) | (actionCodeB == 10 ? 1 : 0) | (actionCodeB == 30 ? 1 : 0) | (actionCodeB == 20 ? 1 : 0)) == 0) {
								opponent.setY(208);
							}
							update();
							if (player.frameData[player.getFrame()][14] != 2) {
								if (actionCodeB != 4 && actionCodeB != 70) {
									if (actionCode == 100 && actionCodeB != 7) {
										switch (hitCount) {
											case 5:
												blocked = 0;
												opponent.setState(0);
												actionCodeB = 7;
												break;
											default:
												break;
										}
									}
									if (autoAttack && actionCodeB != 7) {
										if (player.isMirrored()) {
											if (player.hitsTarget(player.getX() + 50 + 6 * timerTicks, moveY, opponent)) {
												blocked = 0;
												opponent.setState(0);
												actionCodeB = 7;
											}
										} else if (player.hitsTarget(player.getX() - 50 - 6 * timerTicks, moveY, opponent)) {
											blocked = 0;
											opponent.setState(0);
											actionCodeB = 7;
										}
									}
									// Because & binds tighter than &&, playerWins() is called
									// whenever actionCode is 55, even if actionCodeB is already 7.
									if (actionCode == 55 && actionCodeB != 7 & playerWins() && hitCount >= 4) {
										blocked = 0;
										opponent.setState(0);
										actionCodeB = 7;
									}
									if (playerWins() && actionCodeB != 7 && ((!flashing ? 1 : 0) & (player.frameData[player.getFrame()][14] != 2 ? 1 : 0)) != 0) {
										actionCodeB = 1;
									}
								}
							}
						} else if (154 - delay3 <= 102) {
							gridState = 6;
							opponent.setY(208);
							hitCount = 0;
							blocked = 0;
							player.setState(0);
							opponent.setState(0);
							finished = true;
						}
						// While the game is not running, both move counters are forced back to 0
						// every frame.
						if (!gameRunning) {
							hitCount = 0;
							blocked = 0;
						}
						// Body boxes are filled only after both sides have updated this frame.
						player.fillBodyBoxes(opponent);
						opponent.fillBodyBoxes(player);
					}
					break;
				case 6:
					finished = true;
					// Comparing hits with delay3 picks the end poses. When equal, both sides play
					// action 5. When hits is greater, the player plays 7 and the opponent 6. When
					// it is less, the player plays 6 and the opponent 7. Each pose runs until its
					// counter reaches the case's limit, then state 9 follows.
					if (hits == delay3) {
						switch (currentSet) {
							case 0:
								actionCode = 5;
								if (hitCount < 2) {
									tick();
								}
								if (hitCount >= 2) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							case 1:
								actionCode = 5;
								if (hitCount < 2) {
									tick();
								}
								if (hitCount >= 2) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							case 2:
								actionCode = 5;
								if (hitCount < 2) {
									tick();
								}
								if (hitCount >= 2) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							case 3:
								actionCode = 5;
								if (hitCount < 2) {
									tick();
								}
								if (hitCount >= 2) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							default:
								break;
						}
						switch (backgroundStyle) {
							case 0:
								actionCodeB = 5;
								if (blocked < 2) {
									update();
								}
								if (blocked >= 2) {
									gridState = 9;
								}
								break;
							case 1:
								actionCodeB = 5;
								if (blocked < 2) {
									update();
								}
								if (hitCount >= 2) {
									gridState = 9;
								}
								break;
							case 2:
								actionCodeB = 5;
								if (blocked < 2) {
									update();
								}
								if (blocked >= 2) {
									gridState = 9;
								}
								break;
							case 3:
								actionCodeB = 5;
								if (blocked < 2) {
									update();
								}
								if (blocked >= 2) {
									gridState = 9;
								}
								break;
							default:
								break;
						}
						comboDone = false;
					}
					if (hits > delay3) {
						switch (currentSet) {
							case 0:
								actionCode = 7;
								if (hitCount < 11) {
									tick();
								}
								if (hitCount >= 11) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							case 1:
								actionCode = 7;
								if (hitCount < 11) {
									tick();
								}
								if (hitCount >= 11) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							case 2:
								actionCode = 7;
								if (hitCount < 11) {
									tick();
								}
								if (hitCount >= 11) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							case 3:
								actionCode = 7;
								if (hitCount < 11) {
									tick();
								}
								if (hitCount >= 11) {
									cycleCount = 0;
									gridState = 9;
								}
								break;
							default:
								break;
						}
						switch (backgroundStyle) {
							case 0:
								actionCodeB = 6;
								if (blocked < 7) {
									update();
								}
								if (blocked >= 7 && hitCount >= 11) {
									gridState = 9;
								}
								break;
							case 1:
								actionCodeB = 6;
								if (blocked < 2) {
									update();
								}
								if (blocked >= 2 && hitCount >= 11) {
									gridState = 9;
								}
								break;
							case 2:
								actionCodeB = 6;
								if (blocked < 1) {
									update();
								}
								if (blocked >= 1 && hitCount >= 11) {
									gridState = 9;
								}
								break;
							case 3:
								actionCodeB = 6;
								if (blocked < 1) {
									update();
								}
								if (blocked >= 1 && hitCount >= 11) {
									gridState = 9;
								}
								break;
							default:
								break;
						}
						comboDone = false;
					}
					if (hits < delay3) {
						switch (currentSet) {
							case 0:
								actionCode = 6;
								if (hitCount < 7) {
									tick();
								}
								if (hitCount >= 7 && blocked >= 11) {
									gridState = 9;
								}
								break;
							case 1:
								actionCode = 6;
								if (hitCount < 2) {
									tick();
								}
								if (hitCount > 2 && blocked >= 11) {
									gridState = 9;
								}
								break;
							case 2:
								actionCode = 6;
								if (hitCount < 1) {
									tick();
								}
								if (hitCount >= 1 && blocked >= 11) {
									gridState = 9;
								}
								break;
							case 3:
								actionCode = 6;
								if (hitCount < 1) {
									tick();
								}
								if (hitCount >= 1 && blocked >= 11) {
									gridState = 9;
								}
								break;
							default:
								break;
						}
						switch (backgroundStyle) {
							case 0:
								actionCodeB = 7;
								if (blocked < 11) {
									update();
								}
								if (blocked >= 11) {
									gridState = 9;
								}
								break;
							case 1:
								actionCodeB = 7;
								if (blocked < 11) {
									update();
								}
								if (blocked >= 11) {
									gridState = 9;
								}
								break;
							case 2:
								actionCodeB = 7;
								if (blocked < 11) {
									update();
								}
								if (blocked >= 11) {
									gridState = 9;
								}
								break;
							case 3:
								actionCodeB = 7;
								if (blocked < 11) {
									update();
								}
								if (blocked >= 11) {
									gridState = 9;
								}
								break;
							default:
								break;
						}
					}
					hitCount += 1;
					blocked += 1;
					// Integer division: with frameCounter 180 and hits 12, power is 79, offset 40
					// and delay2 is 120.
					power = 99 - frameCounter / 9;
					offset = 52 - hits;
					power = 99 - frameCounter / 9;
					delay2 = power + 1 + offset;
					break;
				case 9:
					// The bar grows 4 per frame up to 70, capping on the 18th frame from 0.
					// bonusTimer is zeroed on leaving state 2, so the decision below runs once, on
					// the second capped frame.
					barProgress += 4;
					if (barProgress >= 70) {
						barProgress = 70;
						if (++bonusTimer == 2) {
							// This branch adds delay2 to the score, frees only the opponent's
							// frames and returns to state 2.
							if (comboDone && comboDigits <= 3) {
								rightScore += delay2;
								timer = 0;
								switch (backgroundStyle) {
									case 0:
										releaseWolfFrames();
										break;
									case 1:
										releaseFighterFrames();
										break;
									case 2:
										releaseMummyFrames();
										break;
									case 3:
										releaseWrestleFrames();
										break;
									default:
										break;
								}
								gridState = 2;
							}
							// When comboDone is true and comboDigits is exactly 3, both branches
							// run and this one leaves gridState at 8.
							if (!comboDone || comboDigits >= 3) {
								hits = 0;
								switch (currentSet) {
									case 0:
										releaseWolfFrames();
										break;
									case 1:
										releaseFighterFrames();
										break;
									case 2:
										releaseMummyFrames();
										break;
									case 3:
										releaseWrestleFrames();
										break;
									default:
										break;
								}
								switch(backgroundStyle){
									case 0:
										releaseWolfFrames();
										break;
									case 1:
										releaseFighterFrames();
										break;
									case 2:
										releaseMummyFrames();
										break;
									case 3:
										releaseWrestleFrames();
										break;
									default:
										break;
								}
								resetRound();
								cycleCount = 0;
								gridState = 8;
							}
						}
					}
					// Slides up 4 per frame with a floor of 130.
					offsetY -= 4;
					if (offsetY <= 130) {
						offsetY = 130;
					}
					break;
			}
			this.repaint();
			t2 = System.currentTimeMillis();
			// keep each frame at least 150 ms long
			if (t2 - t1 < 150L) {
				try {
					// A frame that already took 150 ms or more is not padded; an interrupted sleep
					// is printed and the loop continues.
					Thread.sleep(150 - (t2 - t1));
				} catch (InterruptedException e) {
                    e.printStackTrace();
				}

			}
		}
	}
}
