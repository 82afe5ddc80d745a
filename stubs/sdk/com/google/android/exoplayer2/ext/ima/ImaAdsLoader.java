// Stand-in for ExoPlayer's IMA extension: keeps the ad tag, the player and the ad callbacks.
// No ad server is reachable, so no ad is requested and the callbacks are never run.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;

import java.util.ArrayList;
import java.util.List;

public class ImaAdsLoader implements AdsLoader {
    final Context context;
    private final Uri adTagUri;
    private Player player;
    private final List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new ArrayList<>();

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.context = context;
        this.adTagUri = adTagUri;
    }

    public Uri getAdTagUri() {
        return adTagUri;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        callbacks.add(callback);
    }

    public void release() {
        player = null;
        callbacks.clear();
    }
}
