/*
 * Lets an implementer be handed the currently selected NavBarFragment.
 */
package com.mivetro.listener;

import com.mivetro.NavBarFragment;

public interface BackHandlerInterface {
	public void setSelectedFragment(NavBarFragment backHandledFragment);
}
