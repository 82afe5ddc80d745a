/*
 * Runs podcast playback as a started service. The static play and pause helpers send it commands,
 * and onStartCommand turns them into the private play and pause. The state moves from PAUSE to
 * PLAY when playback is asked for, then to PLAYING once started() runs, either at once or from
 * onPrepared. endSession saves the spot and sends analytics only from PLAYING, so each listening
 * session closes once. The player config, current episode and state are static so other classes
 * can read them through the getters, and changes go out as GlobalPlayerManager broadcasts.
 */
package core2.maz.com.core2.features.audioplayer;

import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.*;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import core2.maz.com.core2.R;
import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.audioplayer.audioutils.AudioUtil;
import core2.maz.com.core2.features.audioplayer.audioutils.DownloadUtil;
import core2.maz.com.core2.features.audioplayer.audioutils.GlobalPlayerManager;
import core2.maz.com.core2.features.audioplayer.model.CurrentAudio;
import core2.maz.com.core2.features.audioplayer.model.PlayBack;
import core2.maz.com.core2.features.audioplayer.model.PlayerConfig;
import core2.maz.com.core2.features.audioplayer.model.PlayerState;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.utills.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The podcast player: plays an episode (its offline copy, else its copy in the audio cache, else its stream) from
 * where the listener left it, and tells the app through {@link GlobalPlayerManager}'s broadcasts, which the lists,
 * the player bar and {@link MainActivity#audioIdentifier} follow. Commands come through {@link #play} and
 * {@link #pause}; a {@code player_kill} broadcast closes it.
 */
public class AudioPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Replaced in every onCreate, so it is null until the service has been created once.
     */
    private static PlayerConfig playerConfig;
    private static CurrentAudio currentAudio;
    /**
     * PLAY means playback was asked for but started() has not run, so no analytics session is open
     * yet.
     */
    private static PlayerState state = PlayerState.PAUSE;
    // the cache copies being fetched, each by one thread
    private static final Set<File> keeping = ConcurrentHashMap.newKeySet();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself from sendProgress, so one post starts a chain that only setPlaying(false) or
     * stopPlayer ends.
     */
    private final Runnable progress = this::sendProgress;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver killReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopPlayer();
        }
    };
    private AudioManager audioManager;
    /**
     * The episode in the player; null before the first open and after stopPlayer, and pause
     * ignores commands while it is null.
     */
    private Menu menu;

    public static void play(Context context, String identifier) {
        context.startService(new Intent(context, AudioPlayerService.class).putExtra(KEY_PLAYER_ACTION, PLAY)
                .putExtra(KEY_PLAYER_IDENTIFIER, identifier));
    }

    public static void pause(Context context) {
        context.startService(new Intent(context, AudioPlayerService.class).putExtra(KEY_PLAYER_ACTION, PAUSE));
    }

    /**
     * Receivers elsewhere register with this filter to follow every broadcast action the player
     * sends.
     */
    public static IntentFilter getPlayerFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{ACTION_PLAYER_PLAY, ACTION_PLAYER_PAUSE, ACTION_PLAYER_PROGRESS, ACTION_PLAYER_KILL,
                ACTION_PLAYER_RESUME, ACTION_PLAYER_COMPLETE, ACTION_PLAYER_STATE, ACTION_PLAYER_VOLUME})
            filter.addAction(action);
        return filter;
    }

    // the episode in the player (null without one), its playback and colours, and its state (PLAY while it loads)
    public static CurrentAudio getCurrentAudio() {
        return currentAudio;
    }

    public static PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public static PlayerState getState() {
        return state;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        state = PlayerState.PAUSE;
        playerConfig = new PlayerConfig(new AudioPlayBack(this, this, this), CachingManager.getAppFeed());
        // Volumes run on a 0 to 100 scale, so ducking in onAudioFocusChange sets 100 / 5 = 20.
        playerConfig.setMaxVolume(100);
        playerConfig.setCurrentVolume(100);
        LocalBroadcastManager.getInstance(this).registerReceiver(killReceiver, new IntentFilter(ACTION_PLAYER_KILL));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is read as action 0 instead of being dereferenced.
        int action = intent == null ? 0 : intent.getIntExtra(KEY_PLAYER_ACTION, 0);
        if (action == PLAY)
            play(AppFeedManager.getItem(intent.getStringExtra(KEY_PLAYER_IDENTIFIER)));
        else if (action == PAUSE)
            pause(false);
        // Once the process is killed, the service comes back only with a new command.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopPlayer();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(killReceiver);
        super.onDestroy();
    }

    // the episode plays (a new one, or the one in the player again)
    private void play(Menu item) {
        if (item == null)
            return;
        // Matching identifiers mean the episode is already loaded, so it is resumed rather than
        // opened again.
        boolean resume = menu != null && menu.getIdentifier().equals(item.getIdentifier());
        // Returns for the same episode while it is in PLAY or PLAYING, so a repeated tap starts
        // nothing twice, and for a new episode whose source could not be set.
        if (resume && state != PlayerState.PAUSE || !resume && !open(item))
            return;
        PlayBack playBack = playerConfig.getPlayBack();
        playBack.play(false);
        // Cleared so that a later focus gain does not restart something the user started by hand.
        MyApplication.setIsToBeResumed(false);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        state = PlayerState.PLAY;
        // A resumed playback is already prepared and starts its session now; a new one starts it
        // in onPrepared, as long as state is still PLAY then.
        if (playBack.isInitialized())
            started();
        setPlaying(true);
        if (resume)
            GlobalPlayerManager.sendResumePlayer(this);
        else
            GlobalPlayerManager.sendPlayPlayer(this, item.getIdentifier());
    }

    // a new episode in the player
    private boolean open(Menu item) {
        // The previous episode's spot and session are closed before menu is replaced. An episode
        // that was still loading (PLAY) has no session to close.
        if (state == PlayerState.PLAYING)
            endSession();
        menu = item;
        currentAudio = new CurrentAudio(item.getIdentifier(), item.getTitle(), item.getImage(), item.getImageAltTag(),
                AudioUtil.getDateLabel(item).toString());
        playerConfig.setLogoUrl(item.getImage());
        MyApplication.setAudioPlay(true);
        MyApplication.setIsLocked(PurchaseHelper.getInstance().isLocked(item, true));
        // Must come after menu and currentAudio are set, because notification() reads both.
        startForeground(PLAYBACK_NOTIFICATION_ID, notification());
        if (playerConfig.getPlayBack().setDataSource(source(item)))
            return true;
        GlobalPlayerManager.sendRemovePlayer(this, item.getIdentifier());
        return false;
    }

    // the offline copy, else the copy in the audio cache, else the stream, which the cache then keeps
    private String source(Menu item) {
        // Matches the identifier followed by a dot, so "abc.mp3" belongs to "abc" but "abcd.mp3"
        // does not. listFiles returns null when the folder can't be listed.
        File[] offline = FileManager.getFolderOnExternalDirectory("Audios").listFiles((dir, name) -> name.startsWith(item.getIdentifier() + "."));
        if (offline != null && offline.length > 0)
            return offline[0].getPath();
        File cached = new File(((SimpleCache) DownloadUtil.getCache(this)).getCacheDir(), item.getIdentifier());
        // The thread removes its entry whether keep succeeded or failed, so a later call retries a
        // failed download.
        if (!cached.isFile() && keeping.add(cached))
            new Thread(() -> {
                keep(item.getContentUrl(), cached);
                keeping.remove(cached);
            }).start();
        // The first play streams from the URL while the copy downloads; later plays use the
        // finished file.
        return cached.isFile() ? cached.getPath() : item.getContentUrl();
    }

    // the whole file or nothing
    private static void keep(String url, File file) {
        // Writing to a ".part" file and renaming it at the end means cached.isFile() in source()
        // only ever sees a complete copy.
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; )
                out.write(buffer, 0, read);
        } catch (IOException e) {
            // A failed download leaves no partial file behind.
            part.delete();
            return;
        }
        part.renameTo(file);
    }

    private void pause(boolean toBeResumed) {
        if (menu == null)
            return;
        // The spot is saved before the playback pauses, while the position is still current.
        if (state == PlayerState.PLAYING)
            endSession();
        playerConfig.getPlayBack().pause(false);
        // true only for a transient focus loss, which lets onAudioFocusChange resume playback when
        // focus comes back.
        MyApplication.setIsToBeResumed(toBeResumed);
        state = PlayerState.PAUSE;
        setPlaying(false);
        GlobalPlayerManager.sendPausePlayer(this);
    }

    // the player is closed: the spot kept, the playback released, the flags down
    private void stopPlayer() {
        // A second call, for example the kill broadcast followed by onDestroy, finds state PAUSE
        // and does not end the session twice.
        if (state == PlayerState.PLAYING)
            endSession();
        state = PlayerState.PAUSE;
        setPlaying(false);
        playerConfig.getPlayBack().release();
        menu = null;
        currentAudio = null;
        MyApplication.setAudioPlay(false);
        MyApplication.setIsToBeResumed(false);
        MyApplication.setIsLocked(false);
        audioManager.abandonAudioFocus(this);
        // true also removes the playback notification.
        stopForeground(true);
        stopSelf();
    }

    // playing or loading, or not: the app's flags, the episode the lists show as playing, the progress broadcasts
    private void setPlaying(boolean playing) {
        MyApplication.setIsAudioPlaying(playing);
        MyApplication.setIsLockedAudioPlaying(playing && MyApplication.isIsLocked());
        // playing is only true after open or a resume has set menu, so this never dereferences
        // null.
        MainActivity.audioIdentifier = playing ? menu.getIdentifier() : null;
        // Removing before posting keeps a single progress chain, even when play runs twice.
        handler.removeCallbacks(progress);
        if (playing)
            handler.post(progress);
    }

    private void started() {
        state = PlayerState.PLAYING;
        // A resumed episode starts its session at its spot, for example 25 at 45 s of 180 s.
        GoogleAnalyaticHandler.setAudioStartTimeEvent(MyApplication.isIsLocked(), menu, percent(), false, false, false);
    }

    // the spot reached, as RememberSpot keeps it (seconds), and the end of the listening session for analytics
    private void endSession() {
        PlayBack playBack = playerConfig.getPlayBack();
        // RememberSpot takes seconds: a position of 90500 ms is stored as 90.5.
        RememberSpot.getInstance(this).setRememberSpotForItem(menu, playBack.position() / 1000f, playBack.duration() / 1000f, null);
        GoogleAnalyaticHandler.setAudioEndTimeEvent(MyApplication.isIsLocked(), menu, percent(), false, false, false);
        GoogleAnalyaticHandler.sendAudioPlayedInPercentageEvent(Utils.getTitleForAnalytics(menu), percent());
    }

    private int percent() {
        PlayBack playBack = playerConfig.getPlayBack();
        // The long multiply keeps 100 × position from overflowing an int on long episodes. For
        // example, 45000 of 180000 ms gives 25. A zero or unknown duration gives 0 instead of
        // dividing by zero.
        return playBack.duration() > 0 ? (int) (100L * playBack.position() / playBack.duration()) : 0;
    }

    private void sendProgress() {
        PlayBack playBack = playerConfig.getPlayBack();
        // Sends the remaining milliseconds: 180000 − 45000 = 135000.
        if (playBack.isPlaying())
            GlobalPlayerManager.sendPlayerProgress(this, menu.getIdentifier(), percent(), playBack.duration() - playBack.position());
        handler.postDelayed(progress, SET_TIME_DELAY);
    }

    private Notification notification() {
        // Creating a channel that already exists only updates its name, so this can run on every
        // open.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(PLAYBACK_CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.audio_player)).build());
        return new NotificationCompat.Builder(this, PLAYBACK_CHANNEL_ID).setSmallIcon(R.drawable.podcast_play)
                .setContentTitle(menu.getTitle()).setContentText(currentAudio.getPublishedDate()).setOngoing(true).build();
    }

    // from where the listener left it
    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayBack playBack = playerConfig.getPlayBack();
        // The saved seconds become milliseconds. A spot at or past the duration is not sought, so
        // playback stays where the playback starts.
        int spot = (int) (RememberSpot.getInstance(this).getCurrentTimeInSeconds(menu) * 1000);
        if (spot < playBack.duration())
            playBack.seek(spot);
        // A pause during loading sets state to PAUSE, so no session opens when preparing finishes.
        if (state == PlayerState.PLAY)
            started();
        GlobalPlayerManager.sendSetPlayerState(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Saves the spot at the end and closes the session. Completion only follows a started
        // playback.
        endSession();
        state = PlayerState.PAUSE;
        setPlaying(false);
        GlobalPlayerManager.sendItemComplete(this, menu.getIdentifier());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        GlobalPlayerManager.sendRemovePlayer(this, menu.getIdentifier());
        return true;
    }

    // another app's sound: quieter under a short one, paused for a longer one (and resumed after a transient one)
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
            setVolume(playerConfig.getMaxVolume() / 5);
        else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            setVolume(playerConfig.getMaxVolume());
            // The flag is only set by a pause after a transient loss; play(menu) with the same
            // menu counts as a resume.
            if (MyApplication.isIsToBeResumed())
                play(menu);
        } else if (state != PlayerState.PAUSE)
            pause(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    }

    private void setVolume(int volume) {
        playerConfig.setCurrentVolume(volume);
        playerConfig.getPlayBack().setVolume(volume);
        // Listeners reread the volume from the player config.
        GlobalPlayerManager.volumeStateChanged(this);
    }
}
