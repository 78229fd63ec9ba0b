/*
 * Checks that opening Exit, menu item 5, ends the MIDlet: once settled, the emulator reports a
 * different current MIDlet object.
 */
package app;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
  @Test
  public void exitEndsTheMidlet() throws Exception {
    MainMenu menu = Phone.menu();
    Object midlet = MIDletBridge.getCurrentMIDlet();
    menu.open(5);
    Phone.settle();
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }
}
