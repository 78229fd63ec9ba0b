/*
 * Starts the application: the constructor builds and shows the main menu, keeping the Display in a
 * static field HelpCanvas uses; startApp sets up ads.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

public class StartMidlet extends MIDlet  {
  public static Display display;
  private MainMenu mainMenu;
  public StartMidlet() {
	  System.gc();
	    mainMenu = new MainMenu(this);
	    System.out.println("Welcome pageeeeeeeee="+mainMenu);
	    display = Display.getDisplay(this);
	    display.setCurrent(mainMenu);
  }

  /**
   * MIDP can call this again after a pause, repeating the setup; errors are printed, not rethrown.
   */
  public void startApp() {
    try{
    	System.gc();
    	new AdManager(this);
        AdManager.setScreenLayout(240, 320, 2, 300);
         AdManager.requestAds();
    }catch(Exception e){
    	e.printStackTrace();
    }
  }
  public void pauseApp() {}

  public void destroyApp(boolean unconditional) {
	  try{
	    	System.gc();
	    	notifyDestroyed();
		  }catch(Exception ex){}
  }
}
