/*
 * Main menu that turns the marked index into Config.menuItems into an action. The game canvas and
 * the text page are created on first use and then reused, so the game keeps its state between
 * visits, and each text item only swaps in new text.
 */
package app;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * The main menu with Config.menuItems; it needs no display until an item opens.
 */
public final class MainMenu extends GameMenu {
  private StartMidlet midlet;
  private GameCanvas game;
  private HelpCanvas textPage;

  public MainMenu(StartMidlet midlet) {
    super(Config.menuItems);
    this.midlet = midlet;
  }

  protected final void open(int item) {
    switch (item) {
    // Play
    case 0:
      if (game == null)
        game = new GameCanvas(this);
      // resetLevel is called on every Play, including when an existing canvas is reused.
      game.resetLevel();
      StartMidlet.display.setCurrent(game);
      break;
    // Toppers
    case 1:
      showText(LevelController.readToppers());
      break;
    // More Apps
    case 2:
      try {
        // The phone is asked to open the URL; a ConnectionNotFoundException is only printed, and
        // the menu stays current.
        midlet.platformRequest(Config.adUrl);
      } catch (ConnectionNotFoundException e) {
        e.printStackTrace();
      }
      break;
    // About
    case 3:
      showText(readText("/about.txt"));
      break;
    // Help
    case 4:
      showText(readText("/help.txt"));
      break;
    // Exit
    case 5:
      midlet.destroyApp(true);
      break;
    default:
      break;
    }
  }

  /**
   * Toppers, About and Help all share this one page, and each call replaces its text.
   */
  private void showText(String text) {
    if (textPage == null)
      textPage = new HelpCanvas(this);
    textPage.setHelpText(text);
    StartMidlet.display.setCurrent(textPage);
  }

  /**
   * Reads a text resource; a missing one reads as empty.
   */
  private String readText(String name) {
    StringBuffer text = new StringBuffer();
    InputStream in = getClass().getResourceAsStream(name);
    if (in == null)
      return "";
    try {
      int c;
      // Each byte becomes one char, so only single-byte text reads correctly.
      while ((c = in.read()) != -1)
        text.append((char) c);
      in.close();
    } catch (IOException ie) {
      // On an IOException, the characters read before it are still returned.
      System.out.println("In MainMenu Class");
    }
    return text.toString();
  }
}
