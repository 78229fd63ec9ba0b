/*
 * Wins levels through Phone, answers the leave confirmation with a soft key, and checks what
 * LevelController stores and what the menu's Toppers page lists.
 */
package app;

import static app.Phone.get;
import static app.Phone.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ToppersTest {
  /** Plays a new game, winning every level up to the given one, and asks to go to the menu. */
  private static GameCanvas askToLeaveAtLevel(int level) throws Exception {
    GameCanvas game = Phone.play();
    for (int i = 1; i < level; i++) {
      Phone.playLevel(game, true);
      press(game, -6);
    }
    Phone.playLevel(game, true);
    // The right soft key after a won level must ask for confirmation instead of leaving.
    press(game, -7);
    assertEquals(true, get(game, "confirmingExit"));
    return game;
  }

  @Test
  public void submittedLevelsAreListedHighestFirst() throws Exception {
    // The left soft key confirms and submits level 6; level 7 is submitted in the same way next.
    press(askToLeaveAtLevel(6), -6);
    assertSame(Phone.menu(), Phone.current());
    press(askToLeaveAtLevel(7), -6);
    Phone.menu().open(1);
    Phone.settle();
    ScrollText text = (ScrollText) get(Phone.current(), "helpView");
    assertEquals("1. Level 7", text.lines.elementAt(1));
    assertEquals("2. Level 6", text.lines.elementAt(2));
  }

  @Test
  public void decliningGoesToTheMenuAndSubmitsNothing() throws Exception {
    // Comparing the text before and after makes records left by other tests irrelevant.
    String toppers = LevelController.readToppers();
    press(askToLeaveAtLevel(6), -7);
    assertSame(Phone.menu(), Phone.current());
    assertEquals(toppers, LevelController.readToppers());
  }
}
