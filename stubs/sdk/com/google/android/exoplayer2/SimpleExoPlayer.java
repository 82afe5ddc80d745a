// Stand-in for ExoPlayer's player. It decodes nothing (rendering is native); it keeps the play/pause state.
package com.google.android.exoplayer2;

public class SimpleExoPlayer implements Player {
    private boolean playWhenReady;

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }
}
