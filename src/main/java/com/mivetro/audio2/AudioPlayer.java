/*
 * Plays one audio file at a time through a single static MediaPlayer shared by every caller, with
 * pause, resume and release around it. playSound creates the player on first use and reuses it by
 * resetting it afterwards, while release discards it so the next playSound builds a new one. The
 * paused flag records only pauses made through pause(), so resume restarts playback solely after
 * such a pause.
 */
package com.mivetro.audio2;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mivetro.util.AppUtils;

import java.io.IOException;

public class AudioPlayer {

    private static boolean paused;
    private static MediaPlayer player;

    public static boolean getPause() {
        return paused;
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Runs synchronously, since prepare() blocks the calling thread until the file is ready. Any
     * setup failure is logged and swallowed, which leaves the player unstarted with the paused
     * flag already cleared.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer player, int arg1, int arg2) {
                    AudioPlayer.player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        paused = false;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
        	AppUtils.logException(e);
        } catch (SecurityException e) {
        	AppUtils.logException(e);
        } catch (IllegalStateException e) {
        	AppUtils.logException(e);
        } catch (IOException e) {
        	AppUtils.logException(e);
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
            paused = false;
        }
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }
}
