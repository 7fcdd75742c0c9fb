/*
 * Fixes the toolbar menu entries and their order; each entry holds an icon string resource, a
 * title string resource and an int flag word. Declaration order sets both ordinal() and the order
 * of values().
 */
package unnamed;

import com.fenvoro.puffinCloudBrowser.R;

public enum ToolbarMenuItem {
  /**
   * A divider carries zero for its icon, title and flags.
   */
  DIVIDER(0, 0, 0),
  NEW_TAB(R.string.icon_top_add_tab, R.string.new_tab, 0x01),
  INCOGNITO_NEW_TAB(R.string.icon_top_more_add_tab_incognito, R.string.go_incognito, 0x01),
  HISTORY(R.string.icon_top_more_history, R.string.history, 0x01),
  
  DOWNLOADS(R.string.icon_top_more_download, R.string.downloads, 0x01),
  BOOKMARKS(R.string.icon_top_more_bookmark, R.string.bookmarks, 0x01),
  READING_LIST(R.string.icon_list_alt, R.string.reading_list, 0x01),
  FIND_IN_PAGE(R.string.icon_top_more_find, R.string.find_in_page, 0x01),
  
  ADD_TO_HOMESCREEN(R.string.icon_top_more_add_to_homescreen, R.string.add_shortcut, 0x01),
  OPEN_DESKTOP_SITE(R.string.icon_top_more_desktop, R.string.desktop_site, 0x02),
  THEATER_MODE(R.string.icon_top_more_theater, R.string.flash_theater, 0x01),
  /**
   * CONTROLS is the only entry whose flag is 0x04.
   */
  CONTROLS(R.string.icon_top_more_controls, R.string.controls, 0x04),
  
  /**
   * These four flag values combine the 0x0200 bit with 0x01 or 0x02, for example 0x0202 = 0x0200 |
   * 0x02, so a mask test for 0x02 also matches MOUSE and GAMEPAD.
   */
  MOUSE(R.string.icon_top_more_mouse, R.string.mouse, 0x0202),
  KEYBOARD(R.string.icon_top_more_keyboard, R.string.keyboard, 0x0201),
  GAMEPAD(R.string.icon_top_more_gamepad, R.string.gamepad, 0x0202),
  FLIP_CAMERA(R.string.icon_top_more_flip_camera, R.string.flip_camera, 0x0201),
  
  MIRROR_CAMERA(R.string.icon_top_more_mirror_camera, R.string.mirror_camera, 0x0201),
  PRINT(R.string.icon_top_more_print, R.string.print, 0x01),
  RECONNECT_TO_SERVER(R.string.icon_top_more_reconnect, R.string.reconnect, 0x01),
  SETTINGS(R.string.icon_top_more_settings, R.string.settings, 0x01),
  
  HELP(R.string.icon_top_more_help, R.string.help, 0x01),
  /**
   * The last four entries have icon resource 0 and flag 0x02, so only their titles are set.
   */
  USE_HTTP_TUNNEL(0, R.string.use_http_tunnel, 0x02),
  FALLBACK_ON_PROXY_ERROR(0, R.string.fallback_on_proxy_error, 0x02),
  
  FALLBACK_WITH_HTTP_TUNNEL(0, R.string.fallback_with_http_tunnel, 0x02),
  VIDEO_FILTERING(0, R.string.video_filter, 0x02);
  
  // Icon string resource, title string resource and item flags.
  public final int iconRes;
  public final int titleRes;
  public final int flags;
  
  ToolbarMenuItem(int iconRes, int titleRes, int flags) {
    this.iconRes = iconRes;
    this.titleRes = titleRes;
    this.flags = flags;
  }
}
