/*
 * The image paths and activity go unchanged to AudioImageAdapter; this class adds no members.
 */
package com.mivetro.adapter;

import android.app.Activity;

import com.mivetro.adapter2.AudioImageAdapter;

import java.util.List;

/**
 * The name KnowledgeAudioFragment uses for adapter2.AudioImageAdapter.
 */
public class KnowledgeAudioImageAdapter extends AudioImageAdapter {

    public KnowledgeAudioImageAdapter(List<String> paths, Activity activity) {
        super(paths, activity);
    }
}
