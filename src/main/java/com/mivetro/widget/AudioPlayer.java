package com.mivetro.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;

/**
 * Streams one audio URL and, once a second while playing, moves the seek bar and the elapsed-time
 * text to the playback position. The owner starts playback from its OnPreparedListener on
 * mediaPlayer.
 */
public class AudioPlayer {

    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    private TextView timeView;
    private final Handler handler = new Handler();
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying() && mediaPlayer.getDuration() > 0) {
                int position = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(seekBar.getMax() * position / mediaPlayer.getDuration());
                if (timeView != null) {
                    timeView.setText(KitUtils.getAudioTime(position / 1000));
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public AudioPlayer(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        handler.post(progressTask);
    }

    public void setTextView(TextView textView) {
        timeView = textView;
    }

    /**
     * Prepares the URL asynchronously; playback starts in the owner's OnPreparedListener.
     */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
