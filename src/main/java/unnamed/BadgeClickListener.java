package unnamed;

import android.view.View;

import com.fenvoro.app.notification.NotificationBindedFontIconView;

/**
 * A tap on a badged icon marks its notifications as seen, then runs the icon's own listener.
 */
public final class BadgeClickListener implements View.OnClickListener {
    public final NotificationBindedFontIconView view;
    public final View.OnClickListener listener;

    public BadgeClickListener(NotificationBindedFontIconView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        view.clearNotification();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
