/*
 * Lets the user pick one of four text size levels with a seek bar, while a preview text view shows
 * the matching size. On creation it reads the stored level from the private preferences and sets
 * the bar and the preview to match. Every later bar move is then mapped to a level. The Save
 * button in the nav bar passes the current level to Utils.saveTextSize and closes the activity.
 */
package com.mivetro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.utils.Utils;

public class TextSizeFragment extends NavBarFragment {

    @Bind(R.id.textSize_TextView) TextView textSize_TextView;
    @Bind(R.id.textSize_SeekBar) SeekBar   textSize_SeekBar;

    /**
     * Current level from 1 to 4; it starts at 2 and is the value Save stores.
     */
    private int textSizeLevel = 2;

    @Override
    protected int getLayoutId() {
        // Nav bar layout with a right-hand text button, which onNavBarReady turns into the Save
        // button.
        return R.layout.actionbar_btn_text;
    }


    @Override
    protected String getTitleText() {
        return "字体大小";
    }


    @Override
    protected View setupUI(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_text_size, null, false);
        setRootView(root);

        ButterKnife.bind(this, root);

        return root;
    }


    @Override
    protected void onNavBarReady() {
        TextView tv = (TextView) getViewById(R.id.action_bar_right);
        tv.setText("保存");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Utils.saveTextSize(textSizeLevel, getActivity());
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }


    @Override public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These defaults remain when the stored value is none of 1 to 4, since no case below then
        // matches.
        textSize_SeekBar.setProgress(50);
        textSize_TextView.setTextSize(20);

        // Mode 0 is MODE_PRIVATE, and a missing key yields level 2.
        SharedPreferences prefs = getActivity().getSharedPreferences("private", 0);
        int textSize = prefs.getInt("textSize", 2);
        switch ( textSize ) {
            case 1:
                textSizeLevel = 1;
                textSize_TextView.setTextSize(12);
                textSize_SeekBar.setProgress(0);
                break;
            case 2:
                textSizeLevel = 2;
                textSize_TextView.setTextSize(20);
                textSize_SeekBar.setProgress(30);
                break;
            case 3:
                textSizeLevel = 3;
                textSize_TextView.setTextSize(30);
                textSize_SeekBar.setProgress(60);
                break;
            case 4:
                textSizeLevel = 4;
                textSize_TextView.setTextSize(40);
                textSize_SeekBar.setProgress(80);
                break;
        }
        // Attached only after the stored level is applied, so the setProgress calls above don't
        // pass through this mapping.
        textSize_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                    final boolean fromUser) {
                // Progress below 30 gives level 1, 30 to 59 level 2, 60 to 79 level 3, and 80 and
                // up level 4; for example, progress 45 gives level 2 at size 20.
                if ( progress < 30 ) {
                    textSizeLevel = 1;
                    textSize_TextView.setTextSize(12);
                }
                if ( 30 <= progress && progress < 60 ) {
                    textSizeLevel = 2;
                    textSize_TextView.setTextSize(20);
                }
                if ( 60 <= progress && progress < 80 ) {
                    textSizeLevel = 3;
                    textSize_TextView.setTextSize(30);
                }
                if ( 80 <= progress ) {
                    textSizeLevel = 4;
                    textSize_TextView.setTextSize(40);
                }
            }


            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });
    }

}
