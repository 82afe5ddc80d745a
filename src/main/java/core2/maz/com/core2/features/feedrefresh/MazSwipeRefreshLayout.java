/*
 * Subclasses SwipeRefreshLayout without adding behaviour; both constructors pass straight through,
 * the two-argument one serving XML layout inflation.
 */
package core2.maz.com.core2.features.feedrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MazSwipeRefreshLayout extends SwipeRefreshLayout {

    public MazSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MazSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
