/*
 * Seven player states, with no fields, methods or explicit ordinals.
 */
package core2.maz.com.core2.features.audioplayer.model;

public enum PlayerState {
    LOCKED, PLAYING, PAUSE, FULL, SMALL, UNLOCKED, PLAY
}
