/*
 * Plays one knowledge item's audio with a seek bar, elapsed and total time, a name and a list of
 * images, and remembers the listening position between visits. onActivityCreated runs initView
 * first, which wires the seek bar, player, image clicks and prepare handler, then loadData, which
 * fetches the item for the intent's knowledgeId and fills audioUrl and the views. audioPlay
 * toggles playback: the first play after a load streams the URL, and later plays resume. Seek bar
 * position is kept in currentProgress, saved under knowledgeId in onDestroy and restored when the
 * player is prepared. The host activity must implement FragmentSelector.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.KnowledgeAudioImageAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.KnowledgeAudioModel;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.AudioPlayer;

import java.util.ArrayList;

/**
 * Designed for learn audios.
 */
public class KnowledgeAudioFragment extends NavBarFragment {
    @Bind(R.id.knowledge_audio_now_time)
    TextView nowTime_TextView;        // 当前时刻
    @Bind(R.id.knowledge_audio_all_time)
    TextView allTime_TextView;        // 这个音频的总时间
    @Bind(R.id.knowledge_audio_name_TextView)
    TextView audioName_TextView;
    @Bind(R.id.knowledge_audio_play_ImageView)
    ImageView play_ImageView;          // 播放按钮
    @Bind(R.id.knowledge_audio_ListView)
    ListView  image_ListView;
    private SeekBar seekBar;
    private AudioPlayer audioPlayer;
    /**
     * Set after a new URL arrives, so the next play streams it with playUrl instead of resuming.
     */
    private boolean audioNeedsLoad;
    private String knowledgeId,audioUrl;
    /**
     * Position in seek bar units, not milliseconds; this is the value saved and restored per
     * knowledgeId.
     */
    private int currentProgress;
    /**
     * Kept so image clicks can pass the full URL list.
     */
    KnowledgeAudioModel.DataEntity model;
    protected FragmentSelector backHandlerHost;
    /**
     * Turns seek bar units into milliseconds and seeks only when the finger lifts, not at each
     * step of a drag.
     */
    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        private int seekPosition;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            audioPlayer.mediaPlayer.seekTo(seekPosition);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Reaching the maximum means playback ended, so the icon returns to play.
            if (progress == seekBar.getMax()) {
                play_ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.knowledge_audio_play));
            }
            currentProgress = progress;

            // Multiplying before dividing keeps integer precision; with max 100, duration 200000
            // ms and progress 25 this gives 25 * 200000 / 100 = 50000 ms.
            seekPosition = progress * audioPlayer.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

    }

    /**
     * Performs the same unit-to-millisecond conversion, storing the target position in progress
     * until the touch ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress_,
                boolean fromUser) {
            if (progress_ == seekBar.getMax()) {
                play_ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.knowledge_audio_play));
            }
            currentProgress = progress_;
            progress = progress_ * audioPlayer.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            audioPlayer.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Needs the views bound in setupUI, and must run before loadData so the prepare handler exists
     * before any URL is played.
     */
    public void initView(){
        seekBar = (SeekBar) getViewById(R.id.skbProgress);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        audioPlayer = new AudioPlayer(seekBar);
        audioPlayer.setTextView(nowTime_TextView);
        image_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),LargeImageActivity.class);   // 跳转到全屏显示imageView界面
                // The cast requires getImageUrls to return an ArrayList, since the extra must be
                // an ArrayList.
                intent.putStringArrayListExtra("imageList",(ArrayList<String>) model.getImageUrls());
                intent.putExtra("imagePosition",position);
                startActivity(intent);                                                // 传递图片的URL地址和position
            }
        });
        // On prepare, the saved position is restored on both the bar and the player before
        // starting; saved progress 50 of max 100 on a 300000 ms track seeks to 150000 ms.
        audioPlayer.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int audioProgress = Utils.getAudioProgress(knowledgeId,getActivity());
                seekBar.setProgress(audioProgress);                                   // 显示Progress y以拖动轴
                mp.seekTo(audioProgress * audioPlayer.mediaPlayer.getDuration() / seekBar.getMax());
                mp.start();
            }
        });
    }

    @OnClick(R.id.knowledge_audio_play_ImageView)
    public void audioPlay(){
        // A playing track is paused and the icon switches to play; otherwise playback starts and
        // the icon switches to stop.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            play_ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.knowledge_audio_play));
        }else {
            // Before loadData has delivered a URL, the click does nothing.
            if (audioUrl == null) {
                return;
            }
            if (audioNeedsLoad) {
                audioPlayer.playUrl(audioUrl);
                audioNeedsLoad = false;
            }else {
                audioPlayer.play();
            }
            play_ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.knowledge_audio_stop));
        }
    }

    // Load data from server
    public void loadData() {
        // Reads knowledgeId from the intent; the response fills the views asynchronously.
        knowledgeId = getActivityIntent().getStringExtra("knowledgeId");
        RemoteApi.getInstance().getKnowledgeAudioUrl(getActivity(), knowledgeId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                KnowledgeAudioModel knowledgeAudioModel = new Gson().fromJson(response, KnowledgeAudioModel.class);
                if (knowledgeAudioModel!=null) {
                    // Only status 7000 fills the views; any other code and its message go to
                    // Utils.statusValuesCode.
                    if (knowledgeAudioModel.getStatusCode() == 7000) {
                        model = knowledgeAudioModel.getData();
                        if (model == null) {
                            return;
                        }
                        audioUrl = model.getAudioUrl();
                        audioName_TextView.setText(model.getName());
                        allTime_TextView.setText(KitUtils.getAudioTime(model.getDuration()));
                        setTitle(model.getTitle());
                        // Marks the new URL to be streamed on the next play.
                        audioNeedsLoad = true;
                        KnowledgeAudioImageAdapter imageAdapter = new KnowledgeAudioImageAdapter(model.getImageUrls(),getActivity());
                        image_ListView.setAdapter(imageAdapter);
                    } else {
                        Utils.statusValuesCode(getActivity(), knowledgeAudioModel.getStatusCode(), knowledgeAudioModel.getMsg());
                    }
                }
            }
        }, errorListener);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_knowledge_audio,null,false);
        setRootView(rootView);
        // Binding must happen here, because initView reads the bound fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
        // Starts from the saved value, so a visit with no seek bar change saves back the same
        // position instead of zero.
        currentProgress = Utils.getAudioProgress(knowledgeId, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (!(getActivity() instanceof FragmentSelector)) {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        } else {
            backHandlerHost = (FragmentSelector) getActivity();
            backHandlerHost.setSelectedFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback before saving the last seek bar position under knowledgeId.
        audioPlayer.stop();
        Utils.saveAudioProgress(knowledgeId,currentProgress,getActivity());
    }
    /**
     * For request code 400, a RESULT_OK reloads the data and any other result closes the host
     * activity.
     */
    public void selfOnActivityResult(int requestCode, int resultCode) {
        if (isActivityValid()) {
            if (requestCode == 400) {
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                } else {
                    getActivity().finish();
                }
            }

        }
    }
}
