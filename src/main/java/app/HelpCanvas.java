/*
 * Shows scrollable help text on black with a Back label; setHelpText builds the view, keys scroll
 * it, and the right soft key (-7) returns to the parent menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas {
  private ScrollText helpView;
  private GameMenu parent;

  public HelpCanvas(GameMenu parent) {
    this.parent = parent;
    setFullScreenMode(true);
  }

  /**
   * Must run before the first paint or key press, which use helpView; text of one character or
   * less is replaced by a fixed notice.
   */
  public final void setHelpText(String contents) {
    if (contents.length() > 1)
      helpView = new ScrollText(contents, getWidth(), getHeight());
    else
      helpView = new ScrollText("No Help file found", getWidth(), getHeight());
  }

  public final void paint(Graphics g) {
    g.setFont(Config.smallPlainFont);
    g.setColor(0x000000);
    g.fillRect(0, 0, getWidth(), getHeight());
    helpView.draw(g);
    g.setColor(255, 255, 255);
    g.setFont(Config.smallBoldFont);
    g.setClip(0, 0,getWidth(), getHeight());
    g.drawString("Back", getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
    g.setFont(Config.smallPlainFont);
  }
  public final void keyPressed(int keyCode) {
      helpView.handleKey(keyCode);
      if((keyCode==-7))
    	  StartMidlet.display.setCurrent(parent);
      repaint();
  }
}
