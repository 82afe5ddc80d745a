/*
 * Binds and releases the header holder's two views for VideoGridChildAdapter.CustomViewHolder,
 * using ButterKnife's Unbinder contract.
 */
package core2.maz.com.core2.ui.themes.videogrid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core2.maz.com.core2.R;

public class VideoGridChildAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private VideoGridChildAdapter.CustomViewHolder target;

    /**
     * The views are looked up in the given source view and written straight into the holder's
     * package-visible fields. findRequiredView throws if an id is absent from the inflated layout.
     */
    public VideoGridChildAdapter$CustomViewHolder_ViewBinding(VideoGridChildAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoGridChildAdapter.CustomViewHolder target = this.target;
        // unbind may run only once. A second call throws, because target is nulled right after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTop = null;
        target.tvHeader = null;
    }
}
