package app;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Runs the real MIDlet once in MicroEmulator's Headless runner; the tests drive its screens.
 */
final class Phone {
  /**
   * The MIDlet starts once per JVM, so every test shares this menu, its GameCanvas, the ad flags
   * and the record store.
   */
  private static MainMenu menu;

  /** Starts the game the first time, then shows its main menu. */
  static synchronized MainMenu menu() throws Exception {
    if (menu == null) {
      // The system class loader makes the MIDlet's classes the ones the tests see, so static
      // fields such as StartMidlet.display are shared.
      Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320",
          "app.StartMidlet" });
      settle();
      menu = (MainMenu) current();
    }
    menu.show();
    settle();
    return menu;
  }

  /**
   * Waits until the display has handled every event queued so far, paints included, and those they
   * queue: a new screen queues the old one's hideNotify.
   */
  static void settle() throws InterruptedException {
    for (int round = 0; round < 2; round++) {
      CountDownLatch done = new CountDownLatch(1);
      StartMidlet.display.callSerially(done::countDown);
      // The timeout result is ignored; after 5 s it goes on regardless.
      done.await(5, TimeUnit.SECONDS);
    }
  }

  static Displayable current() {
    return StartMidlet.display.getCurrent();
  }

  /** Opens Play in the menu and stops the canvas's timer, so that the test drives the ticks. */
  static GameCanvas play() throws Exception {
    menu().open(0);
    settle();
    GameCanvas game = (GameCanvas) current();
    // With the timer stopped, game state moves only when the test calls tick.
    game.stopTimer();
    return game;
  }

  /** Runs the game's timer task, as the timer would, and lets the display paint. */
  static void tick(GameCanvas game, int ticks) throws InterruptedException {
    for (int i = 0; i < ticks; i++) {
      // Same canvas as game and screen, as the timer runs it.
      new RefreshTask(game, game).run();
      settle();
    }
  }

  static void press(GameCanvas game, int keyCode) throws InterruptedException {
    game.keyPressed(keyCode);
    // Next level and Play Again start the timer again.
    game.stopTimer();
    settle();
  }

  /** Plays a level to its end: waits out the shuffle, then picks the ball's cup or another. */
  static void playLevel(GameCanvas game, boolean right) throws Exception {
    // Ticks, at most 200 of them, until the shuffle has ended and no sort is pending. If that
    // never happens, the method goes on anyway.
    for (int i = 0; i < 200 && (get(game, "started").equals(false) || !get(game, "phase").equals(2)
        || get(game, "sortPending").equals(true)); i++)
      tick(game, 1);
    int[] cupSequence = (int[]) get(game, "cupSequence");
    int slot = 0;
    // Finds the first slot whose cup is, or is not, the ball's cup. If no slot matches, the index
    // runs past the array and throws.
    while ((cupSequence[slot] == ((Integer) get(game, "correctCup")).intValue()) != right)
      slot++;
    // Slot 0 is key 1, slot 1 key 2, and so on.
    press(game, Canvas.KEY_NUM1 + slot);
    // The ticks let the guess resolve, so levelOver is set when this returns.
    tick(game, 10);
  }

  static Object get(Object owner, String name) throws Exception {
    // getDeclaredField finds only fields declared on the runtime class itself, not inherited ones.
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }
}
