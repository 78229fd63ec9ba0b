/*
 * Draws one cup with a shadow: the constructor loads both images, setPosition moves it, and draw
 * paints the cup at posX, posY and the shadow below baseY.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Cup {
  private Image cupImage, shadowImage;
  // baseY places the shadow, drawn one cup height below it
  public int posX, posY, baseY;

  public Cup(GameCanvas game) {
    try{
    // If either image fails to load, only a message is printed and the images stay null.
    cupImage = Image.createImage("/game/cup.png");
    shadowImage = Image.createImage("/game/cup_shadow.png");
    }catch(IOException ie){System.out.println("In Cup Class");}
  }

  public final void setPosition(int x, int y, int baseY) {
    this.posX = x;
    this.posY = y;
    this.baseY = baseY;
  }

  public final void draw(Graphics g) {
    g.drawImage(cupImage, posX, posY, Graphics.TOP | Graphics.LEFT);
    g.drawImage(shadowImage, posX, baseY + cupImage.getHeight(),
        Graphics.TOP | Graphics.LEFT);
    g.setColor(0xFFFFFF);
  }
}
