// Stand-in for ExoPlayer's bandwidth meter, a transfer listener.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements TransferListener {
}
