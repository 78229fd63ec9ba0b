/*
 * Checks the menu shown at start and its ad requests, the key handling, and More Apps. Its
 * platformRequest is detected through a MicroEmulator Message that names Config.adUrl.
 */
package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.microemu.app.ui.Message;

import unnamed.AdManager;

public class MenuTest {
  @Test
  public void startShowsTheMenuAndRequestsAds() throws Exception {
    assertSame(Phone.menu(), Phone.current());
    assertTrue(AdManager.hasTopAd && AdManager.hasBottomAd);
  }

  @Test
  public void upAndDownMoveTheMarkWrappingAndFireOrLeftSoftKeyOpensIt() throws Exception {
    MainMenu menu = Phone.menu();
    // Six times Down comes round to Play again; Up from Play wraps to Exit, then to Help.
    for (int i = 0; i < 6; i++)
      menu.keyPressed(-2);
    menu.keyPressed(-1);
    menu.keyPressed(-1);
    // -5 is fire, and it opens Help.
    menu.keyPressed(-5);
    Phone.settle();
    HelpCanvas help = (HelpCanvas) Phone.current();
    help.keyPressed(-7);
    Phone.settle();
    assertSame(menu, Phone.current());
    // The left soft key opens Help again, and the very same HelpCanvas object comes back because
    // MainMenu reuses it.
    menu.keyPressed(-6);
    Phone.settle();
    assertSame(help, Phone.current());
  }

  @Test
  public void moreAppsAsksThePhoneToOpenTheAdUrl() throws Exception {
    // The listener may run on another thread, so a latch with a five-second wait carries its
    // signal.
    final CountDownLatch asked = new CountDownLatch(1);
    Message.addListener((level, title, text, throwable) -> {
      if (text.indexOf(Config.adUrl) >= 0)
        asked.countDown();
    });
    Phone.menu().open(2);
    assertTrue(asked.await(5, TimeUnit.SECONDS));
  }
}
