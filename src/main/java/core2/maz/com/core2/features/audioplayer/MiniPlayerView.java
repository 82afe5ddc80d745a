/*
 * The bar draws itself entirely from AudioPlayerService's static state: current audio, state and
 * player config. It listens for the player's local broadcasts only while attached to a window.
 * Each broadcast redraws it, and a kill action hides it. The click handlers also read the
 * service's current audio, so the bar depends on that audio being set whenever it is visible.
 */
package core2.maz.com.core2.features.audioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.features.audioplayer.audioutils.AudioUtil;
import core2.maz.com.core2.features.audioplayer.audioutils.GlobalPlayerManager;
import core2.maz.com.core2.features.audioplayer.model.AudioConstants;
import core2.maz.com.core2.features.audioplayer.model.CurrentAudio;
import core2.maz.com.core2.features.audioplayer.model.PlayBack;
import core2.maz.com.core2.features.audioplayer.model.PlayerConfig;
import core2.maz.com.core2.features.audioplayer.model.PlayerState;

/**
 * The player bar under the main screen's sections, in the feed's player colours: the episode in the player, its
 * time left, play/pause and close. It follows the player's broadcasts and is hidden without an episode.
 */
public class MiniPlayerView extends LinearLayout {
    private ImageView play;
    private ImageView close;
    private TextView title;
    private TextView time;
    /**
     * Any broadcast that matches the player filter redraws the bar; only the kill action forces it
     * hidden, whatever audio is current.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPlayer(!AudioConstants.ACTION_PLAYER_KILL.equals(intent.getAction()));
        }
    };

    public MiniPlayerView(Context context, AttributeSet attrs) {
        // This two-argument constructor is the one used when the bar is inflated from a layout.
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation has finished, so they are looked up and wired
        // here.
        super.onFinishInflate();
        play = findViewById(R.id.ivPlayerPlay);
        title = findViewById(R.id.tvPlayerTitle);
        time = findViewById(R.id.tvPlayerTime);
        // A PAUSE state resumes the current identifier; any other state sends a pause, which
        // matches the icon chosen in showPlayer.
        play.setOnClickListener(v -> {
            if (AudioPlayerService.getState() == PlayerState.PAUSE)
                AudioPlayerService.play(getContext(), AudioPlayerService.getCurrentAudio().getIdentifier());
            else
                AudioPlayerService.pause(getContext());
        });
        close = findViewById(R.id.ivPlayerClose);
        // Close asks the global player manager to remove the player for the current audio's
        // identifier.
        close.setOnClickListener(v ->
                GlobalPlayerManager.sendRemovePlayer(getContext(), AudioPlayerService.getCurrentAudio().getIdentifier()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means a detached bar never handles
        // broadcasts; showPlayer(true) then catches up on anything missed while it was detached.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, AudioPlayerService.getPlayerFilter());
        showPlayer(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    private void showPlayer(boolean shown) {
        CurrentAudio audio = AudioPlayerService.getCurrentAudio();
        // The bar is visible only when shown is true and an episode is current; the early return
        // below keeps later lines from using a null audio.
        setVisibility(shown && audio != null ? VISIBLE : GONE);
        if (getVisibility() == GONE)
            return;
        PlayerConfig config = AudioPlayerService.getPlayerConfig();
        PlayBack playBack = config.getPlayBack();
        setBackground(config.getGradient());
        title.setText(audio.getTitle());
        title.setTextColor(CachingManager.getColor(config.getTextColor()));
        play.setColorFilter(CachingManager.getColor(config.getButtonColor()));
        close.setColorFilter(CachingManager.getColor(config.getButtonColor()));
        // The play icon shows while paused and the pause icon otherwise, so the icon always names
        // the action a tap will take.
        play.setImageResource(AudioPlayerService.getState() == PlayerState.PAUSE ? R.drawable.podcast_play : R.drawable.podcast_pause);
        // Until the player is prepared a loading string shows; after that, the time left is
        // duration minus position, so 600000 − 150000 = 450000 ms reads "7 min".
        time.setText(playBack.isInitialized() ? getContext().getString(R.string.player_time_left,
                AudioUtil.getTimeInHourMin(String.valueOf(playBack.duration() - playBack.position()))) : getContext().getString(R.string.player_loading));
    }
}
