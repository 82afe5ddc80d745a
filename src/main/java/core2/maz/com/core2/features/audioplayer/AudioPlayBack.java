/*
 * Wraps one MediaPlayer at a time behind the PlayBack interface. setDataSource discards the
 * previous player and builds a new one. initialized becomes true only in the prepared callback,
 * and duration, position, seek, pause and speed all check it, so calls made before preparation are
 * ignored or return 0. playWhenReady keeps the latest play or pause request, so the prepared
 * callback knows whether to start. A session id stored beforehand is applied to the next player
 * that is created.
 */
package core2.maz.com.core2.features.audioplayer;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;

import core2.maz.com.core2.features.audioplayer.model.PlayBack;

/**
 * The audio player's playback on the platform's MediaPlayer: a source is prepared in the background and
 * plays once ready, unless it was paused meanwhile.
 */
public class AudioPlayBack implements PlayBack {
    private final MediaPlayer.OnPreparedListener onPrepared;
    private final MediaPlayer.OnCompletionListener onCompletion;
    private final MediaPlayer.OnErrorListener onError;
    private MediaPlayer player;
    private boolean initialized;
    private boolean playWhenReady;
    private int sessionId;

    public AudioPlayBack(MediaPlayer.OnPreparedListener onPrepared, MediaPlayer.OnCompletionListener onCompletion,
                         MediaPlayer.OnErrorListener onError) {
        this.onPrepared = onPrepared;
        this.onCompletion = onCompletion;
        this.onError = onError;
    }

    @Override
    public boolean setDataSource(String path) {
        // Releasing first drops the old player and clears initialized, so duration and position
        // return 0 until the new source is prepared.
        release();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        // The flag is set before the outside listener runs, so that listener already sees
        // isInitialized as true.
        player.setOnPreparedListener(mp -> {
            initialized = true;
            onPrepared.onPrepared(mp);
            // If play was called during preparation, playback starts here; a pause in between
            // cleared the flag, so the source stays paused.
            if (playWhenReady)
                mp.start();
        });
        if (sessionId != 0)
            player.setAudioSessionId(sessionId);
        player.setOnCompletionListener(onCompletion);
        player.setOnErrorListener(onError);
        try {
            player.setDataSource(path);
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    // plays now when ready, else as soon as it is
    @Override
    public boolean play(boolean isFromhelp) {
        playWhenReady = true;
        if (initialized)
            player.start();
        // Returns false while preparation is still running; playback then starts from the prepared
        // callback.
        return initialized;
    }

    @Override
    public boolean pause(boolean isFromhelp) {
        playWhenReady = false;
        if (isPlaying())
            player.pause();
        return initialized;
    }

    @Override
    public int duration() {
        return initialized ? player.getDuration() : 0;
    }

    @Override
    public int position() {
        return initialized ? player.getCurrentPosition() : 0;
    }

    @Override
    public void release() {
        if (player != null)
            player.release();
        player = null;
        initialized = false;
    }

    @Override
    public boolean isPlaying() {
        return initialized && player.isPlaying();
    }

    @Override
    public void seek(int whereto) {
        if (initialized)
            player.seekTo(whereto);
    }

    // volume in percent
    @Override
    public boolean setVolume(int vol) {
        if (player != null)
            player.setVolume(vol / 100f, vol / 100f);
        return player != null;
    }

    @Override
    public int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    // the session the next source plays in
    @Override
    public boolean setAudioSessionId(int sessionId) {
        this.sessionId = sessionId;
        return true;
    }

    @Override
    public void stop() {
        playWhenReady = false;
        if (initialized)
            player.stop();
        // The player is stopped but not released; with initialized false, later calls are ignored
        // until setDataSource builds a new player.
        initialized = false;
    }

    @Override
    public void playNext(String next) {
        setDataSource(next);
        play(false);
    }

    @Override
    public void forward(int forwardPosition) {
        // The target is capped at the duration: at 58000 of 60000 ms, forward 15000 seeks to
        // 60000.
        seek(Math.min(position() + forwardPosition, duration()));
    }

    @Override
    public void speed(float speed) {
        // Playback speed needs API 23; on older devices the call does nothing.
        if (initialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
    }
}
