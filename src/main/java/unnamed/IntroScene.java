/*
 * Runs a scripted animated sequence in four phases, then hands over to a ProgressScreen wrapping a
 * MenuScreen. update moves the shared state on each tick: scenePhase picks the phase and stage the
 * step inside it, while counter, frameTick, slideX, offsetX and the window fields time each step.
 * paint reads the same fields to choose what to draw. Several steps poll an animation's current
 * frame, and the only nextFrame calls are in paint and drawScrolling. loadAssets must finish
 * before the first update or paint, since both dereference the sprites it creates; pause sets
 * sceneState to 1, which stops the music and shows a pause screen until a key is pressed.
 */
package unnamed;

import java.util.Random;

import cn.com.miremi.Platform;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// 开场剧情场景 (cg)
public final class IntroScene implements Scene {
	// 逻辑更新
	public final void update() {
		// Music is re-checked on every playing tick, so a change to soundEnabled takes effect without
		// leaving the scene.
		if (sceneState == 0) {
			if (Music.soundEnabled) {
				Music.player.play(Music.player.loops);
			} else {
				Music.player.stop();
			}
			// Phase 0 pans the camera with scrollX while the walker moves. It then slides
			// barSprite in from the right, grows a name window, slides both out and pans back
			// before phase 1.
			if (scenePhase == 0) {
				if (stage == 0) {
					offsetX = offsetX + 2;
					scrollX = scrollX - 2;
					tailOffsetX = tailOffsetX - 2;
					if (walkerSprite != null) {
						walkerSprite.flip = 1;
						walkerSprite.setAction(1);
					}
					// From offsetX 240 this cancels the -2 above, so the camera stops. The walker
					// at 60 + offsetX + scrollX then moves on screen from 60 to 80 during the last
					// 10 ticks. Stage 0 lasts 130 ticks and leaves scrollX at -238 and tailOffsetX at
					// -260.
					if (offsetX >= 240) {
						scrollX = scrollX + 2;
					}
					if (offsetX >= 260) {
						stage = 1;
						slideX = 240;
						walkerSprite.setAction(0);
					}
				} else if (stage == 1) {
					// slideX starts at 240 and reaches 20 after 22 ticks. paint draws barSprite at
					// this x only in stages 1 to 3.
					slideX = slideX - 10;
					if (slideX <= 20) {
						stage = 2;
						showWindow = true;
						windowX = 0;
						windowY = 0;
						windowW = 0;
						windowH = 0;
					}
				} else if (stage == 2) {
					// windowY = 112 - windowGrow and windowH = 2 * windowGrow, so the window opens
					// symmetrically about y 112. For example, at windowGrow 20 it spans y 92 to
					// 132.
					windowGrow = windowGrow + 4;
					windowX = 185;
					windowW = 30;
					windowY = 112 - windowGrow;
					windowH = windowGrow << 1;
					// windowGrow first reaches 44 after 11 ticks. Taking 4 back means every later
					// tick adds 4 again and recomputes the same 44-based geometry (y 68, height
					// 88). The window therefore holds still while counter counts 20 ticks toward
					// stage 3.
					if (windowGrow >= 43) {
						windowGrow = windowGrow - 4;
						counter++;
						if (counter == 20) {
							counter = 0;
							stage = 3;
						}
					}
				} else if (stage == 3) {
					// slideX goes from 20 to -80 in 10 ticks, and windowX goes from 185 to 285,
					// past the 240 px wide screen, before the window is hidden.
					slideX = slideX - 10;
					windowX = windowX + 10;
					if (slideX <= -80) {
						showWindow = false;
						stage = 4;
					}
				} else if (stage == 4) {
					// The +2 on scrollX and -2 on tailOffsetX cancel in the tail sprite's x (680 +
					// tailOffsetX + scrollX), so the tail holds still while the scene pans back.
					// tailOffsetX falls from -260: the flip comes after 50 ticks and the phase ends
					// after 115.
					scrollX = scrollX + 2;
					tailOffsetX = tailOffsetX - 2;
					if (tailOffsetX <= -360) {
						walkerSprite.flip = 0;
					}
					if (tailOffsetX <= -490) {
						scenePhase = 1;
						stage = 0;
					}
				}
			} else if (scenePhase == 1) {
				// tailOffsetX enters phase 1 at -490 and scrollX at -8, after 115 ticks of +2 from
				// -238. The tail sprite that paint draws at 680 + tailOffsetX + scrollX therefore
				// starts near x 182 and drifts left one pixel per tick.
				tailOffsetX = tailOffsetX - 1;
				// Stages 0 and 1 each last 16 ticks of frameTick. paint uses these ticks to
				// flicker, then thin out the black tile overlay.
				if (stage == 0) {
					frameTick++;
					if (frameTick == 16) {
						frameTick = 0;
						stage = 1;
					}
				} else if (stage == 1) {
					frameTick++;
					if (frameTick == 16) {
						frameTick = 0;
						slideX = 0;
						offsetX = 0;
						villainSprite.setAction(4);
						villainSprite.flip = 1;
						stage = 2;
					}
				} else if (stage == 2) {
					// The villain walks for 60 ticks, offsetX 0 to 120 at 2 px per tick, before
					// heroSprite slides in from x 240.
					offsetX = offsetX + 2;
					if (offsetX >= 120) {
						villainSprite.setAction(0);
						villainSprite.flip = 0;
						slideX = 240;
						stage = 3;
					}
				} else if (stage == 3) {
					// slideX goes from 240 to 0 in 24 ticks.
					slideX = slideX - 10;
					if (slideX <= 0) {
						stage = 4;
						showWindow = true;
						windowX = 0;
						windowY = 0;
						windowW = 0;
						windowH = 0;
						windowGrow = 0;
					}
				} else if (stage == 4) {
					windowGrow = windowGrow + 4;
					windowX = 185;
					windowW = 30;
					windowY = 112 - windowGrow;
					windowH = windowGrow << 1;
					if (windowGrow >= 43) {
						windowGrow = windowGrow - 4;
						counter++;
						if (counter == 20) {
							// initParticles must run before stage 5, because stages 5 to 7 call
							// updateParticles, which reads the particles array it creates.
							initParticles();
							frameTick = 0;
							counter = 0;
							stage = 5;
						}
					}
				} else if (stage == 5) {
					updateParticles();
					frameTick++;
					// frameTick is capped at 4 and then left alone in stage 6. Stage 7 therefore
					// counts from 5 to 20 and lasts 16 ticks, while paint draws 2 up to 5 tile
					// passes.
					if (frameTick >= 4) {
						frameTick = 4;
					}
					slideX = slideX - 10;
					windowX = windowX + 10;
					if (slideX <= -120) {
						showWindow = false;
						stage = 6;
					}
				} else if (stage == 6) {
					updateParticles();
					// The frame advances only through the bossSprite.nextFrame call that paint
					// makes in stage 6, so this step takes as long as the boss animation plays.
					if (bossSprite.animation.getFrame() == bossSprite.animation.getFrameCount() - 1) {
						stage = 7;
					}
				} else if (stage == 7) {
					updateParticles();
					frameTick++;
					if (frameTick >= 20) {
						frameTick = 0;
						stage = 0;
						slideX = 0;
						offsetX = 0;
						rideSprite.setAction(1);
						rideSprite.flip = 1;
						scenePhase = 2;
					}
				}
			} else if (scenePhase == 2) {
				if (stage == 0) {
					frameTick++;
					if (frameTick == 16) {
						frameTick = 0;
						stage = 1;
						offsetX = 0;
						rideSprite.setAction(4);
					}
				} else if (stage == 1) {
					// The ride sprite moves right one pixel per tick for 60 ticks and is drawn at
					// 120 + offsetX.
					offsetX++;
					if (offsetX == 60) {
						stage = 2;
						rideSprite.setAction(1);
					}
				} else if (stage == 2) {
					// catchSprite is drawn, and its nextFrame called, only while stage is 2. The
					// half-way check uses integer division, so a 9-frame animation flips the ride
					// sprite at frame 4.
					if (catchSprite.animation.getFrame() == catchSprite.animation.getFrameCount() / 2) {
						rideSprite.flip = 0;
					}
					if (catchSprite.animation.getFrame() == catchSprite.animation.getFrameCount() - 1) {
						chaseSprite.flip = 1;
						counter = 0;
						stage = 3;
						chaseVisible = true;
					}
				} else if (stage == 3) {
					counter++;
					// The action change happens once, at counter 20. The counter > 20 test below
					// makes the end-of-animation check look only at the new action's frames.
					if (counter == 20) {
						spriteOffsetX = 35;
						chaseSprite.setAction(1);
					}
					if (counter > 20
							&& chaseSprite.animation.getFrame() == chaseSprite.animation.getFrameCount() - 1) {
						chaseSprite.setAction(0);
						spriteOffsetX = 0;
						counter = 0;
						stage = 4;
						slideX = -80;
					}
				} else if (stage == 4) {
					// slideX goes from -80 to 60 in 14 ticks, bringing bannerSprite in from the
					// left this time.
					slideX = slideX + 10;
					if (slideX >= 60) {
						stage = 5;
						showWindow = true;
						windowX = 0;
						windowY = 0;
						windowW = 0;
						windowH = 0;
						windowGrow = 0;
					}
				} else if (stage == 5) {
					windowGrow = windowGrow + 4;
					windowX = 35;
					windowW = 30;
					windowY = 112 - windowGrow;
					windowH = windowGrow << 1;
					if (windowGrow >= 43) {
						windowGrow = windowGrow - 4;
						counter++;
						if (counter == 20) {
							initParticles();
							frameTick = 0;
							counter = 0;
							stage = 6;
						}
					}
				} else if (stage == 6) {
					updateParticles();
					frameTick++;
					if (frameTick >= 4) {
						frameTick = 4;
					}
					// slideX goes from 60 to 240 in 18 ticks, and windowX moves from 35 to -145,
					// so window and banner leave in opposite directions.
					slideX = slideX + 10;
					windowX = windowX - 10;
					if (slideX >= 240) {
						showWindow = false;
						stage = 7;
					}
				} else if (stage == 7) {
					// Every point is visited, but each one overwrites the offsets, so the last
					// point's x and y place chaseSprite. Any point whose third value is above 10
					// switches the chase animation to action 3.
					int pointCount = runSprite.animation.getPointCount();
					for (int i = 0; i < pointCount; i++) {
						int[] point = runSprite.animation.getPoint(i);
						spriteOffsetX = point[0];
						spriteOffsetY = point[1];
						if (point[2] - 10 > 0) {
							chaseSprite.animation.setAction(3);
						}
					}
					if (chaseSprite.animation.getAction() == 3
							&& chaseSprite.animation.getFrame() == chaseSprite.animation.getFrameCount() - 1) {
						chaseSprite.animation.setAction(0);
					}
					// chaseSprite is hidden seven frames before runSprite's animation ends.
					if (runSprite.animation.getFrame() == runSprite.animation.getFrameCount() - 7) {
						chaseVisible = false;
					}
					// Setting the frame pins runSprite on its last frame. Stage 8 repeats this
					// every tick, because paint calls runSprite.nextFrame after each draw.
					if (runSprite.animation.getFrame() == runSprite.animation.getFrameCount() - 1) {
						runSprite.animation.setFrame(runSprite.animation.getFrameCount() - 1);
						counter = 0;
						stage = 8;
					}
					updateParticles();
				} else if (stage == 8) {
					runSprite.animation.setFrame(runSprite.animation.getFrameCount() - 1);
					updateParticles();
					counter++;
					// counter holds the fade back for 20 ticks. frameTick then runs from 4, left
					// by stage 6's cap, up to 20, so paint's stage 8 overlay grows from 1 to 4
					// passes over 16 ticks.
					if (counter > 20) {
						frameTick++;
						if (frameTick >= 20) {
							frameTick = 0;
							stage = 0;
							slideX = 0;
							offsetX = 0;
							scenePhase = 3;
							dustSprite.setAction(1);
							// Each dot is {x, y, dx, dy, type, color}. x is 0 to 239, y is 280
							// plus -39 to 39, dx is -4 to 4, dy is 1 to 5 and color is 0 to 2.
							// Math.abs is needed because Java's % keeps the sign of a negative
							// nextInt.
							dots = new int[40][6];
							for (int i = 0; i < dots.length; i++) {
								dots[i][0] = Math
										.abs(rng.nextInt() % 240);
								dots[i][1] = 280 + rng.nextInt() % 40;
								dots[i][2] = rng.nextInt() % 5;
								dots[i][3] = Math.abs(rng.nextInt() % 5) + 1;
								dots[i][4] = Math.abs(rng.nextInt() % 2);
								dots[i][5] = Math.abs(rng.nextInt() % 3);
							}
							dialogSprite.flip = 1;
						}
					}
				}
			} else if (scenePhase == 3) {
				if (stage == 0) {
					// In stage 0 the dots advance twice per tick, because updateDots is also
					// called after the stage chain.
					updateDots();
					frameTick++;
					if (frameTick == 16) {
						frameTick = 0;
						stage = 1;
						offsetX = 0;
						slideX = 240;
						ridingSprite.setAction(2);
					}
				} else if (stage == 1) {
					slideX = slideX - 10;
					if (slideX <= 0) {
						stage = 2;
						showWindow = true;
						windowX = 0;
						windowY = 0;
						windowW = 0;
						windowH = 0;
						windowGrow = 0;
						counter = 0;
					}
				} else if (stage == 2) {
					windowGrow = windowGrow + 4;
					windowX = 185;
					windowW = 30;
					windowY = 112 - windowGrow;
					windowH = windowGrow << 1;
					if (windowGrow >= 43) {
						windowGrow = windowGrow - 4;
						counter++;
						if (counter == 20) {
							frameTick = 0;
							counter = 0;
							stage = 3;
						}
					}
				} else if (stage == 3) {
					slideX = slideX - 10;
					windowX = windowX + 10;
					// slideX is reset to -80 so that stage 4 brings fanSprite in from the left, as
					// phase 2 does with the banner.
					if (slideX <= -100) {
						slideX = -80;
						showWindow = false;
						stage = 4;
					}
				} else if (stage == 4) {
					slideX = slideX + 10;
					if (slideX >= 60) {
						stage = 5;
						showWindow = true;
						windowX = 0;
						windowY = 0;
						windowW = 0;
						windowH = 0;
						windowGrow = 0;
						counter = 0;
					}
				} else if (stage == 5) {
					windowGrow = windowGrow + 4;
					windowX = 35;
					windowW = 30;
					windowY = 112 - windowGrow;
					windowH = windowGrow << 1;
					if (windowGrow >= 43) {
						windowGrow = windowGrow - 4;
						counter++;
						if (counter == 20) {
							initParticles();
							frameTick = 0;
							counter = 0;
							stage = 6;
						}
					}
				} else if (stage == 6) {
					updateParticles();
					frameTick++;
					if (frameTick >= 4) {
						frameTick = 4;
					}
					slideX = slideX + 10;
					windowX = windowX - 10;
					// Once slideX reaches 240, counter adds 21 more ticks before stage 7 starts;
					// slideX keeps rising during that wait.
					if (slideX >= 240) {
						counter++;
						if (counter > 20) {
							counter = 0;
							slideX = 0;
							showWindow = false;
							stage = 7;
							// spriteOffsetX 70 moves dialogSprite right by 70 px while action 1
							// plays, and stage 7 resets it to 0 when that action ends.
							dialogSprite.setAction(1);
							spriteOffsetX = 70;
						}
					}
				} else if (stage == 7) {
					updateParticles();
					if (dialogSprite.animation.getFrame() == dialogSprite.animation.getFrameCount() - 1) {
						dialogSprite.setAction(0);
						spriteOffsetX = 0;
						stage = 8;
					}
				} else if (stage == 8) {
					updateParticles();
					if (pointerSprite.animation.getFrame() == pointerSprite.animation.getFrameCount() - 1) {
						spriteOffsetX = 0;
						stage = 9;
					}
				} else if (stage == 9) {
					updateParticles();
					// Works like phase 2 stage 7: the last point's x and y place dialogSprite, and
					// any point whose third value is above 10 switches it to action 3.
					int pointCount = fadeSprite.animation.getPointCount();
					for (int i = 0; i < pointCount; i++) {
						int[] point = fadeSprite.animation.getPoint(i);
						spriteOffsetX = point[0];
						spriteOffsetY = point[1];
						if (point[2] - 10 > 0) {
							dialogSprite.animation.setAction(3);
						}
					}
					if (dialogSprite.animation.getAction() == 3
							&& dialogSprite.animation.getFrame() == dialogSprite.animation.getFrameCount() - 1) {
						dialogSprite.animation.setAction(0);
					}
					if (fadeSprite.animation.getFrame() == fadeSprite.animation.getFrameCount() - 1) {
						stage = 10;
					}
				} else if (stage == 10) {
					updateParticles();
					if (finalSprite.animation.getFrame() == finalSprite.animation.getFrameCount() - 1) {
						stage = 11;
						counter = 0;
					}
				} else if (stage == 11) {
					updateParticles();
					counter++;
					// The 60 ticks of stage 11 are the white-flash sequence that paint times from
					// counter.
					if (counter == 60) {
						// Every asset reference is cleared and System.gc is called before the next
						// scene is built, so that the sprites and images can be reclaimed first.
						// The skip key branch repeats this same list.
						skySprite = null;
						hillSprite = null;
						treeSprite = null;
						bushSprite = null;
						birdSprite = null;
						houseSprite = null;
						gateSprite = null;
						wallSprite = null;
						signSprite = null;
						dayBackground = null;
						bubbleImage = null;
						shadowImage = null;
						leftCloudImage = null;
						rightCloudImage = null;
						pawnSprite = null;
						enemySpriteA = null;
						enemySpriteB = null;
						enemySpriteC = null;
						enemySpriteD = null;
						knightSprite = null;
						soldierSprite = null;
						horseSprite = null;
						flagSprite = null;
						fenceSprite = null;
						drumSprite = null;
						walkerSprite = null;
						barSprite = null;
						villainSprite = null;
						heroSprite = null;
						bossSprite = null;
						rideSprite = null;
						bannerSprite = null;
						runSprite = null;
						chaseSprite = null;
						catchSprite = null;
						scrollStripImage = null;
						tailSprite = null;
						// The shared progress value is preset to 70 before the ProgressScreen is
						// created.
						ProgressScreen.progress = 70;
						bubbleFrameImage = null;
						dustSprite = null;
						fanSprite = null;
						fadeSprite = null;
						dialogSprite = null;
						ridingSprite = null;
						pointerSprite = null;
						finalSprite = null;
						scenePhase = 0;
						blackTileImage = null;
						System.gc();
						// 切换到加载界面
						Platform.setScene(new ProgressScreen(new MenuScreen()));
						KeyState.clearKeys();
					}
				}
				// Runs on every phase-3 tick after the stage chain, including the tick that tears
				// the scene down. The dots array itself is not cleared there.
				updateDots();
			}
			// The skip check runs on every playing tick in any phase and performs the same
			// teardown as the end of stage 11. paint draws the matching label at the bottom right.
			if (KeyState.wasPressed(65536)) {
				skySprite = null;
				hillSprite = null;
				treeSprite = null;
				bushSprite = null;
				birdSprite = null;
				houseSprite = null;
				gateSprite = null;
				wallSprite = null;
				signSprite = null;
				dayBackground = null;
				bubbleImage = null;
				shadowImage = null;
				leftCloudImage = null;
				rightCloudImage = null;
				pawnSprite = null;
				enemySpriteA = null;
				enemySpriteB = null;
				enemySpriteC = null;
				enemySpriteD = null;
				knightSprite = null;
				soldierSprite = null;
				horseSprite = null;
				flagSprite = null;
				fenceSprite = null;
				drumSprite = null;
				walkerSprite = null;
				barSprite = null;
				villainSprite = null;
				heroSprite = null;
				bossSprite = null;
				rideSprite = null;
				bannerSprite = null;
				runSprite = null;
				chaseSprite = null;
				catchSprite = null;
				scrollStripImage = null;
				tailSprite = null;
				ProgressScreen.progress = 70;
				bubbleFrameImage = null;
				dustSprite = null;
				fanSprite = null;
				fadeSprite = null;
				dialogSprite = null;
				ridingSprite = null;
				pointerSprite = null;
				finalSprite = null;
				scenePhase = 0;
				blackTileImage = null;
				System.gc();
				// 切换到加载界面
				Platform.setScene(new ProgressScreen(new MenuScreen()));
				KeyState.clearKeys();
			}
		} else if (sceneState == 1) {
			// While paused the music is stopped on every tick. Playback resumes through the
			// soundEnabled check once sceneState is back to 0.
			Music.player.stop();
			// Any key resumes. clearKeys runs on every paused tick, so the key pressed to resume
			// is also cleared.
			if (KeyState.pressedKeys != 0) {
				// 继续播放
				sceneState = 0;
			}
			KeyState.clearKeys();
		}
	}

