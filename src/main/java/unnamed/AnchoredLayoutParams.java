/*
 * Layout params that add a public anchorInfo slot to BaseLayoutParams; each constructor only
 * delegates to the matching superclass constructor and leaves anchorInfo null.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchoredLayoutParams extends BaseLayoutParams {

  public AnchorInfo anchorInfo;

  public AnchoredLayoutParams(int w, int h) {
    super(w, h);
  }

  public AnchoredLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnchoredLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  public AnchoredLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }
}
