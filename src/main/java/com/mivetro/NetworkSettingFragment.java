/*
 * Settings page with one toggle that reads and stores, through Utils, whether playback is limited
 * to Wi-Fi.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.utils.Utils;

public class NetworkSettingFragment extends NavBarFragment implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.network_wifi_ToggleButton)
    ToggleButton wifi_ToggleButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toggle exists here because setupUI bound it earlier, in onCreateView. The listener
        // is attached before setChecked, so restoring a stored true fires onCheckedChanged, which
        // writes the same value back.
        wifi_ToggleButton.setOnCheckedChangeListener(this);
        wifi_ToggleButton.setChecked(Utils.isOnlyWifiPlay(getActivity()));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id=compoundButton.getId();
        // Checks the id so that only this toggle writes the setting.
        if(id==R.id.network_wifi_ToggleButton){
            Utils.setOnlyWifiPlay(getActivity(),b);
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_network_setting, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected String getTitleText()

    {
        // Fixed title string that updateTitle shows in the navigation bar.
        return "\u89c6\u9891\u8bbe\u7f6e";
    }
}
