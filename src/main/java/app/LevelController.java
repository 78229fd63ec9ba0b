package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the submitted levels, the toppers, in a record store on the phone.
 */
public final class LevelController {
  private static final String STORE_NAME = "toppers";
  private GameCanvas game;

  public LevelController(GameCanvas game) {
    this.game = game;
  }

  /**
   * Adds the level to the toppers, then goes back to the menu.
   */
  public final void submitLevel(int level) {
    try {
      // Passing true creates the store on the first submit.
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      // Stores the level as decimal text, which readToppers parses back.
      byte[] data = String.valueOf(level).getBytes();
      store.addRecord(data, 0, data.length);
      store.closeRecordStore();
    } catch (RecordStoreException e) {
      e.printStackTrace();
    }
    // Runs even when the store write failed, so the player still gets back to the menu.
    game.stopTimer();
    game.menu.show();
  }

  /**
   * The toppers as text, one level a line, highest first.
   */
  public static String readToppers() {
    Vector levels = new Vector();
    try {
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      RecordEnumeration records = store.enumerateRecords(null, null, false);
      while (records.hasNextElement()) {
        int level = Integer.parseInt(new String(records.nextRecord()));
        int i = 0;
        // Skips past entries greater than or equal to the new level, so the list stays highest
        // first and equal levels keep their read order. For example, adding 6 to [7, 6] gives [7,
        // 6, 6].
        while (i < levels.size() && ((Integer) levels.elementAt(i)).intValue() >= level)
          i++;
        levels.insertElementAt(new Integer(level), i);
      }
      // The enumeration is released before the store closes.
      records.destroy();
      store.closeRecordStore();
    } catch (RecordStoreException e) {
      e.printStackTrace();
    }
    // An empty or unreadable store gives this single line without the Toppers header.
    if (levels.isEmpty())
      return "No levels submitted yet";
    StringBuffer text = new StringBuffer("Toppers\n");
    for (int i = 0; i < levels.size(); i++)
      text.append(i + 1).append(". Level ").append(levels.elementAt(i)).append('\n');
    return text.toString();
  }
}
