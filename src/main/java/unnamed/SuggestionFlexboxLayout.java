package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The address editor's row of recent search keywords (chips that wrap onto more lines);
 * layoutState is the number of lines they take.
 */
public final class SuggestionFlexboxLayout extends FlexboxLayout {
    public int layoutState;
    public ArrayList<String> keywords = new ArrayList<>();
    public HashMap<String, View> keywordViews = new HashMap<>();

    public SuggestionFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
