// Stand-in for ExoPlayer's ads loader type and the view provider that hosts ad UI.
package com.google.android.exoplayer2.source.ads;

public interface AdsLoader {
    interface AdViewProvider {
    }
}
