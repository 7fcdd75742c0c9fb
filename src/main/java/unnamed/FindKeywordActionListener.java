package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvoro.app.view.FindInPageView;

/**
 * The keyboard's search action in the find bar finds the keyword forward and closes the keyboard.
 */
public final class FindKeywordActionListener implements TextView.OnEditorActionListener {
    public final FindInPageView view;

    public FindKeywordActionListener(FindInPageView view) {
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (view.page == null) {
            return false;
        }
        view.onClick(view.nextButton);
        return true;
    }
}
