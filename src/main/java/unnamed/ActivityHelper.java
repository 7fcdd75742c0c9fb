package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvoro.lemonade.PuffinContentView;

/**
 * The window's page container, shared by all its web pages: the content view they draw into, and
 * the scroll hint arrow that a fast fling shows for two seconds.
 */
public final class ActivityHelper extends FrameLayout {
    public final PuffinContentView contentView;
    public final ImageView scrollHintView;
    public final Handler handler = new Handler();
    public final ScrollHintHider hideScrollHintRunnable;

    public ActivityHelper(Context context) {
        super(context);
        contentView = new PuffinContentView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollHintView = new ImageView(context);
        scrollHintView.setVisibility(GONE);
        addView(scrollHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        hideScrollHintRunnable = new ScrollHintHider(scrollHintView);
    }

    public final PuffinContentView getContentView() {
        return contentView;
    }
}
