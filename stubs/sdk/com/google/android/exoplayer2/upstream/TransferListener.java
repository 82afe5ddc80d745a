// Stand-in for ExoPlayer's listener of data transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
