/*
 * Sends player events as in-process broadcasts through LocalBroadcastManager, so only receivers
 * registered with this app's LocalBroadcastManager for the matching AudioConstants action get
 * them. Each method builds one Intent and sends it at once. Identifiers travel under the literal
 * extra key "keyIdentifier", which is not the AudioConstants KEY_PLAYER_IDENTIFIER value, so
 * receivers must read that exact key.
 */
package core2.maz.com.core2.features.audioplayer.audioutils;

import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.ACTION_PLAYER_KILL;
import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.ACTION_PLAYER_PAUSE;
import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.ACTION_PLAYER_PLAY;
import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.ACTION_PLAYER_PROGRESS;
import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.ACTION_PLAYER_RESUME;
import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.ACTION_PLAYER_STATE;
import static core2.maz.com.core2.features.audioplayer.model.AudioConstants.ACTION_PLAYER_VOLUME;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core2.maz.com.core2.features.audioplayer.model.AudioConstants;

public class GlobalPlayerManager {

    public static void sendItemComplete(Context mContext, String pIdentifier) {
        Intent lIntent = new Intent(AudioConstants.ACTION_PLAYER_COMPLETE);
        lIntent.putExtra("keyIdentifier", pIdentifier);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }

    /**
     * Carries no extras, unlike play, so this intent alone does not say which item the pause
     * targets.
     */
    public static void sendPausePlayer(Context mContext) {
        Intent lIntent = new Intent(ACTION_PLAYER_PAUSE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }

    public static void sendPlayPlayer(Context mContext, String pIdentifier) {
        Intent lIntent = new Intent(ACTION_PLAYER_PLAY);
        lIntent.putExtra("keyIdentifier", pIdentifier);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }

    /**
     * Both numbers are stored as int extras under "keyProgress" and "keyRemaining", so a receiver
     * must read them with getIntExtra; a getLongExtra lookup would return its default instead.
     */
    public static void sendPlayerProgress(Context mContext, String pIdentifier, int pProgress, int pRemaining) {
        Intent lIntent = new Intent(ACTION_PLAYER_PROGRESS);
        lIntent.putExtra("keyIdentifier", pIdentifier);
        lIntent.putExtra("keyProgress", pProgress);
        lIntent.putExtra("keyRemaining", pRemaining);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }

    public static void sendRemovePlayer(Context mContext, String pIdentifier) {
        Intent lIntent = new Intent(ACTION_PLAYER_KILL);
        lIntent.putExtra("keyIdentifier", pIdentifier);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }

    public static void sendResumePlayer(Context mContext) {
        Intent lIntent = new Intent(ACTION_PLAYER_RESUME);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }

    /**
     * This and volumeStateChanged carry no extras; the action string alone is the whole message.
     */
    public static void sendSetPlayerState(Context mContext) {
        Intent lIntent = new Intent(ACTION_PLAYER_STATE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }

    public static void volumeStateChanged(Context mContext) {
        Intent lIntent = new Intent(ACTION_PLAYER_VOLUME);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(lIntent);
    }
}
