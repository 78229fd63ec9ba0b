/*
 * Fills both slots with fixed text as soon as requestAds is called, setting hasTopAd and
 * hasBottomAd, which the tests read. Each ad is drawn as a filled band, with a frame when its
 * static focus flag is set.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's SDK, which is an outside ad service and is not rebuilt here. It
 * serves one placeholder text ad to each slot and opens a placeholder link on this machine.
 */
public final class AdManager {
  public static boolean hasTopAd = false, hasBottomAd = false;
  private static MIDlet midlet;
  private static String topAd, bottomAd;
  private static int width, topY, bottomY, backgroundColor;
  private static boolean topAdFocused = true, bottomAdFocused = false;

  public AdManager(MIDlet midlet) {
    AdManager.midlet = midlet;
  }

  public static void setScreenLayout(int screenWidth, int screenHeight, int top, int bottom) {
    width = screenWidth;
    topY = top;
    bottomY = bottom;
  }

  public static void setBackgroundColor(int color) {
    backgroundColor = color;
  }

  public static void requestAds() {
    topAd = "Placeholder ad (top)";
    bottomAd = "Placeholder ad (bottom)";
    hasTopAd = true;
    hasBottomAd = true;
  }

  public static void drawTopAd(Graphics g) {
    drawAd(g, topAd, topY, topAdFocused);
  }

  public static void drawBottomAd(Graphics g) {
    drawAd(g, bottomAd, bottomY - adHeight(), bottomAdFocused);
  }

  private static int adHeight() {
    return Font.getDefaultFont().getHeight() + 2;
  }

  private static void drawAd(Graphics g, String text, int y, boolean focused) {
    if (text == null)
      return;
    g.setColor(backgroundColor);
    g.fillRect(0, y, width, adHeight());
    g.setColor(0xFFFFFF);
    g.setFont(Font.getDefaultFont());
    g.drawString(text, width / 2, y + 1, Graphics.TOP | Graphics.HCENTER);
    if (focused)
      g.drawRect(0, y, width - 1, adHeight() - 1);
  }

  public static boolean isTopAdFocused() {
    return topAdFocused;
  }

  public static void setTopAdFocused(boolean focused) {
    topAdFocused = focused;
  }

  public static boolean isBottomAdFocused() {
    return bottomAdFocused;
  }

  public static void setBottomAdFocused(boolean focused) {
    bottomAdFocused = focused;
  }

  public static void openTopAd() {
    open("http://localhost/ad/top");
  }

  public static void openBottomAd() {
    open("http://localhost/ad/bottom");
  }

  private static void open(String url) {
    try {
      midlet.platformRequest(url);
    } catch (ConnectionNotFoundException e) {
      e.printStackTrace();
    }
  }
}
