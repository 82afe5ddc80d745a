/*
 * Binds the rows of a video grid: each Menu in rows becomes one row view with a header and a
 * horizontal RecyclerView, whose own VideoGridChildAdapter gets the row's children from
 * AppFeedManager.getMenus. The RecyclerFragment given here is passed to every child adapter and
 * also gives each row the position to scroll to when it is bound. Because row views are recycled,
 * everything that depends on the row is set again in onBindViewHolder.
 */
package core2.maz.com.core2.ui.themes.videogrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.themes.recycler.RecyclerFragment;

import java.util.ArrayList;

/**
 * The rows of a video grid: each sub-section's title over its items as cards scrolling sideways, in landscape
 * when the sub-section's thumbnails are, else in portrait.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.RowViewHolder> {
    private final Context context;
    private final ArrayList<Menu> rows;
    private final RecyclerFragment fragment;

    public VideoGridAdapter(Context context, ArrayList<Menu> rows, RecyclerFragment fragment) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and binding never runs.
        this.rows = rows == null ? new ArrayList<>() : rows;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_grid_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Menu row = rows.get(position);
        // A null title throws here only when header caps are on, since toUpperCase is called only
        // in that case.
        holder.tvHeader.setText(FontManger.isHeaderCaps(context) ? row.getTitle().toUpperCase() : row.getTitle());
        // Each bind makes a new child adapter; a null or unknown thumbnail orientation gives false
        // (portrait), because equalsIgnoreCase(null) is false.
        holder.rvRow.setAdapter(new VideoGridChildAdapter(context, row, AppFeedManager.getMenus(row.getIdentifier()), fragment,
                "landscape".equalsIgnoreCase(row.getThumbOrientation()), fragment));
        // The reused horizontal list would otherwise keep the scroll offset of whichever row it
        // showed before.
        holder.rvRow.scrollToPosition(fragment.getChildPosition(row));
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView tvHeader;
        final RecyclerView rvRow;

        RowViewHolder(View itemView) {
            // Font, colour and layout manager do not depend on the row, so they are set once per
            // holder rather than on each bind.
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            tvHeader.setTypeface(FontManger.getTypeface(FontManger.getHeaderFontName(itemView.getContext())));
            tvHeader.setTextColor(CachingManager.getColor(FontManger.getHeaderColor(itemView.getContext())));
            rvRow = itemView.findViewById(R.id.rvRow);
            rvRow.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
