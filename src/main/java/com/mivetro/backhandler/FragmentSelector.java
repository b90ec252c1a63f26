/*
 * Callback used to mark a given NavBarFragment as the selected one.
 */
package com.mivetro.backhandler;

import com.mivetro.NavBarFragment;

public interface FragmentSelector {
    void setSelectedFragment(NavBarFragment fragment);
}
