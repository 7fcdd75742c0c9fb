/*
 * ViewProperty whose applyToView leaves the view unchanged for every position.
 */
package unnamed;

import android.view.View;

public final class ViewTransformer2 extends  ViewProperty  {

    @Override
    public final void applyToView(View view, float position) {
        // NO OP
    }

}
