/*
 * Lists a podcast's episodes and keeps them in step with the audio player. The player's broadcasts
 * are received from onCreateView to onDestroyView, so adapter updates happen only while the view
 * exists. A separate download receiver, kept by SectionFragment, runs only between onResume and
 * onPause. The subscribe button records the subscription change with the newest episode's
 * identifier and then relabels itself from the saved state.
 */
package core2.maz.com.core2.ui.themes.podcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.ItemNAd;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.audioplayer.AudioPlayerService;
import core2.maz.com.core2.features.audioplayer.model.AudioConstants;
import core2.maz.com.core2.features.feedrefresh.RefreshModel;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.themes.utilities.SectionFragment;

import java.util.ArrayList;

/**
 * A podcast: its episodes with their date, title, summary and the time left to listen, played in the audio player,
 * whose broadcasts the list follows; subscribing to it keeps its new episodes offline.
 */
public class PodCastFragment extends SectionFragment {
    private ArrayList<Menu> menus;
    private PodCastAdapter adapter;
    private TextView subscribe;
    /**
     * Progress actions update one episode's progress and remaining time, with each missing extra
     * read as 0. Complete and kill clear the previous episode and leave none marked as playing.
     * Any other action in the player filter marks whatever MainActivity reports as current.
     */
    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String identifier = intent.getStringExtra("keyIdentifier");
            switch (intent.getAction()) {
                case AudioConstants.ACTION_PLAYER_PROGRESS:
                    adapter.updatePlayerItemProgress(identifier, intent.getIntExtra("keyProgress", 0), intent.getIntExtra("keyRemaining", 0));
                    break;
                case AudioConstants.ACTION_PLAYER_COMPLETE:
                case AudioConstants.ACTION_PLAYER_KILL:
                    adapter.updatePlayerPreviousItem(identifier);
                    adapter.updatePlayerItem(null);
                    break;
                default:
                    adapter.updatePlayerItem(MainActivity.audioIdentifier);
            }
        }
    };

    public static PodCastFragment newInstance(Menu parent, int sectionIdentifier) {
        return withSection(new PodCastFragment(), parent, sectionIdentifier);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcast, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        menus = getMenus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both fields point at one adapter, so download refreshes and player updates reach the
        // same rows.
        rowsAdapter = adapter = new PodCastAdapter(requireActivity(), menus, this);
        // Marks the episode already playing before the first bind, so reopening the list shows it
        // at once.
        adapter.updatePlayerItem(MainActivity.audioIdentifier);
        recyclerView.setAdapter(adapter);
        subscribe = view.findViewById(R.id.btnSubscribe);
        subscribe.setOnClickListener(v -> {
            // The first item's identifier is passed, or "0" when the list is empty.
            PodCastUtils.updatePodCastSubscriberList(parent.getIdentifier(), menus.isEmpty() ? "0" : menus.get(0).getIdentifier());
            showSubscription();
        });
        // Sets the label before any tap, from whatever subscription state is already saved.
        showSubscription();
        // This registration is paired with the unregister in onDestroyView; the two must stay
        // balanced.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(playerReceiver, AudioPlayerService.getPlayerFilter());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super runs, while the fragment is still attached, so requireContext
        // succeeds.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(playerReceiver);
        super.onDestroyView();
    }

    private void showSubscription() {
        subscribe.setText(PodCastUtils.isPodCastSubscribed(parent.getIdentifier()) ? R.string.podcast_unsubscribe : R.string.podcast_subscribe);
    }

    // the episode playing pauses; otherwise the tap goes the row's way (a locked episode counts the meter's view,
    // starts its timed access or opens the offers) and an episode then plays
    public void onPlayClickedEvent(Menu menu, int position, boolean isPlaying) {
        // A playing item whose type is not audio still goes the row's way.
        if (isPlaying && "audio".equalsIgnoreCase(menu.getType()))
            AudioPlayerService.pause(requireContext());
        else
            onRowClickedEvent(menu, position);
    }

    public RefreshModel getDisplayedItems() {
        return new RefreshModel(new ArrayList<ItemNAd>(menus), menus, parent, this);
    }
}
