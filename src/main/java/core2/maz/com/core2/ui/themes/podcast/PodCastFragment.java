package core2.maz.com.core2.ui.themes.podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.ui.themes.utilities.SectionFragment;

import java.util.ArrayList;

/**
 * A podcast: its episodes with their date, title, summary and the time left to listen.
 */
public class PodCastFragment extends SectionFragment {
    private ArrayList<Menu> menus;

    public static PodCastFragment newInstance(Menu parent, int sectionIdentifier) {
        return withSection(new PodCastFragment(), parent, sectionIdentifier);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        menus = getMenus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PodCastAdapter(requireActivity(), menus, this));
        return view;
    }

    // until the app has an audio player, playing an episode opens it as a tap on its row does
    public void onPlayClickedEvent(Menu menu, int position, boolean isPlaying) {
        onRowClickedEvent(menu, position);
    }

    public RefreshModel getDisplayedItems() {
        return new RefreshModel(new ArrayList<ItemNAd>(menus), menus, parent, null);
    }
}
