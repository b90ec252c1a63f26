/*
 * Lets the user choose how many entries the comparison page shows. initView installs a seek-bar
 * listener that maps progress to a count, updates the label and saves the count. loadData then
 * reads the saved count and moves the bar to match. Because the listener is installed first, that
 * programmatic setProgress can run it again and save the same value.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.util.AppUtils;
import com.mivetro.utils.Utils;

//设置条文对比数目

public class ContrastItemNumberFragment extends NavBarFragment {

    @Bind(R.id.contrast_item_number_SeekBar) SeekBar seekBar;
    @Bind(R.id.contrast_item_number_TextView) TextView number_TextView;

    /**
     * Always the seek-bar progress plus 5, kept in step with the saved value.
     */
    int contrastNumber;

    public void initView() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives 5 and progress 10 gives 15; the upper end depends on the bar's
                // max from the layout.
                contrastNumber = progress + 5;
                setNumberTextContent(contrastNumber);
                // Saved on every change, drag or programmatic, so the comparison page's size is
                // always the last value shown.
                AppUtils.saveContrastItemNumber(contrastNumber, getActivity());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    public void loadData() {
        contrastNumber = AppUtils.getContrastNumber(getActivity());
        setNumberTextContent(contrastNumber);
        // The inverse of progress + 5: a saved 15 sets progress 10.
        seekBar.setProgress(contrastNumber - 5);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    public void setNumberTextContent(int number) {
        number_TextView.setText("条文对比数目 : " + number + "条");
    }

    @Override
    protected View setupUI(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.activity_contrast_item_number, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected String getTitleText() {
        return "设置条文对比数目";
    }

    /**
     * Applies the same mapping, label update and save as the anonymous listener in initView, but
     * saves through Utils.saveContrastItemNumber.
     */
    static class ContrastNumberSeekListener implements SeekBar.OnSeekBarChangeListener {
        final ContrastItemNumberFragment fragment;

        ContrastNumberSeekListener(ContrastItemNumberFragment fragment) {
            this.fragment = fragment;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.fragment.contrastNumber = progress + 5;
            ContrastItemNumberFragment fragment = this.fragment;
            fragment.setNumberTextContent(fragment.contrastNumber);
            Utils.saveContrastItemNumber(this.fragment.contrastNumber, this.fragment
                    .getActivity());
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
