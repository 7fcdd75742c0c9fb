package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView scroll listener whose state callback takes the new state first.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onScrollStateChanged(newState, recyclerView);
    }

    public void onScrollStateChanged(int newState, RecyclerView recyclerView) {
    }
}
