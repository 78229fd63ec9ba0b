/*
 * Runs a three-cup shell game on a full-screen canvas: the ball is shown under one cup, the cups
 * trade places in pairs along circular arcs, and the player picks a slot with keys 1 to 3.
 * updateIntro ends the intro and advances the tick clocks, paint moves cups and switches phase 0
 * to 1 and resolves guesses as it draws, updateShuffle switches phase 1 to 2, and keyPressed
 * starts guesses, moves between levels and opens ads. A java.util.Timer schedules a RefreshTask
 * every 250 ms; resetLevel and showNotify start it, and hiding, leaving for the menu or running
 * out of lives stops it.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdManager;

public final class GameCanvas extends Canvas {
  /**
   * Cups keep their array index for the whole level; shuffling only moves their positions, so
   * which cup sits where is known only from their x coordinates.
   */
  private Cup[] cups;
  private LevelController levelController;
  private Sprite keyLabelSprite;
  /**
   * Resting top-left corner of each slot, left to right, fixed by the constructor.
   */
  private int baseXs[], baseYs[];
  /**
   * False while the intro image is shown; updateIntro sets it.
   */
  private boolean started = false;
  /**
   * stateTicks counts updateIntro calls since the last state change and times each animation;
   * swapAngle is fed to Math.sin and Math.cos as radians and grows by one per call; swapStep picks
   * the next pair to swap and wraps to 0 after maxSwaps; selectedCup is a slot from the left, not
   * a cup index; correctCup is the index of the cup holding the ball.
   */
  private int stateTicks = 0, swapAngle = 0, swapStep = 0, maxSwaps = 3,
      selectedCup = 0, correctCup = 1;
  /**
   * guessing lasts while the chosen cup lifts and drops; sortPending asks the next phase 2 paint
   * to work out the left-to-right order of the cups.
   */
  private boolean guessing = false, sortPending = false;
  /**
   * animTick counts paints; sortedX holds cup centre x values in ascending order, sortedY the
   * matching y, and cupSequence[p] the index of the cup in slot p from the left.
   */
  private int animTick = 0, sortedX[]=new int[3], sortedY[]=new int[3],cupSequence[] = new int[3];
 
  
  private boolean lifeLost = false, levelOver = false,confirmingExit = false;
  /**
   * timerTicks counts updateShuffle calls since the level began, intro and reveal included; phase
   * is 0 while the ball is shown, 1 while shuffling, 2 while waiting for or showing a guess.
   */
  private int timerTicks = 0, phase = 0;
  /**
   * Static, so they are shared by every instance and outlive this canvas.
   */
  private static int level = 1, lives = 0;
  public GameMenu menu; // Parent menu
  private int tickCount = 0;
  /**
   * Null whenever no timer runs, which lets startTimer avoid scheduling a second one.
   */
  private Timer timer=null;
 
  /**
   * Lays out the slots from the screen size and Images.cup, so Images must be loaded first. The
   * key label sheet is cut into three equal-width frames, one per slot; if building the sprite
   * throws, keyLabelSprite stays null.
   */
  GameCanvas(GameMenu parent) {
    this.menu = parent;
    setFullScreenMode(true);
    levelController = new LevelController(this);
    cups = new Cup[3];
    baseXs = new int[3];
    baseYs = new int[3];
    
    // Left edge of the first slot; with a 240-pixel screen and 50-pixel cup, 120 - (100 - 10) =
    // 30.
    int startX = getWidth() / 2
        - (2 * Images.cup.getWidth() - Images.cup.getWidth() / 5);
    for (int i = 0; i < 3; i++) {
      cups[i] = new Cup(this);
      // Slots step by a cup width plus a quarter: in the same example 30, 92 and 154, so the row
      // spans 30 to 204.
      baseXs[i] = startX + (Images.cup.getWidth() + Images.cup.getWidth()/4) * i;
      baseYs[i] = getHeight() / 2 - Images.cup.getHeight() / 2;
      cups[i].setPosition(baseXs[i], baseYs[i], getHeight() / 2 - Images.cup.getHeight() / 2);
       
    }

    try {
      keyLabelSprite = new Sprite(Images.keyLabels,  Images.keyLabels.getWidth() / 3,Images.keyLabels.getHeight());
    } catch (Exception e) {
    }
   
  }

  /**
   * Starts a game at level 1 with five lives and the ball under cup 2, returns the cups to their
   * slots and starts the timer if none runs. It clears started, so the intro shows again; phase is
   * left alone here and set to 0 by updateIntro when the intro ends.
   */
  public final void resetLevel() {
    level = 1;
    lives = 5;

    levelOver = false;
    swapStep = 0;
    lifeLost = false;
    guessing = false;
    started = false;
    stateTicks = 0;
    timerTicks = 0;
    correctCup = 2;

    for (int i = 0; i < 3; i++) {
      cups[i].setPosition(baseXs[i], baseYs[i], baseYs[i]);
    }
    animTick = 0;
    confirmingExit = false;
    startTimer();
  }

  /**
   * Draws the frame and also advances the game: cup movement and the end of a guess happen here
   * once per paint, while stateTicks only changes in updateIntro, so how far a cup moves depends
   * on how many paints fall in each tick window.
   */
  protected final void paint(Graphics g) {
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setClip(0, 0, getWidth(), getHeight());
    if (Images.background != null)
      g.drawImage(Images.background, getWidth() / 2, getHeight() / 2,
          Graphics.VCENTER | Graphics.HCENTER);

    // Until started is set only the background and intro image are drawn, with no HUD or ads.
    if (!started) {
      g.drawImage(Images.introScreen, getWidth() / 2, getHeight() / 2,
          Graphics.VCENTER | Graphics.HCENTER);
      return;
    }

    g.setFont(Config.mediumPlainFont);
    g.setColor(0xFFFFFF);
    g.drawString("Level: " + level, 0, 0, Graphics.TOP | Graphics.LEFT);
    // Life icons are right-aligned and the label ends where they start: with a 240-pixel screen,
    // 10-pixel icon and 5 lives the row starts at 240 - 5 * 11 = 185, icons at 185, 196 up to 229.
    g.drawString("Life: ", getWidth() - (lives * (Images.lifeIcon.getWidth() + 1)), 0,
        Graphics.TOP | Graphics.RIGHT);

    for (int i = 0; i < lives; i++) {
      g.drawImage(Images.lifeIcon,
          getWidth() - (lives * (Images.lifeIcon.getWidth() + 1)) + i
              * (Images.lifeIcon.getWidth() + 1), 4, Graphics.TOP | Graphics.LEFT);
    }

    g.setFont(Config.smallPlainFont);
    // Begin cup animation
    int animFrame = 0;
    // animFrame rises once per cup pass in phase 2, so slot p gets label frame p.
    ++animTick;
    for (int i = 0; i < 3; i++) {
      if (phase == 2) {
        int cupW = Images.cup.getWidth();

        // Done once per shuffle: an exchange sort on centre x, swapping sortedY and cupSequence
        // alongside, so keys map to what is on screen rather than to cup indices. If cup 2 ended
        // leftmost, then cup 0, then cup 1, cupSequence becomes {2, 0, 1} and key 1 picks cup 2.
        if (sortPending) {
          sortPending = false;
          for (int j = 0; j < 3; j++) {
            sortedX[j] = cups[j].posX + cupW / 2;
            cupSequence[j] = j;
            sortedY[j] = cups[j].posY;
          }
          for (int j = 0; j < 3; j++) {
            for (int k = j + 1; k < 3; k++) {
              if (sortedX[j] > sortedX[k]) {
                int tx = sortedX[j];
                sortedX[j] = sortedX[k];
                sortedX[k] = tx;
                int ti = cupSequence[j];
                cupSequence[j] = cupSequence[k];
                cupSequence[k] = ti;
                tx = sortedY[j];
                sortedY[j] = sortedY[k];
                sortedY[k] = tx;
              }
            }
          }
        }

        // Centres the label under slot i, 5 pixels below the cup; this runs on every phase 2
        // paint, so keyLabelSprite is needed here.
        keyLabelSprite.setRefPixelPosition(sortedX[i] - keyLabelSprite.getWidth() / 2,
            sortedY[i] + Images.cup.getHeight() + 5);
        keyLabelSprite.setFrame(animFrame);
        keyLabelSprite.paint(g);
        animFrame++;

        if (guessing) {
          // Checked from the latest window down: stateTicks above 8 ends the guess and costs a
          // life on a miss, 5 to 8 drops the cup, 1 to 4 lifts it, each step 8 pixels with the
          // shadow moving the other way.
          if (i == cupSequence[selectedCup] && stateTicks > 8) {
            guessing = false;
            levelOver = true;
            lifeLost = false;
            if (cupSequence[selectedCup] != correctCup) {
              lives--;
              lifeLost = true;
            }
          } else if (i == cupSequence[selectedCup] && stateTicks > 4) {
            cups[cupSequence[selectedCup]].posY += 8;
            cups[cupSequence[selectedCup]].baseY -= 8;
          } else if (i == cupSequence[selectedCup] && stateTicks > 0) {
            cups[cupSequence[selectedCup]].posY -= 8;
            cups[cupSequence[selectedCup]].baseY += 8;
          }

          // Drawn only on the slot 0 pass when the pick was right, so the ball is painted once per
          // paint and before every cup, which are drawn over it. Its x follows the correct cup;
          // its y is the bottom of the chosen slot's height at sort time.
          if (i == 0 && cupSequence[selectedCup] == correctCup) {
            g.drawImage(Images.ball,
                cups[correctCup].posX
                    + (Images.cup.getWidth() / 2 - Images.ball.getWidth() / 2),
                sortedY[selectedCup] + Images.cup.getHeight()
                    - Images.ball.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawImage(Images.ballShadow,
                cups[correctCup].posX
                    + (Images.cup.getWidth() / 2 - Images.ball.getWidth() / 2),
                sortedY[selectedCup] + Images.cup.getHeight()
                    - Images.ball.getHeight() + Images.ball.getHeight(),
                Graphics.TOP | Graphics.LEFT);
          }
        } else {
          // Before a pick, the prompt shows on one paint in four.
          if (animTick % 4 == 0 && !lifeLost && !levelOver) {
            g.drawImage(Images.selectPrompt, getWidth() / 2, 65,
                Graphics.TOP | Graphics.HCENTER);
          }
        }
      } else if (phase == 1) {
        // All swap work happens on the first cup pass so it runs once per paint; the other passes
        // only draw.
        if (i == 0) {
          // Steps 0 and 2 swap the right pair, steps 1 and 3 the left pair; steps 2 and 3 flip the
          // cosine sign so the pair turns the opposite way.
          if (swapStep == 0) {
            int midCurve;
            // spacing is the step between two neighbouring cups; the swap pair turns on a circle of
            // that diameter around their shared middle.
            int spacing=baseXs[1] - baseXs[0];
            // Twice the centre x between the pair, baseXs[1] + w/2 + baseXs[2] + w/2, halved below
            // and used as the cups' left x.
            midCurve = baseXs[1] + baseXs[2] + Images.cup.getWidth();
            // Rotate cups 1 and 2 around the middle between them
            cups[1].setPosition((int) ((midCurve / 2) + ((spacing /2) * -Math.sin(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing /2) * Math.cos(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing /2) * Math.cos(swapAngle))));
            cups[2].setPosition((int) ((midCurve / 2) + ((spacing / 2) * Math.sin(swapAngle))), (int) (baseYs[2] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))), (int) (baseYs[2] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))));
            // A step ends only when the watched cup's truncated y equals its resting y exactly;
            // then the angle restarts, swapStep moves on and wraps after maxSwaps.
            if (cups[1].posY == baseYs[1]) {
              swapAngle = 0;
              swapStep++;
              stateTicks = 0;
              if (swapStep > maxSwaps) {
                swapStep = 0;
              }
            }
          } else if (swapStep == 1) {
            // Rotate cups 0 and 1 around the middle between them
            int midCurve = baseXs[0] + baseXs[1] + Images.cup.getWidth();
            int spacing = baseXs[1] - baseXs[0];
            cups[0].setPosition((int) ((midCurve / 2) + ((spacing / 2) * -Math.sin(swapAngle))), (int) (baseYs[0] + (Images.cup.getHeight() / 2) + ((spacing / 2) * Math.cos(swapAngle))), (int) (baseYs[0] + (Images.cup.getHeight() / 2) + ((spacing / 2) * Math.cos(swapAngle))));
            cups[1].setPosition((int) ((midCurve / 2) + ((spacing / 2) * Math.sin(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))));           
            if (cups[0].posY == baseYs[0]) {
              swapAngle = 0;
              swapStep++;
              stateTicks = 0;
              if (swapStep > maxSwaps) {
                swapStep = 0;
              }
            }
          } else if (swapStep == 2) {
            // Rotate cups 1 and 2 the other way round
            int midCurve = baseXs[1] + baseXs[2] + Images.cup.getWidth();
            int spacing = baseXs[1] - baseXs[0];
            cups[1].setPosition((int) ((midCurve / 2) + ((spacing / 2) * -Math.sin(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))));
            cups[2].setPosition((int) ((midCurve / 2) + ((spacing / 2) * Math.sin(swapAngle))), (int) (baseYs[2] + (Images.cup.getHeight() / 2) + ((spacing / 2) * Math.cos(swapAngle))), (int) (baseYs[2] + (Images.cup.getHeight() / 2) + ((spacing / 2) * Math.cos(swapAngle))));            
            if (cups[2].posY == baseYs[2]) {
              swapAngle = 0;
              swapStep++;
              stateTicks = 0;
              if (swapStep > maxSwaps) {
                swapStep = 0;
              }
            }
          } else if (swapStep == 3) {
            // Rotate cups 0 and 1 the other way round
            int midCurve = baseXs[0] + baseXs[1] + Images.cup.getWidth();
            int spacing = baseXs[1] - baseXs[0];
            cups[0].setPosition((int) ((midCurve / 2) + ((spacing /2) * -Math.sin(swapAngle))), (int) (baseYs[0] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))), (int) (baseYs[0] + (Images.cup.getHeight() / 2) + ((spacing / 2) * -Math.cos(swapAngle))));
            cups[1].setPosition((int) ((midCurve / 2) + ((spacing /2) * Math.sin(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing / 2) * Math.cos(swapAngle))), (int) (baseYs[1] + (Images.cup.getHeight() / 2) + ((spacing / 2) * Math.cos(swapAngle))));           
            if (cups[1].posY == baseYs[1]) {
              swapAngle = 0;
              swapStep++;
              stateTicks = 0;
              if (swapStep > maxSwaps) {
                swapStep = 0;
              }
            }
          }
        }
      } else {
        // Phase 0 reveals the ball under correctCup, checked from the latest window down:
        // stateTicks above 9 ends the reveal, 6 to 9 drops the cup, 2 to 5 lifts it.
        if (i == correctCup && phase == 0 && stateTicks > 9) {
          phase = 1;
          stateTicks = 0;

          // Snaps the cup back to its resting y, since lift and drop each move 8 pixels per paint
          // and their paint counts can differ.
          cups[correctCup].setPosition(cups[correctCup].posX, getHeight() / 2
              - Images.cup.getHeight() / 2, getHeight() / 2
              - Images.cup.getHeight() / 2);

        } else if (i == correctCup && phase == 0 && stateTicks > 5) {
          // The ball sits a third of a cup below the slot top and is drawn before this cup, so it
          // shows only where the raised cup leaves it uncovered.
          cups[correctCup].posY += 8;
          cups[correctCup].baseY -= 8;
          g.drawImage(Images.ball,
              cups[correctCup].posX
                  + (Images.cup.getWidth() / 2 - Images.ball.getWidth() / 2),
              getHeight() / 2 - Images.cup.getHeight() / 2
                  + Images.cup.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
          g.drawImage(Images.ballShadow,
              cups[correctCup].posX
                  + (Images.cup.getWidth() / 2 - Images.ball.getWidth() / 2),
              getHeight() / 2 - Images.cup.getHeight() / 2
                  + Images.cup.getHeight() / 3 + Images.ball.getHeight(),
              Graphics.TOP | Graphics.LEFT);
        } else if (i == correctCup && phase == 0 && stateTicks > 1) {
          cups[correctCup].posY -= 8;
          cups[correctCup].baseY += 8;
          g.drawImage(Images.ball,
              cups[correctCup].posX
                  + (Images.cup.getWidth() / 2 - Images.ball.getWidth() / 2),
              getHeight() / 2 - Images.cup.getHeight() / 2
                  + Images.cup.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
          g.drawImage(Images.ballShadow,
              cups[correctCup].posX
                  + (Images.cup.getWidth() / 2 - Images.ball.getWidth() / 2),
              getHeight() / 2 - Images.cup.getHeight() / 2
                  + Images.cup.getHeight() / 3 + Images.ball.getHeight(),
              Graphics.TOP | Graphics.LEFT);
        }
      }
      // Cups are drawn in index order, so a higher index overlaps a lower one.
      cups[i].draw(g);
    }

    if (confirmingExit) {
      String quitMessage = "Do you want to submit your level?";
      g.setColor(0xB84D06);
      g.fillRoundRect(0, getHeight() / 2 - Config.smallBoldFont.getHeight(),
          getWidth(), Config.smallBoldFont.getHeight() * 3, 20, 20);
      
      g.setColor(0x94A928);
      g.drawRoundRect(0, getHeight() / 2 - Config.smallBoldFont.getHeight(),
          getWidth(), Config.smallBoldFont.getHeight() * 3, 20, 20);
      g.setColor(0xFFFFFF);
      g.setFont(Config.smallPlainFont);
      g.drawString(quitMessage, getWidth() / 2
          - (Config.smallPlainFont.stringWidth(quitMessage)) / 2, getHeight()
          / 2, Graphics.TOP | Graphics.LEFT);
      g.setColor(255, 0, 0);
      g.setColor(0xFFFFFF);
      drawButtons(g, " Yes", "No");
      g.setFont(Config.smallPlainFont);
    } else if (levelOver && !noLivesLeft()) {
      // lifeLost, set when the guess ends, picks the win or lose image; the level number goes at a
      // fixed offset from the centre.
      if (!lifeLost) {
        g.drawImage(Images.winScreen, getWidth() / 2, getHeight() / 2,
            Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(0xFFFFFF);
        g.setFont(Config.mediumBoldFont);
        g.drawString(level + "", getWidth() / 2 + 30, getHeight() / 2 + 26,
            Graphics.TOP | Graphics.LEFT);
        g.setFont(Config.smallPlainFont);
      } else if (lifeLost) {
        g.drawImage(Images.loseScreen, getWidth() / 2, getHeight() / 2,
            Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(0xFFFFFF);
        g.setFont(Config.mediumBoldFont);
        g.drawString(level + "", getWidth() / 2 + 30, getHeight() / 2 + 26,
            Graphics.TOP | Graphics.LEFT);
        g.setFont(Config.smallPlainFont);
      }

      drawButtons(g, "Next Level", "Main Menu");
    } else if (levelOver && noLivesLeft()) {
      // Reached with lives at 0 or less; noLivesLeft has already stopped the timer, so this screen
      // stays until a key is pressed.
      lifeLost = true;
      guessing = false;
      g.drawImage(Images.loseScreen, getWidth() / 2, getHeight() / 2,
          Graphics.VCENTER | Graphics.HCENTER);
      g.setColor(0xFFFFFF);
      g.setFont(Config.mediumBoldFont);
      g.drawString(level + "", getWidth() / 2 + 30, getHeight() / 2 + 26,
          Graphics.TOP | Graphics.LEFT);
      g.setFont(Config.smallPlainFont);
      drawButtons(g, "Play Again", "Main Menu");
    }
    g.setClip(0, 0, getWidth(), getHeight());
    g.setFont(Config.smallPlainFont);
    // Ads are laid out and drawn last so they sit above the game; the offsets use the medium font
    // height, the font of the HUD row and the button labels.
    AdManager.setScreenLayout(getWidth(), getHeight(),Config.mediumPlainFont.getHeight()+ 4,getHeight() - (Config.mediumPlainFont.getHeight()+ 2));
    AdManager.setBackgroundColor(0xB84D06);
    AdManager.drawTopAd( g);
    AdManager.drawBottomAd( g); 
  }

  /**
   * Counts every call whatever the phase, then in phase 1 ends the shuffle once timerTicks / 4
   * exceeds 3 + 2 * level.
   */
  public final void updateShuffle() {
    timerTicks++;
    if (phase != 1) {
      return;
    }
    // Higher levels shuffle longer
    int shuffleLimit = 3 + (level << 1); 

    // Level 1 gives limit 5, so the shuffle ends when timerTicks reaches 24; level 3 gives 9,
    // ending at 40.
    if (shuffleLimit < (timerTicks / 4)) {
      swapAngle = 0;
      stateTicks = 0;
      swapStep++;

      if (swapStep > maxSwaps)
        swapStep = 0;

      // The next paint rebuilds the slot order from wherever the cups stopped.
      sortPending = true;
      phase = 2;
    }
  }

  /**
   * After stateTicks is zeroed, the seventh call with started false ends the intro and begins
   * phase 0 at stateTicks 0. It runs in every phase, so stateTicks and swapAngle grow on each
   * call.
   */
  public final void updateIntro() {
    if (stateTicks > 5 && !started) {
      started = true;
      stateTicks = 0;
      phase = 0;
    }
    stateTicks++;
    swapAngle++;
  }

  /**
   * Also stops the timer and requests a repaint when lives are 0 or less, so each check doubles as
   * the game-over stop.
   */
  private boolean noLivesLeft() {
    if (lives <= 0) {
      stopTimer();
      repaint();
      return true;
    }
    return false;
  }

  /**
   * A label of one character or less is not drawn; the font goes back to small plain, the one
   * paint uses elsewhere.
   */
  private void drawButtons(Graphics g, final String left, final String right) {
    if (left.length() <= 1 && right.length() <= 1)
      return;

    g.setColor(0xFFFFFF);
    g.setFont(Config.mediumPlainFont);
    if(left.length()>1)
    	 g.drawString(left, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
    if(right.length()>1)
    	 g.drawString(right, getWidth(), getHeight(), Graphics.BOTTOM  | Graphics.RIGHT);
    g.setFont(Config.smallPlainFont);
  }

  /**
   * The digit keys pick a slot only in phase 2 when no guess runs and the level is not over.
   */
  protected final void keyPressed(final int keyCode) {
    switch (keyCode) {
    // Right soft key: back to the menu, from level 6 on after asking to submit
    case -7:
      // Acts only on a finished level: past level 5 the first press opens the submit prompt and a
      // second leaves; at 5 or below it leaves at once.
      if (levelOver) {
        if (level > 5) {
          if (!confirmingExit) {
            confirmingExit = true;
            repaint();
            return;
          } else if (confirmingExit) {
            confirmingExit = false;
            exitToMenu();
            return;
          }
        } else {
          confirmingExit = false;
          exitToMenu();
          return;
        }
      }
      break;
    // Left soft key
    case -6:
      // In the prompt this key submits when the level is above 5 and returns with the prompt still
      // open, so the right key is still needed to leave.
      if (levelOver && confirmingExit) {
        if (level > 5)
          levelController.submitLevel(level);
        return;
      }

      // Next level whether the guess won or lost: resetLevel clears the flags and keeps the timer
      // going, then saved values return. Level rises by one, the ball moves to the next cup (2
      // wraps to 0) and swapStep advances. started is forced true to skip the intro, so phase is
      // set here, since updateIntro sets it only when the intro ends.
      if (levelOver && !noLivesLeft()) {
        int savedLevel = level, savedCup = correctCup, savedStep = swapStep;
        int remainingLives = lives;
        resetLevel();
        started = true;
        levelOver = false;
        lives = remainingLives;
        phase = 0;
        level = savedLevel + 1;
        timerTicks = 0;
        correctCup = savedCup;
        correctCup++;
        if(correctCup>2)
      	correctCup=0;
        swapStep = savedStep;
        swapStep++;
        if(swapStep>maxSwaps)
      	swapStep=0;
        repaint();
        return;
      } else if (levelOver && noLivesLeft()) {
        // No lives left: full restart at level 1 with the intro.
        resetLevel();
        repaint();
        return;
      }
      // Outside the level-end screens this key opens whichever ad has focus, top tried first.
      if (started) {
        if (AdManager.isTopAdFocused() && AdManager.hasTopAd) {
          if (AdManager.isBottomAdFocused()) {
            AdManager.setBottomAdFocused(false);
            AdManager.setTopAdFocused(true);
          }
          AdManager.openTopAd();
          return;
        }
        if (AdManager.isBottomAdFocused() && AdManager.hasBottomAd) {
          if (AdManager.isTopAdFocused()) {
            AdManager.setBottomAdFocused(true);
            AdManager.setTopAdFocused(false);
          }
          AdManager.openBottomAd();
          return;
        }
      }
      break;
    // Fire: open the focused ad
    case -5:
      if (started) {
        if (AdManager.isTopAdFocused() && AdManager.hasTopAd) {
          if (AdManager.isBottomAdFocused()) {
            AdManager.setBottomAdFocused(false);
            AdManager.setTopAdFocused(true);
          }
          AdManager.openTopAd();
          return;
        }
        if (AdManager.isBottomAdFocused() && AdManager.hasBottomAd) {
          if (AdManager.isTopAdFocused()) {
            AdManager.setBottomAdFocused(true);
            AdManager.setTopAdFocused(false);
          }
          AdManager.openBottomAd();
          return;
        }
      }
      break;
    // Up or down: move the focus between the ads
    case -2:
    case -1:
      // Moves focus to the other ad only if that ad exists.
      if (started == true) {
        if (AdManager.hasTopAd == true && AdManager.isBottomAdFocused()) {
          if (AdManager.isBottomAdFocused()) {
            AdManager.setBottomAdFocused(false);
            AdManager.setTopAdFocused(true);
          }
        } else if (AdManager.hasBottomAd == true && AdManager.isTopAdFocused()) {
          AdManager.setBottomAdFocused(true);
          AdManager.setTopAdFocused(false);
        }
      }
      break;
    // paint maps this slot to a cup through cupSequence; stateTicks restarts the lift timing.
    case Canvas.KEY_NUM1:
      if (phase == 2 && !guessing && !levelOver) {
        selectedCup = 0;
        guessing = true;
        stateTicks = 0;
        repaint();
      }
      break;

    case Canvas.KEY_NUM2:

      if (phase == 2 && !guessing && !levelOver) {
        selectedCup = 1;
        guessing = true;
        stateTicks = 0;
        repaint();
      }
      break;

    case Canvas.KEY_NUM3:

      if (phase == 2 && !guessing && !levelOver) {
        selectedCup = 2;
        guessing = true;
        stateTicks = 0;
        repaint();
      }
      break;
    default:
      break;
    }
  }
  /**
   * Stops the timer while hidden; showNotify starts it again.
   */
  protected final void hideNotify() {
	    stopTimer();
	    super.hideNotify();
  }

  protected final void showNotify() {
	    startTimer();  
	    super.showNotify();
  }

  /**
   * Repaints on each call and requests fresh ads on every 180th call, first at call 180.
   */
  public final void onAdTick() {
      ++tickCount;
      if (tickCount > 50) {
        if (tickCount % 180 == 0) {
          System.out.println("---In GameCanvas Requesting for updated Ads----");
          AdManager.requestAds();
        }
      }
      repaint();
  }
  
  private void exitToMenu() {
	    stopTimer();
	    menu.show();
  }

  /**
   * Creates a timer only when none exists, so calls from both resetLevel and showNotify do not
   * stack timers; first run after 200 ms, then every 250 ms.
   */
  private void startTimer() {
	    if (null == timer) {
	      timer = new Timer();
	      timer.schedule(new RefreshTask(this, this), 200, 250);
	    }
    }

    /**
     * Clearing the field lets startTimer build a new timer, since a cancelled java.util.Timer
     * cannot schedule again.
     */
    public final void stopTimer() {
	    if (timer != null) {
	      timer.cancel();
	      timer = null;
	    }
    }
    public final void refresh() {
	    repaint();
    }
}