	// 渲染
	public final void paint(Graphics g) {
		// Draw order within each phase is back to front. The border strips and the skip label come
		// last, so they cover every phase.
		g.setFont(Fonts.defaultFont);
		if (sceneState == 0) {
			// 剧情 / 过场阶段
			if (scenePhase == 0) {
				// Phase 0 draws the scene world relative to scrollX, so the whole scene pans as
				// update changes it.
				g.setColor(210, 233, 244);
				g.fillRect(0, 0, 240, 320);
				// 滚动远景
				drawScrolling(g, houseSprite, 38, 2, 1, 0);

				// 背景
				skySprite.setPosition(300 + scrollX, 70);
				skySprite.draw(g);
				bushSprite.setPosition(185 + scrollX, 85);
				bushSprite.draw(g);
				birdSprite.setPosition(120 + scrollX, 50);
				birdSprite.draw(g);
				birdSprite.setPosition(400 + scrollX, 100);
				birdSprite.draw(g);
				// nextFrame is called once, after all copies are drawn, so both bird copies show
				// the same frame.
				skySprite.nextFrame();
				hillSprite.nextFrame();
				treeSprite.nextFrame();
				bushSprite.nextFrame();
				birdSprite.nextFrame();
				// 滚动层
				drawScrolling(g, gateSprite, 102, 1, 1, 1);
				drawScrolling(g, wallSprite, 134, 1, 2, 2);
				hillSprite.setPosition(30 + scrollX, 125);
				hillSprite.draw(g);
				hillSprite.setPosition(410 + scrollX, 270);
				hillSprite.draw(g);
				treeSprite.setPosition(465 + scrollX, 95);
				treeSprite.draw(g);
				drawScrolling(g, signSprite, 150, 1, 3, 3);
				// The left cloud image is drawn twice, 240 px apart, so it still covers the screen
				// after scrollX has moved one copy off the left edge.
				g.drawImage(leftCloudImage, 192 - 45 + scrollX - 240, 184, 20);
				g.drawImage(leftCloudImage, 192 - 45 + scrollX, 184, 20);
				g.drawImage(rightCloudImage, 432 - 45 + scrollX, 200, 20);
				// From stage 3, enemySpriteA takes pawnSprite's spot at 93,218 and extra figures
				// appear, while the pawn and some enemySpriteB and enemySpriteD copies stop being
				// drawn.
				if (stage < 3) {
					pawnSprite.setPosition(93 + scrollX, 218);
					pawnSprite.draw(g);
					pawnSprite.nextFrame();
				}
				// One enemySpriteB instance is drawn at several places with flip toggled between
				// draws. flip is set back to 0 before the sprite is used elsewhere.
				enemySpriteB.flip = 0;
				enemySpriteB.setPosition(302 + scrollX, 270);
				enemySpriteB.draw(g);
				if (stage < 3) {
					enemySpriteB.setPosition(6 + scrollX, 209);
					enemySpriteB.draw(g);
				}
				enemySpriteB.flip = 1;
				if (stage < 3) {
					enemySpriteB.setPosition(172 + scrollX, 247);
					enemySpriteB.draw(g);
				}
				enemySpriteB.flip = 0;
				enemySpriteC.setPosition(323 + scrollX, 205);
				enemySpriteC.draw(g);
				if (stage < 3) {
					enemySpriteD.setPosition(48 + scrollX, 258);
					enemySpriteD.draw(g);
				}
				enemySpriteB.nextFrame();
				enemySpriteC.nextFrame();
				enemySpriteD.nextFrame();
				if (stage >= 3) {
					enemySpriteA.setPosition(93 + scrollX, 218);
					enemySpriteA.draw(g);
					enemySpriteA.nextFrame();
					knightSprite.setPosition(137 + scrollX, 283);
					knightSprite.draw(g);
					knightSprite.nextFrame();
					soldierSprite.setPosition(197 + scrollX, 235);
					soldierSprite.draw(g);
					soldierSprite.setPosition(50 + scrollX, 260);
					soldierSprite.draw(g);
					soldierSprite.nextFrame();
					enemySpriteD.setPosition(-10 + scrollX, 209);
					enemySpriteD.draw(g);
					enemySpriteD.nextFrame();
				}
				walkerSprite.setPosition(60 + offsetX + scrollX, 240);
				walkerSprite.draw(g);
				walkerSprite.nextFrame();
				if (stage >= 3) {
					knightSprite.setPosition(362 + scrollX, 253);
					knightSprite.draw(g);
				}
				// 440 + 240 puts the tail sprite well past the right edge until tailOffsetX and
				// scrollX pull it in.
				tailSprite.setPosition(440 + 240 + tailOffsetX + scrollX, 200);
				tailSprite.draw(g);
				tailSprite.nextFrame();
				if (stage == 1 || stage == 2 || stage == 3) {
					barSprite.setPosition(slideX, 284);
					barSprite.draw(g);
					barSprite.nextFrame();
				}
				if (showWindow) {
					drawWindow(g);
					// The clip spans windowY + windowH/2 ± windowGrow. While the window grows this
					// equals the window itself, for example y 92 to 132 at windowGrow 20. While it
					// holds, windowGrow has dropped back to 40, so the text is clipped to y 72 to
					// 152 inside the window's 68 to 156.
					g.setClip(0, windowY + windowH / 2 - windowGrow, 240,
							windowGrow << 1);
					// The characters stack 25 px apart at windowX + 5 inside the 30 px wide
					// window, so they slide out with it.
					drawOutlinedText(g, "白", windowX - 3 + 8, 78, 16777215, 0);
					drawOutlinedText(g, "小", windowX - 3 + 8, 103, 16777215, 0);
					drawOutlinedText(g, "荷", windowX - 3 + 8, 128, 16777215, 0);
					g.setClip(0, 0, 240, 320);
				}
			} else if (scenePhase == 1) {
				if (stage == 0) {
					// The clip keeps the 20 px black tiles inside the band between the border
					// strips (y 36 to 284). The grid is drawn only when frameTick % 4 is 0, which
					// makes it flicker.
					g.setClip(0, 36, 240, 248);
					if (frameTick % 4 == 0) {
						for (int i = 0; i < 12; i++) {
							for (int j = 0; j < 15; j++) {
								g.drawImage(blackTileImage, 0 + i * 20,
										0 + j * 20, 20);
							}
						}
					}
					g.setClip(0, 0, 240, 320);
				} else if (stage > 0) {
					if (stage < 5) {
						g.drawImage(bubbleImage, 0, 38, 20);
						pawnSprite.setPosition(108, 108);
						pawnSprite.draw(g);
						pawnSprite.nextFrame();
					}

					if (stage <= 5) {
						villainSprite.setPosition(27 + offsetX, 186);
						villainSprite.draw(g);
						villainSprite.nextFrame();
					}

					if (stage < 5) {
						enemySpriteA.setPosition(25, 220);
						enemySpriteA.draw(g);
						enemySpriteA.nextFrame();
						horseSprite.setPosition(204, 250);
						horseSprite.draw(g);
						horseSprite.nextFrame();
					}
				}
				if (stage == 1) {
					g.setClip(0, 36, 240, 248);
					// The full grid is drawn 3 - frameTick/4 times: 3 passes at ticks 0 to 3, then
					// 2 and 1, and none at ticks 12 to 15.
					for (int i = 0; i < 3 - frameTick / 4; i++) {
						for (int j = 0; j < 12; j++) {
							for (int k = 0; k < 15; k++) {
								g.drawImage(blackTileImage, 0 + j * 20,
										0 + k * 20, 20);
							}
						}
					}
					g.setClip(0, 0, 240, 320);
				}
				if (stage == 3 || stage == 4 || stage == 5) {
					heroSprite.setPosition(slideX, 284);
					heroSprite.draw(g);
					heroSprite.nextFrame();
				}
				if (showWindow) {
					drawWindow(g);
					g.setClip(0, windowY + windowH / 2 - windowGrow, 240,
							windowGrow << 1);
					drawOutlinedText(g, "紫", windowX - 3 + 8, 78, 16777215, 0);
					drawOutlinedText(g, "娟", windowX - 3 + 8, 128, 16777215, 0);
					g.setClip(0, 0, 240, 320);
				}
				// Stages 5 and 6 draw one full overlay pass over the scene drawn above, and the
				// streaks and boss are drawn on top of it.
				if (stage == 5 || stage == 6) {
					g.setClip(0, 36, 240, 248);
					for (int i = 0; i < 12; i++) {
						for (int j = 0; j < 15; j++) {
							g.drawImage(blackTileImage, 0 + i * 20,
									0 + j * 20, 20);
						}
					}
					g.setClip(0, 0, 240, 320);
				}
				if (stage == 6 || stage == 7) {
					drawParticles(g);
				}
				if (stage == 6) {
					bossSprite.setPosition(45, 200);
					// nextFrame runs before draw here, so the frame that update's stage 6 checks
					// against the last frame is the one just shown.
					bossSprite.nextFrame();
					bossSprite.draw(g);
				}
				if (stage < 6) {
					// Uses the same x formula as phase 0, so the tail keeps its place across the
					// phase change and then follows tailOffsetX.
					tailSprite.setPosition(440 + 240 + tailOffsetX + scrollX, 200);
					tailSprite.draw(g);
					tailSprite.nextFrame();
				}
				if (stage == 7) {
					g.setClip(0, 36, 240, 248);
					// Passes grow as frameTick/4 + 1. Because stage 7 starts at frameTick 5, this
					// runs from 2 to 5.
					for (int i = 0; i < frameTick / 4 + 1; i++) {
						for (int j = 0; j < 12; j++) {
							for (int k = 0; k < 15; k++) {
								g.drawImage(blackTileImage, 0 + j * 20,
										0 + k * 20, 20);
							}
						}
					}
					g.setClip(0, 0, 240, 320);
				}
			} else if (scenePhase == 2) {
				// The stage-set background is drawn only through stage 5. From stage 6 the black
				// overlay and the streaks replace it.
				if (stage >= 0 && stage <= 5) {
					g.drawImage(dayBackground, 0, 38, 20);
					flagSprite.setPosition(30, 240);
					flagSprite.draw(g);
					flagSprite.nextFrame();
					fenceSprite.setPosition(128, 160);
					fenceSprite.draw(g);
					fenceSprite.nextFrame();
					drumSprite.flip = 1;
					drumSprite.setPosition(190, 250);
					drumSprite.draw(g);
					drumSprite.nextFrame();
				}
				if (stage == 2) {
					catchSprite.setPosition(60, 190);
					catchSprite.draw(g);
					catchSprite.nextFrame();
				}
				if (stage == 6 || stage == 7 || stage == 8) {
					g.setClip(0, 36, 240, 248);
					for (int i = 0; i < 12; i++) {
						for (int j = 0; j < 15; j++) {
							g.drawImage(blackTileImage, 0 + i * 20,
									0 + j * 20, 20);
						}
					}
					g.setClip(0, 0, 240, 320);
				}
				if (stage == 7 || stage == 8) {
					drawParticles(g);
				}
				// The chase sprite is placed relative to 60,190 by spriteOffsetX and
				// spriteOffsetY, which stage 3 sets to 35,0 and stage 7 takes from runSprite's
				// points.
				if (stage >= 3 && chaseVisible) {
					chaseSprite.setPosition(60 + spriteOffsetX, 190 + spriteOffsetY);
					chaseSprite.draw(g);
					chaseSprite.nextFrame();
				}
				if (stage < 7) {
					rideSprite.setPosition(120 + offsetX, 190);
					rideSprite.draw(g);
					rideSprite.nextFrame();
				}
				if (stage == 4 || stage == 5 || stage == 6) {
					bannerSprite.setPosition(slideX, 284);
					bannerSprite.draw(g);
					bannerSprite.nextFrame();
				}
				if (showWindow) {
					drawWindow(g);
					g.setClip(0, windowY + windowH / 2 - windowGrow, 240,
							windowGrow << 1);
					drawOutlinedText(g, "小", windowX - 3 + 8, 78, 16777215, 0);
					drawOutlinedText(g, "桃", windowX - 3 + 8, 103, 16777215, 0);
					drawOutlinedText(g, "仙", windowX - 3 + 8, 128, 16777215, 0);
					g.setClip(0, 0, 240, 320);
				}
				// runSprite is drawn from stage 7 on. Stage 8 keeps it pinned on its last frame
				// through update.
				if (stage >= 7) {
					runSprite.setPosition(50, 190);
					runSprite.draw(g);
					runSprite.nextFrame();
				}
				if (stage == 0) {
					g.setClip(0, 36, 240, 248);
					for (int i = 0; i < 3 - frameTick / 4; i++) {
						for (int j = 0; j < 12; j++) {
							for (int k = 0; k < 15; k++) {
								g.drawImage(blackTileImage, 0 + j * 20,
										0 + k * 20, 20);
							}
						}
					}
					g.setClip(0, 0, 240, 320);
				}
				if (stage == 8) {
					g.setClip(0, 36, 240, 248);
					// Passes are frameTick/4, so 1 while counter waits with frameTick at 4, rising
					// to 4 as frameTick nears 20.
					for (int i = 0; i < frameTick / 4; i++) {
						for (int j = 0; j < 12; j++) {
							for (int k = 0; k < 15; k++) {
								g.drawImage(blackTileImage, 0 + j * 20,
										0 + k * 20, 20);
							}
						}
					}
					g.setClip(0, 0, 240, 320);
				}
			} else if (scenePhase == 3) {
				// The overlay and streaks are drawn first in phase 3, so the dust and dialog
				// sprites are drawn on top of them.
				if (stage >= 6) {
					g.setClip(0, 36, 240, 248);
					for (int i = 0; i < 12; i++) {
						for (int j = 0; j < 15; j++) {
							g.drawImage(blackTileImage, 0 + i * 20,
									0 + j * 20, 20);
						}
					}
					g.setClip(0, 0, 240, 320);
				}
				if (stage >= 7) {
					drawParticles(g);
				}
				if (stage >= 0) {
					if (stage < 6) {
						g.drawImage(shadowImage, 0, 38, 20);
					}
					// dustSprite is hidden only during stage 9, while fadeSprite plays.
					if (stage != 9) {
						dustSprite.setPosition(180, 190);
						dustSprite.draw(g);
						dustSprite.nextFrame();
					}
					dialogSprite.setPosition(60 + spriteOffsetX, 190 + spriteOffsetY);
					dialogSprite.draw(g);
					dialogSprite.nextFrame();
				}
				// Each dot is coloured by its sixth value (0, 1 or 2). drawRect with width and
				// height 1 outlines a 2×2 pixel square.
				if (dots != null && stage != 0) {
					g.setColor(255, 0, 0);
					for (int i = 0; i < dots.length; i++) {
						switch (dots[i][5]) {
							case 0:
								g.setColor(16776741);
								break;
							case 1:
								g.setColor(16776130);
								break;
							case 2:
								g.setColor(16659973);
							default:
								break;
						}
						g.drawRect(dots[i][0], dots[i][1], 1, 1);
					}
				}
				if (stage == 1 || stage == 2 || stage == 3) {
					ridingSprite.setPosition(slideX, 284);
					ridingSprite.draw(g);
					ridingSprite.nextFrame();
				}
				if (stage == 4 || stage == 5 || stage == 6) {
					fanSprite.setPosition(slideX, 284);
					fanSprite.draw(g);
					fanSprite.nextFrame();
				}
				if (showWindow) {
					drawWindow(g);
					g.setClip(0, windowY + windowH / 2 - windowGrow, 240,
							windowGrow << 1);
					// Question marks stand in the window through stage 3; the name window opened
					// in stage 5 shows the three characters.
					if (stage <= 3) {
						drawOutlinedText(g, " ?", windowX - 3 + 8, 78,
								16777215, 0);
						drawOutlinedText(g, " ?", windowX - 3 + 8, 103,
								16777215, 0);
						drawOutlinedText(g, " ?", windowX - 3 + 8, 128,
								16777215, 0);
					} else {
						drawOutlinedText(g, "韩", windowX - 3 + 8, 78,
								16777215, 0);
						drawOutlinedText(g, "湘", windowX - 3 + 8, 103,
								16777215, 0);
						drawOutlinedText(g, "子", windowX - 3 + 8, 128,
								16777215, 0);
					}
					g.setClip(0, 0, 240, 320);
				}
				if (stage == 8) {
					pointerSprite.setPosition(120, 190);
					pointerSprite.draw(g);
					pointerSprite.nextFrame();
				}
				if (stage == 9) {
					fadeSprite.setPosition(40, 190);
					fadeSprite.draw(g);
					fadeSprite.nextFrame();
				}
				if (stage == 10) {
					finalSprite.setPosition(120, 190);
					finalSprite.draw(g);
					finalSprite.nextFrame();
				}
				if (stage == 11) {
					// Counter 1 to 20 flashes white on multiples of 4, 21 to 40 on every even
					// count, and above 40 on every tick. The flashes speed up into solid white
					// before the teardown at 60.
					if (counter <= 20 ? counter % 4 == 0
							: counter > 40 || counter % 2 == 0) {
						g.setColor(255, 255, 255);
						g.fillRect(0, 0, 240, 320);
					}
				}
				if (stage == 0) {
					g.setClip(0, 36, 240, 248);
					for (int i = 0; i < 3 - frameTick / 4; i++) {
						for (int j = 0; j < 12; j++) {
							for (int k = 0; k < 15; k++) {
								g.drawImage(blackTileImage, 0 + j * 20,
										0 + k * 20, 20);
							}
						}
					}
					g.setClip(0, 0, 240, 320);
				}
			}
			// Each border strip is a 120 px piece drawn normally at x 120, plus a 160 px piece
			// drawn mirrored at x -40. Together they fill the top band (rows 0–35)
			// and the bottom band (from row 283).
			g.drawRegion(scrollStripImage, 0, 0, 120, 36, Sprite.TRANS_NONE, 120, 1, 20);
			g.drawRegion(scrollStripImage, 0, 0, 160, 36, Sprite.TRANS_MIRROR, -40, 1, 20);
			g.drawRegion(scrollStripImage, 0, 0, 120, 36, Sprite.TRANS_NONE, 120, 283, 20);
			g.drawRegion(scrollStripImage, 0, 0, 160, 36, Sprite.TRANS_MIRROR, -40, 283, 20);
			g.setColor(0, 0, 0);
			// Black outlines border the top and bottom bands that the strips fill.
			g.drawRect(0, 0, 239, 37);
			g.drawRect(0, 282, 239, 37);
			g.drawString("跳过", 200, 290, 20);
		} else if (sceneState == 1) {
			// The pause screen replaces the whole scene. Anchor 17 centres each line horizontally
			// at x 120.
			g.setColor(0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(16711680);
			g.drawString("游戏暂停", 120, 145, 17);
			g.drawString("按任意键继续", 120, 175, 17);
		}
	}

	// 加载资源
	public final void loadAssets() {
		// The progress value is raised in steps as groups of assets load, ending at 100.
		ProgressScreen.progress = 0;
		// 播放背景音乐
		Music.player.load("/common/01.mid", Music.player.loops);
		new SpriteSheet();
		// SpriteSheet and ImageBank must be loaded before their entries and images are read below.
		SpriteSheet.load();
		ImageBank.load();
		ProgressScreen.progress = 10;
		skySprite = new AnimSprite(SpriteSheet.entries[4]);
		hillSprite = new AnimSprite(SpriteSheet.entries[8]);
		treeSprite = new AnimSprite(SpriteSheet.entries[9]);
		bushSprite = new AnimSprite(SpriteSheet.entries[10]);
		birdSprite = new AnimSprite(SpriteSheet.entries[11]);
		houseSprite = new AnimSprite(SpriteSheet.entries[3]);
		gateSprite = new AnimSprite(SpriteSheet.entries[7]);
		wallSprite = new AnimSprite(SpriteSheet.entries[6]);
		signSprite = new AnimSprite(SpriteSheet.entries[5]);

		dayBackground = ImageBank.get(1, 0);
		bubbleImage = ImageBank.get(1, 1);
		shadowImage = ImageBank.get(0, 101);
		ProgressScreen.progress = 30;
		leftCloudImage = ImageBank.get(0, 0);
		rightCloudImage = ImageBank.get(0, 1);

		pawnSprite = new AnimSprite(SpriteSheet.entries[12]);
		enemySpriteA = new AnimSprite(SpriteSheet.entries[118]);
		enemySpriteB = new AnimSprite(SpriteSheet.entries[120]);
		enemySpriteC = new AnimSprite(SpriteSheet.entries[122]);
		enemySpriteD = new AnimSprite(SpriteSheet.entries[124]);
		knightSprite = new AnimSprite(SpriteSheet.entries[121]);
		soldierSprite = new AnimSprite(SpriteSheet.entries[123]);
		horseSprite = new AnimSprite(SpriteSheet.entries[119]);
		ProgressScreen.progress = 50;
		flagSprite = new AnimSprite(SpriteSheet.entries[223]);
		fenceSprite = new AnimSprite(SpriteSheet.entries[226]);
		drumSprite = new AnimSprite(SpriteSheet.entries[225]);
		walkerSprite = new AnimSprite(SpriteSheet.entries[132]);
		barSprite = new AnimSprite(SpriteSheet.entries[133]);
		villainSprite = new AnimSprite(SpriteSheet.entries[89]);
		heroSprite = new AnimSprite(SpriteSheet.entries[67]);
		bossSprite = new AnimSprite(SpriteSheet.entries[196]);
		rideSprite = new AnimSprite(SpriteSheet.entries[17]);
		bannerSprite = new AnimSprite(SpriteSheet.entries[36]);
		runSprite = new AnimSprite(SpriteSheet.entries[195]);
		ProgressScreen.progress = 70;
		chaseSprite = new AnimSprite(SpriteSheet.entries[216]);
		catchSprite = new AnimSprite(SpriteSheet.entries[180]);
		scrollStripImage = ImageLoader.load("/fight/motion0.png");
		tailSprite = new AnimSprite("/fight/back0.anu",
				new Image[] { ImageLoader.load("/fight/back.png") });
		bubbleFrameImage = ImageLoader.load("/ui/text_bubble.png");
		dustSprite = new AnimSprite(SpriteSheet.entries[0]);
		fanSprite = new AnimSprite(SpriteSheet.entries[24]);
		fadeSprite = new AnimSprite(SpriteSheet.entries[201]);
		dialogSprite = new AnimSprite(SpriteSheet.entries[200]);
		ridingSprite = new AnimSprite(SpriteSheet.entries[193]);
		pointerSprite = new AnimSprite(SpriteSheet.entries[184]);
		finalSprite = new AnimSprite(SpriteSheet.entries[186]);
		ProgressScreen.progress = 90;
		scenePhase = 0;
		blackTileImage = ImageLoader.load("/fight/black.png");
		stage = 0;
		// Starting on action 1 lets the walker's first stage-0 frames match the action that update
		// keeps setting.
		walkerSprite.setAction(1);
		windowX = 0;
		windowY = 0;
		// These initial window values are overwritten before the window is first shown, because
		// each window step zeroes them and then recomputes them.
		windowW = 40;
		windowH = 80;
		ProgressScreen.progress = 100;
	}

	public final void pause() {
		// Only the flag changes. update then stops the music each tick and paint shows the pause
		// screen.
		sceneState = 1;
	}

	// 私有辅助方法
	private void drawScrolling(Graphics g, AnimSprite sprite, int y,
			int interval, int speed, int index) {
		// Draws a layer as two copies one frame-width (w = bounds[2]) apart and scrolls them left
		// by sliderOffsets[index] plus scrollX. Both the timing and the wrap depend on this being
		// called once per paint.
		int[] bounds = sprite.animation.getBounds();
		int w = bounds[2];

		int x1 = scrollX - sliderOffsets[index];
		int x2 = scrollX + w - sliderOffsets[index];

		// If the frame is 120 px wide, scrollX is -238 and the offset is 10, x1 = -248 wraps to -8
		// and x2 = -128 wraps to 112. The two copies then cover x -8 to 232.
		while (x1 + w < 0) {
			x1 += w * 2;
		}
		if (x2 + w < 0) {
			x2 += w * 2;
		}

		sprite.setPosition(x1, y + 0);
		sprite.draw(g);
		sprite.setPosition(x2, y + 0);
		sprite.draw(g);
		sprite.nextFrame();

		// The offset moves by speed once every interval calls. With interval 2, ticks go 1, 2,
		// then reset, so the house layer moves every second paint, while interval 1 moves the
		// other layers on every paint.
		if (sliderTicks[index] >= interval) {
			sliderOffsets[index] += speed;
			sliderTicks[index] = 0;
		}

		// Resetting at w keeps the offset within one frame width, so the two copies stay seamless.
		if (sliderOffsets[index] >= w) {
			sliderOffsets[index] = 0;
		}
		sliderTicks[index]++;
	}

	private void drawWindow(Graphics g) {
		// The window is a blue fill under an 8 px frame cut from a 24×24 bubble image. Corners
		// come from the four corner cells, and edges span windowW - 16 and windowH - 16 between
		// the corners.
		g.setColor(51, 138, 195);
		g.fillRect(windowX, windowY, windowW, windowH);
		g.drawRegion(bubbleFrameImage, 0, 0, 8, 8, Sprite.TRANS_NONE, windowX, windowY, 20);
		g.drawRegion(bubbleFrameImage, 16, 0, 8, 8, Sprite.TRANS_NONE, windowX + windowW - 8,
				windowY, 20);
		Ui.drawRegionTiled(g, bubbleFrameImage, 8, 0, 8, 8, Sprite.TRANS_NONE, windowW - 16, 8,
				windowX + 8, windowY, 20);
		Ui.drawRegionTiled(g, bubbleFrameImage, 0, 8, 8, 8, Sprite.TRANS_NONE, 8, windowH - 16, windowX,
				windowY + 8, 20);
		Ui.drawRegionTiled(g, bubbleFrameImage, 16, 8, 8, 8, Sprite.TRANS_NONE, 8, windowH - 16,
				windowX + windowW - 8, windowY + 8, 20);
		Ui.drawRegionTiled(g, bubbleFrameImage, 8, 16, 8, 8, Sprite.TRANS_NONE, windowW - 16, 8,
				windowX + 8, windowY + windowH - 8, 20);
		g.drawRegion(bubbleFrameImage, 0, 16, 8, 8, Sprite.TRANS_NONE, windowX,
				windowY + windowH - 8, 20);
		g.drawRegion(bubbleFrameImage, 16, 16, 8, 8, Sprite.TRANS_NONE, windowX + windowW - 8,
				windowY + windowH - 8, 20);
	}

	public static void drawOutlinedText(Graphics g, String s, int x, int y,
			int color, int anchor) {
		// Black copies at the eight one-pixel neighbours form an outline, and the white copy on
		// top is the text itself.
		g.setColor(0);
		g.drawString(s, x + 1, y, 20);
		g.drawString(s, x, y - 1, 20);
		g.drawString(s, x - 1, y, 20);
		g.drawString(s, x, y + 1, 20);
		g.drawString(s, x + 1, y + 1, 20);
		g.drawString(s, x - 1, y - 1, 20);
		g.drawString(s, x + 1, y - 1, 20);
		g.drawString(s, x - 1, y + 1, 20);
		g.setColor(16777215);
		g.drawString(s, x, y, 20);
	}

	private void initParticles() {
		// Each particle is {x, y, velocity, length, theme}. x is 240 plus -99 to 99, so most start
		// off the right edge; velocity is 10 to 29 px per tick, length 20 to 39 and theme 0 to 2.
		particles = new int[40][5];
		for (int i = 0; i < particles.length; i++) {
			particles[i][0] = 240 + rng.nextInt() % 100;
			particles[i][1] = 36 + Math.abs(rng.nextInt() % 320 - 72);
			particles[i][2] = Math.abs(rng.nextInt() % 20) + 10;
			particles[i][3] = Math.abs(rng.nextInt() % 20) + 20;
			particles[i][4] = Math.abs(rng.nextInt() % 3);
		}
		particleRespawn = true;
	}

	private void updateParticles() {
		for (int i = 0; i < particles.length; i++) {
			// A streak moves left by its velocity each tick. Once its right end (x + length)
			// passes x 0 it respawns on the right when particleRespawn is set, or otherwise is
			// parked at -10,-10 with speed 0. A parked particle keeps failing the bounds test and
			// stays parked.
			if (particles[i][0] + particles[i][3] < 0) {
				if (particleRespawn) {
					particles[i][0] = 240 + rng.nextInt() % 100;
					particles[i][1] = 36 + Math.abs(rng.nextInt() % 320 - 72);
					particles[i][2] = Math.abs(rng.nextInt() % 20) + 10;
					particles[i][3] = Math.abs(rng.nextInt() % 20) + 20;
					particles[i][4] = Math.abs(rng.nextInt() % 3);
				} else {
					particles[i][0] = -10;
					particles[i][1] = -10;
					particles[i][2] = 0;
					particles[i][3] = 1;
				}
			} else {
				particles[i][0] = particles[i][0] - particles[i][2];
			}
		}
	}

	private void drawParticles(Graphics g) {
		g.setColor(255, 255, 255);
		// Each streak is two one-pixel lines of length px, at y and y + 1, in the colour pair
		// chosen by its theme.
		for (int i = 0; i < particles.length; i++) {
			if (particles[i][4] == 0) {
				g.setColor(14613884);
				g.drawLine(particles[i][0], particles[i][1], particles[i][0]
						+ particles[i][3], particles[i][1]);
				g.setColor(16713216);
				g.drawLine(particles[i][0], particles[i][1] + 1,
						particles[i][0] + particles[i][3], particles[i][1] + 1);
			} else if (particles[i][4] == 1) {
				g.setColor(13565951);
				g.drawLine(particles[i][0], particles[i][1], particles[i][0]
						+ particles[i][3], particles[i][1]);
				g.setColor(15565);
				g.drawLine(particles[i][0], particles[i][1] + 1,
						particles[i][0] + particles[i][3], particles[i][1] + 1);
			} else if (particles[i][4] == 2) {
				g.setColor(8426455);
				g.drawLine(particles[i][0], particles[i][1], particles[i][0]
						+ particles[i][3], particles[i][1]);
				g.setColor(1245288);
				g.drawLine(particles[i][0], particles[i][1] + 1,
						particles[i][0] + particles[i][3], particles[i][1] + 1);
			}
		}
	}

	private void updateDots() {
		// A dot rises by dy and drifts by dx while x stays within 0 to 240 and y stays at 0 or
		// more. Otherwise it is respawned at the bottom with new random values in the ranges used
		// when the array is first built.
		for (int i = 0; i < dots.length; i++) {
			if (dots[i][0] >= 0 && dots[i][0] <= 240 && dots[i][1] >= 0) {
				dots[i][0] = dots[i][0] + dots[i][2];
				dots[i][1] = dots[i][1] - dots[i][3];
			} else {
				dots[i][0] = Math.abs(rng.nextInt() % 240);
				dots[i][1] = 280 + rng.nextInt() % 40;
				dots[i][2] = rng.nextInt() % 5;
				dots[i][3] = Math.abs(rng.nextInt() % 5) + 1;
				dots[i][4] = Math.abs(rng.nextInt() % 2);
				dots[i][5] = Math.abs(rng.nextInt() % 3);
			}
		}
	}

	// 场景状态 (0 播放, 1 暂停)
	private byte sceneState;

	// 基本阶段计数器
	private int scenePhase = 0;
	/**
	 * The step within the current scenePhase. It is reset to 0 at each phase change, and paint
	 * selects its drawing by it.
	 */
	private int stage = 0;
	/**
	 * Shared wait counter for window holds, extra waits and the stage-11 flash. Each step that
	 * uses it starts it at 0.
	 */
	private int counter = 0;

	// 全局偏移
	private int scrollX = 0;
	/**
	 * Forward movement of the walker in phase 0, the villain in phase 1 and the ride sprite in
	 * phase 2.
	 */
	private int offsetX = 0;
	/**
	 * Moves the tail sprite relative to scrollX. It only ever decreases: 2 per tick in phase 0 and
	 * 1 per tick in phase 1.
	 */
	private int tailOffsetX = 0;
	/**
	 * X position of whichever banner sprite is sliding at y 284. Phases 0 and 1 move it by -10 per
	 * tick, and phases 2 and 3 also move it by +10.
	 */
	private int slideX = 0;
	/**
	 * Tick counter for fades and flicker. The cap of 4 set in some steps carries into later ones.
	 */
	private int frameTick = 0;

	// 背景精灵
	private AnimSprite skySprite = null;
	private AnimSprite hillSprite = null;
	private AnimSprite treeSprite = null;
	private AnimSprite bushSprite = null;
	private AnimSprite birdSprite = null;

	// 背景精灵 (滚动层)
	private AnimSprite houseSprite = null;
	private AnimSprite gateSprite = null;
	private AnimSprite wallSprite = null;
	private AnimSprite signSprite = null;

	// 场景图片
	private Image dayBackground = null;
	private Image bubbleImage = null;
	private Image shadowImage = null;
	private Image leftCloudImage = null;
	private Image rightCloudImage = null;
	private AnimSprite pawnSprite = null;

	// 场景人物精灵
	private AnimSprite enemySpriteA = null;
	private AnimSprite enemySpriteB = null;
	private AnimSprite enemySpriteC = null;
	private AnimSprite enemySpriteD = null;
	private AnimSprite knightSprite = null;
	private AnimSprite soldierSprite = null;
	private AnimSprite horseSprite = null;

	// 场景精灵
	private AnimSprite flagSprite = null;
	private AnimSprite fenceSprite = null;
	private AnimSprite drumSprite = null;
	private AnimSprite walkerSprite = null;
	private AnimSprite barSprite = null;
	private AnimSprite villainSprite = null;
	private AnimSprite heroSprite = null;
	private AnimSprite bossSprite = null;
	private AnimSprite rideSprite = null;
	private AnimSprite bannerSprite = null;

	// 上下边框条图片
	private Image scrollStripImage = null;
	private AnimSprite dustSprite = null;
	private AnimSprite runSprite = null;

	// 动画精灵
	private AnimSprite chaseSprite = null;
	private AnimSprite catchSprite = null;
	private AnimSprite tailSprite = null;
	private AnimSprite fanSprite = null;
	private AnimSprite fadeSprite = null;
	private AnimSprite dialogSprite = null;
	private AnimSprite ridingSprite = null;
	private AnimSprite pointerSprite = null;
	private AnimSprite finalSprite = null;

	// 文本/覆盖层绘制用图片
	private Image bubbleFrameImage = null;
	private Image blackTileImage = null;

	// 名字窗口区域
	private int windowX;
	/**
	 * Window geometry that drawWindow reads. The grow steps set it from windowGrow, and the
	 * slide-out steps then move only windowX.
	 */
	private int windowY;
	private int windowW;
	private int windowH;

	// 窗口可见标志
	private boolean showWindow = false;

	// 窗口增长动画计数器
	private int windowGrow = 0;

	// 精灵偏移
	private int spriteOffsetX = 0;
	private int spriteOffsetY = 0;
	/**
	 * Set when the chase sprite's stage 3 begins and cleared near the end of runSprite's
	 * animation. paint draws the chase sprite only while it is set.
	 */
	private boolean chaseVisible = false;

	// 四个滚动层的计时与偏移
	private int[] sliderTicks = new int[] { 0, 0, 0, 0 };
	/**
	 * Per-layer scroll state for drawScrolling, indexed 0 to 3 as assigned in paint.
	 */
	private int[] sliderOffsets = new int[] { 0, 0, 0, 0 };

	// 粒子数据（每个粒子 -> {x,y,velocity,length,theme}）
	private int[][] particles;
	/**
	 * Chooses between respawning and parking particles that leave the screen. initParticles sets
	 * it to true.
	 */
	private boolean particleRespawn = true;
	/**
	 * A single generator shared by particles and dots. Results are passed through % and usually
	 * Math.abs, because nextInt() can be negative.
	 */
	private Random rng = new Random();

	// 点状数据（每个点 -> {x,y,dx,dy,type,color}）
	private int[][] dots;
}
