package app;

import java.util.TimerTask;

/**
 * The game's clock: each run advances the intro, the shuffle and the ad tick, which repaints.
 */
public final class RefreshTask extends TimerTask {
  private GameCanvas game, screen;

  public RefreshTask(GameCanvas game, GameCanvas screen) {
    this.game = game;
    this.screen = screen;
  }

  /**
   * The tests call this directly, with one canvas as both game and screen.
   */
  public final void run() {
    game.updateIntro();
    game.updateShuffle();
    screen.onAdTick();
  }
}
