/*
 * On each scroll, recomputes whether the owner's RecyclerView needs vertical and horizontal
 * scrollbars and updates thumb center and size for each needed bar. It then moves the owner's
 * state to 1 when any bar is needed and the state was 0 or 1, or to 0 when no bar is needed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSyncListener extends ScrollListener
{
    public final ScrollBarState owner;

    public ScrollSyncListener(ScrollBarState owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
        int verticalOffset = recyclerView.computeVerticalScrollOffset();
        int verticalRange = owner.recyclerView.computeVerticalScrollRange();
        int height = owner.recyclerViewHeight;
        int minimumRange = owner.scrollbarMinimumRange;
        boolean needVertical;
        // A bar is needed only when the content is larger than the view and the view is at least
        // the minimum range; for example, range 1000 and height 400 leave 600, which is above 0.
        if(verticalRange - height > 0 && height >= minimumRange)
        {
            needVertical = true;
        }
        else
        {
            needVertical = false;
        }

        owner.needVerticalScrollbar = needVertical;
        int horizontalRange = owner.recyclerView.computeHorizontalScrollRange();
        int width = owner.recyclerViewWidth;
        boolean needHorizontal = false;
        if(horizontalRange - width > 0)
        {
            if(width >= minimumRange)
            {
                needHorizontal = true;
            }
        }

        owner.needHorizontalScrollbar = needHorizontal;
        if(owner.needVerticalScrollbar || needHorizontal)
        {
            if(owner.needVerticalScrollbar)
            {
                float heightF = height;
                // Example: height 400, offset 300, range 1000 gives (200 + 300) * 400 / 1000 =
                // 200.
                owner.verticalThumbCenterY = (int)((heightF / 2.0F + verticalOffset) * heightF / verticalRange);
                // Integer math: 400 * 400 / 1000 = 160, capped at the view height.
                owner.verticalThumbHeight = Math.min(height, height * height / verticalRange);
            }

            if(owner.needHorizontalScrollbar)
            {
                float widthF = width;
                owner.horizontalThumbCenterX = (int)((widthF / 2.0F + horizontalOffset) * widthF / horizontalRange);
                owner.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
            }

            int state = owner.state;
            // Other states are left unchanged here even when a bar is needed.
            if(state == 0 || state == 1)
            {
                owner.setState(1);
            }
        }
        else if(owner.state != 0)
        {
            owner.setState(0);
        }
    }
}
