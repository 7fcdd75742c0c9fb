package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * One page of the mouse tutorial: inflates getLayoutResId() into itself and binds its views. Its
 * animation steps run on mHandler while mVisible is set.
 */
public abstract class TutorialPageView extends FrameLayout {
    public final TutorialPagerAdapter pagerAdapter;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean mVisible;

    public TutorialPageView(Context context, TutorialPagerAdapter pagerAdapter) {
        super(context);
        this.pagerAdapter = pagerAdapter;
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        ButterKnife.bind(this, this);
    }

    public abstract int getLayoutResId();

    /** Called with true when the page is selected and false when another one is. */
    public abstract void setVisible(boolean visible);

    /** A page taken off the screen (the pager moved on, or the dialog closed) ends its animation loop. */
    @Override
    protected void onDetachedFromWindow() {
        setVisible(false);
        super.onDetachedFromWindow();
    }
}
