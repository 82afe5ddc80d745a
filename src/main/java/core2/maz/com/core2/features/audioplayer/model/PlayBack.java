/*
 * Defines a player backend: setting the data source and lifecycle, play and pause with a flag, int
 * position and duration, seeking, volume, audio session, speed, and moving to the next path.
 */
package core2.maz.com.core2.features.audioplayer.model;

public interface PlayBack {

     boolean setDataSource(String path);

     boolean isInitialized();

     boolean play(boolean isFromhelp);

     boolean pause(boolean isFromhelp);

     int duration();

     int position();

     void release();

     boolean isPlaying();

     void seek(int whereto);

     boolean setVolume(int vol);

     int getAudioSessionId();

     boolean setAudioSessionId(int sessionId);

     void stop();

     void playNext(String next);

     void forward(int forwardPosition);

     void speed(float speed);


}
