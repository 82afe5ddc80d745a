// Stand-in for ExoPlayer's player interface: whether playback runs once ready.
package com.google.android.exoplayer2;

public interface Player {
    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();
}
