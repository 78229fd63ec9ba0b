/*
 * Opens About and Help from the menu and reads the page's ScrollText by reflection. It checks the
 * first line of each resource, that every line fits the screen width, that scrolling stops at both
 * ends, that the right soft key leads back to the menu, and the fallback for empty text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {
  private static ScrollText open(int item) throws Exception {
    Phone.menu().open(item);
    Phone.settle();
    return (ScrollText) Phone.get(Phone.current(), "helpView");
  }

  @Test
  public void helpShowsTheHelpFileInLinesThatFitAndScrollsWithinThem() throws Exception {
    ScrollText text = open(4);
    HelpCanvas page = (HelpCanvas) Phone.current();
    assertEquals("How to play", text.lines.elementAt(0));
    for (int i = 0; i < text.lines.size(); i++)
      assertTrue(Config.smallPlainFont.stringWidth((String) text.lines.elementAt(i)) <= page.getWidth());
    page.keyPressed(-1);
    assertEquals(0, text.topLine);
    // A hundred Downs reach the lowest scroll position. The help text must be longer than a
    // screen, and because more than one line fits, that position stays above the last line.
    for (int i = 0; i < 100; i++)
      page.keyPressed(-2);
    int bottom = text.topLine;
    assertTrue(bottom > 0 && bottom < text.lines.size() - 1);
    page.keyPressed(-1);
    assertEquals(bottom - 1, text.topLine);
    page.keyPressed(-7);
    Phone.settle();
    assertSame(Phone.menu(), Phone.current());
  }

  @Test
  public void aboutShowsTheAboutText() throws Exception {
    assertEquals("Shell Game", open(3).lines.elementAt(0));
  }

  @Test
  public void emptyTextShowsTheFallback() throws Exception {
    open(4);
    HelpCanvas page = (HelpCanvas) Phone.current();
    // setHelpText is called directly; empty text must give exactly one fallback line.
    page.setHelpText("");
    ScrollText text = (ScrollText) Phone.get(page, "helpView");
    assertEquals(1, text.lines.size());
    assertEquals("No Help file found", text.lines.elementAt(0));
  }
}
