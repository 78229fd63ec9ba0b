package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full screen menu: Up and Down move the mark, wrapping at the ends; fire or the left soft key
 * opens the marked item.
 */
public abstract class GameMenu extends Canvas {
  private String[] items;
  private int selected = 0;

  protected GameMenu(String[] items) {
    this.items = items;
    setFullScreenMode(true);
  }

  /**
   * Makes this menu the current screen.
   */
  public final void show() {
    StartMidlet.display.setCurrent(this);
  }

  protected abstract void open(int item);

  /**
   * Centres the items as one block. For example, a 320 px screen with 6 items of 20 px gives top =
   * 160 - 120 / 2 = 100.
   */
  protected final void paint(Graphics g) {
    g.setColor(0x000000);
    g.fillRect(0, 0, getWidth(), getHeight());
    int lineHeight = Config.mediumBoldFont.getHeight() + 6;
    int top = getHeight() / 2 - items.length * lineHeight / 2;
    for (int i = 0; i < items.length; i++) {
      g.setFont(Config.mediumPlainFont);
      if (i == selected) {
        g.setColor(0xB84D06);
        g.fillRoundRect(20, top + i * lineHeight, getWidth() - 40, lineHeight, 10, 10);
        g.setFont(Config.mediumBoldFont);
      }
      g.setColor(0xFFFFFF);
      g.drawString(items[i], getWidth() / 2, top + i * lineHeight + 3,
          Graphics.TOP | Graphics.HCENTER);
    }
    g.setFont(Config.mediumPlainFont);
    // The label sits bottom left, over the left soft key (-6) that opens the marked item.
    g.drawString("Select", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
  }

  protected final void keyPressed(int keyCode) {
    switch (keyCode) {
    // Up
    case -1:
      // Adding length - 1 instead of subtracting 1 keeps the left side non-negative, because
      // Java's % keeps its sign. From item 0 of 6 this gives 5.
      selected = (selected + items.length - 1) % items.length;
      break;
    // Down
    case -2:
      selected = (selected + 1) % items.length;
      break;
    // Fire or left soft key
    case -5:
    case -6:
      open(selected);
      break;
    default:
      break;
    }
    // Repaints after every key, even one the switch ignores.
    repaint();
  }
}
