package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text laid out in lines that fit the width, drawn above the bottom line and scrolled a line at a
 * time by Up and Down.
 */
public final class ScrollText {
  Vector lines = new Vector();
  int topLine = 0;
  private int width, height, lineHeight;

  public ScrollText(String text, int width, int height) {
    Font font = Config.smallPlainFont;
    this.width = width;
    lineHeight = font.getHeight();
    // The bottom line is left to the page's Back label.
    this.height = height - Config.smallBoldFont.getHeight();
    text = text.trim();
    StringBuffer line = new StringBuffer();
    int wordStart = 0;
    // Breaks at spaces and at line ends; the end of the text counts as a line end.
    for (int i = 0; i <= text.length(); i++) {
      char c = i < text.length() ? text.charAt(i) : '\n';
      if (c != ' ' && c != '\n')
        continue;
      String word = text.substring(wordStart, i);
      // Width - 4 leaves the 2 px margin used by draw on both sides. A word wider than that is not
      // split and gets a line of its own.
      if (line.length() > 0 && font.stringWidth(line + " " + word) > width - 4) {
        lines.addElement(line.toString());
        line.setLength(0);
      }
      if (line.length() > 0)
        line.append(' ');
      line.append(word);
      if (c == '\n') {
        lines.addElement(line.toString());
        line.setLength(0);
      }
      wordStart = i + 1;
    }
  }

  public final void draw(Graphics g) {
    // The clip keeps text out of the bottom line kept for Back.
    g.setClip(0, 0, width, height);
    g.setColor(0xFFFFFF);
    g.setFont(Config.smallPlainFont);
    // Only whole lines are drawn; a line that would be cut at the bottom is left out.
    for (int i = topLine, y = 0; i < lines.size() && y + lineHeight <= height; i++, y += lineHeight)
      g.drawString((String) lines.elementAt(i), 2, y, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Up and Down scroll one line, no further than the first line or the last line in view.
   */
  public final void handleKey(int keyCode) {
    // Down stops once the last line is in view. For example, 30 lines at 15 px in 200 px show 13
    // lines, so topLine stops at 17. If the text fits on one screen, the limit is zero or
    // negative, so Down does nothing.
    if (keyCode == -1 && topLine > 0)
      topLine--;
    else if (keyCode == -2 && topLine < lines.size() - height / lineHeight)
      topLine++;
  }
}
