package com.mivetro;

import android.widget.CompoundButton;

import com.mivetro.utils.Utils;

/**
 * Toggle listener that saves the auto-update choice through Utils.setAutoUpdate for the host
 * activity.
 */
class CheckUpdateFragment$1 implements CompoundButton.OnCheckedChangeListener {
  final CheckUpdateFragment this$0;

  CheckUpdateFragment$1(CheckUpdateFragment this$0) {
    this.this$0 = this$0;
  }

  /**
   * Runs on every change to the checked state, including changes made in code.
   */
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Utils.setAutoUpdate(this$0.getActivity(), isChecked);
  }
}
