/*
 * Stand-in for the Android support library's LinearLayoutManager: finds the item views that lie
 * wholly inside the RecyclerView.
 */
package android.support.v7.widget;

import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Returns the child index, while the support library returns the adapter position; the two
     * differ once items have scrolled off the top.
     */
    public int findFirstCompletelyVisibleItemPosition() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (isCompletelyVisible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public int findLastCompletelyVisibleItemPosition() {
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (isCompletelyVisible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean isCompletelyVisible(View child) {
        return child.getTop() >= 0 && child.getBottom() <= recyclerView.getHeight();
    }
}
