/*
 * Holds shared constants: an ad link built once at class load from two id fields, four small and
 * medium monospace fonts, and the main menu labels. Changing appId or channelId later leaves adUrl
 * as it was.
 */
package app;

import javax.microedition.lcdui.Font;

public final class Config  {
	protected static String appId="YOUR_APP_ID";
	private static String channelId="YOUR_CHANNEL_ID";
	public static String adUrl="http://www.adservice.example/wap/index.aspx?Appid="+appId+"&Cid="+channelId;
	public static Font smallPlainFont= Font.getFont(Font.FACE_MONOSPACE,
	      Font.STYLE_PLAIN, Font.SIZE_SMALL);
	  public static Font smallBoldFont= Font.getFont(Font.FACE_MONOSPACE,
	      Font.STYLE_BOLD, Font.SIZE_SMALL);
	  public static Font mediumPlainFont= Font.getFont(Font.FACE_MONOSPACE,
	      Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	  public static Font mediumBoldFont= Font.getFont(Font.FACE_MONOSPACE,
	      Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	  public final static String[] menuItems = { "Play", "Toppers","More Apps","About", "Help", "Exit" };
}
