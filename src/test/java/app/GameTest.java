/*
 * Drives a game canvas through Phone with its timer stopped, so that each tick and key press is
 * explicit. Private fields are read by reflection to check the intro, the shuffle, guesses, lives,
 * levels, leaving, ad focus and the ad refresh.
 */
package app;

import static app.Phone.get;
import static app.Phone.press;
import static app.Phone.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.AdManager;

public class GameTest {
  @Test
  public void roundShowsIntroThenShuffleThenRightGuessWins() throws Exception {
    GameCanvas game = Phone.play();
    // Five ticks do not end the intro; after twenty ticks in all, the game has reached phase 1.
    tick(game, 5);
    assertEquals(false, get(game, "started"));
    tick(game, 15);
    assertEquals(1, get(game, "phase"));
    Phone.playLevel(game, true);
    assertEquals(true, get(game, "levelOver"));
    assertEquals(false, get(game, "lifeLost"));
    // A right guess keeps level 1 and the full 5 lives until the player moves on.
    assertEquals(1, get(game, "level"));
    assertEquals(5, get(game, "lives"));
  }

  @Test
  public void wrongGuessCostsALifeAndNextLevelKeepsLivesAndMovesBallCupAndSwapOn() throws Exception {
    GameCanvas game = Phone.play();
    Phone.playLevel(game, false);
    assertEquals(true, get(game, "lifeLost"));
    assertEquals(4, get(game, "lives"));
    // It is read before the key press, so that the step can be checked to advance by one, wrapping
    // at 4.
    int swapStep = ((Integer) get(game, "swapStep")).intValue();
    // -6 is the left soft key, which starts the next level here.
    press(game, -6);
    assertEquals(2, get(game, "level"));
    assertEquals(4, get(game, "lives"));
    // A new game hides the ball under cup 2, so the next level wraps it to cup 0.
    assertEquals(0, get(game, "correctCup"));
    assertEquals((swapStep + 1) % 4, get(game, "swapStep"));
    assertEquals(false, get(game, "levelOver"));
  }

  @Test
  public void withNoLivesLeftPlayAgainStartsOver() throws Exception {
    GameCanvas game = Phone.play();
    // Four losses, each followed by a next level, bring the lives from 5 to 1. The fifth loss
    // leaves 0, and the left soft key then starts over.
    for (int i = 0; i < 4; i++) {
      Phone.playLevel(game, false);
      press(game, -6);
    }
    Phone.playLevel(game, false);
    assertEquals(0, get(game, "lives"));
    press(game, -6);
    assertEquals(1, get(game, "level"));
    assertEquals(5, get(game, "lives"));
    assertEquals(false, get(game, "levelOver"));
  }

  @Test
  public void rightSoftKeyAtTheEndOfAnEarlyLevelGoesToTheMenu() throws Exception {
    GameCanvas game = Phone.play();
    Phone.playLevel(game, true);
    // -7 is the right soft key; after a level that is lost early, it leaves the game and must also
    // null the timer.
    press(game, -7);
    assertSame(Phone.menu(), Phone.current());
    assertNull(get(game, "timer"));
  }

  @Test
  public void upAndDownMoveTheAdFocusAndNewAdsComeEvery180Ticks() throws Exception {
    GameCanvas game = Phone.play();
    tick(game, 8);
    // The focus flags are static in AdManager, so both are set first, and the result does not
    // depend on earlier tests.
    AdManager.setTopAdFocused(true);
    AdManager.setBottomAdFocused(false);
    press(game, -2);
    assertTrue(AdManager.isBottomAdFocused());
    assertFalse(AdManager.isTopAdFocused());
    press(game, -1);
    assertTrue(AdManager.isTopAdFocused());
    assertFalse(AdManager.isBottomAdFocused());

    AdManager.hasTopAd = false;
    // Calling onAdTick directly must bring a new request within 180 calls, at a tick count that is
    // a multiple of 180 above 50.
    for (int i = 0; i < 180 && !AdManager.hasTopAd; i++)
      game.onAdTick();
    assertTrue(AdManager.hasTopAd);
    int tickCount = ((Integer) get(game, "tickCount")).intValue();
    assertTrue(tickCount > 50 && tickCount % 180 == 0);
  }

  @Test
  public void leavingTheGameStopsItsTimerAndShowingItRestartsIt() throws Exception {
    Phone.menu().open(0);
    Phone.settle();
    GameCanvas game = (GameCanvas) Phone.current();
    // Showing the menu hides the canvas, which must drop its timer; showing the canvas again must
    // create a new one.
    Phone.menu();
    assertNull(get(game, "timer"));
    StartMidlet.display.setCurrent(game);
    Phone.settle();
    assertNotNull(get(game, "timer"));
    // Stopped so that the timer started by showing the canvas does not run on into later tests.
    game.stopTimer();
  }
}
