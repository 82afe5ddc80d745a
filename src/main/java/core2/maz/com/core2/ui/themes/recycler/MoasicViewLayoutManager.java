/*
 * LinearLayoutManager that reports a bottom padding supplied at construction instead of the
 * RecyclerView's own. Only the two-argument constructor sets this value; the other constructors
 * leave it at 0.
 */
package core2.maz.com.core2.ui.themes.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MoasicViewLayoutManager extends LinearLayoutManager {

    Context context;
    private int padding;

    public MoasicViewLayoutManager(Context context, int bottomPadding) {
        super(context);
        padding = bottomPadding;
    }


    public MoasicViewLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MoasicViewLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Layout reads this value when sizing the area that items fill, so the list ends this many
     * pixels above the bottom edge.
     */
    @Override
    public int getPaddingBottom() {
        return padding;
    }

}
