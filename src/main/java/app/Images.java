/*
 * Loads the game's ten images from JAR resources in a static initializer, so they load once on the
 * class's first use, and every screen then reads the same public static Image objects.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The game's shared images; they load once, when the first GameCanvas first uses this class.
 */
public final class Images {
  public static Image cup, keyLabels, background, introScreen, lifeIcon, ball, ballShadow,
      selectPrompt, winScreen, loseScreen;

  static {
    // All loads share one try, so an IOException leaves its image and every image after it null,
    // and only a message prints.
    try {
      cup = Image.createImage("/game/cup.png");
      keyLabels = Image.createImage("/game/key_labels.png");
      background = Image.createImage("/game/background.png");
      introScreen = Image.createImage("/game/intro.png");
      lifeIcon = Image.createImage("/game/life.png");
      ball = Image.createImage("/game/ball.png");
      ballShadow = Image.createImage("/game/ball_shadow.png");
      selectPrompt = Image.createImage("/game/select.png");
      winScreen = Image.createImage("/game/win.png");
      loseScreen = Image.createImage("/game/lose.png");
    } catch (IOException ie) {
      System.out.println("In Images Class");
    }
  }
}
