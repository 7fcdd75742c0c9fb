/*
 * Picks the activity theme from the saved color theme: 2 forces Light and 3 forces Dark. Any other
 * value follows the system night mode, where 32 is UI_MODE_NIGHT_YES under the 0x30 mask.
 */
package com.fenvoro.app;

import unnamed.StringUtils;

public class NormalActivity extends MultiTabActivity
{
    @Override
    public final int getThemeResId()
    {
        int i = StringUtils.settings.getColorTheme();
        return i != 2 && (i == 3 || (getResources().getConfiguration().uiMode & 0x30) == 32) ? com.fenvoro.puffinCloudBrowser.R.style.Dark : com.fenvoro.puffinCloudBrowser.R.style.Light;
    }
}
