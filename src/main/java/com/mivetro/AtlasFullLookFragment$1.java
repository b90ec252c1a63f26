package com.mivetro;

import android.view.View;

/**
 * Click listener for the tool button; each tap opens the fragment's popup menu through
 * showMoreMenu.
 */
class AtlasFullLookFragment$1 implements View.OnClickListener {
  final AtlasFullLookFragment fragment;

  AtlasFullLookFragment$1(AtlasFullLookFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.showMoreMenu();
  }
}
