package unnamed;

import android.os.Parcel;

import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.tab.Tab;

/**
 * Reads back a tab that TabManager.writeToParcel wrote with writeParcelable: the class name, then
 * the fields in Tab.writeToParcel's order. Saves before version 5 have no timestamp; they count as
 * used now.
 */
public final class TabParcelReader {
    public int version;

    public final Tab createFromParcel(Parcel parcel) {
        parcel.readString();
        Tab tab = new Tab(false);
        tab.tabId = parcel.readInt();
        tab.url = parcel.readString();
        tab.title = parcel.readString();
        tab.appTitle = parcel.readString();
        tab.navHistory = parcel.readParcelable(NavigationHistoryInfo.class.getClassLoader());
        tab.requestDesktopMode = parcel.readByte() != 0;
        if (version >= 5 || version == -1) {
            tab.timestamp = parcel.readLong();
        }
        return tab;
    }
}
