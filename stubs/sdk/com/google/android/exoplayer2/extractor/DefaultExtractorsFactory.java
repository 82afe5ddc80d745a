// Stand-in for ExoPlayer's factory of container extractors (MP4, MP3, ...).
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
