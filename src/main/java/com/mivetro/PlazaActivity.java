/*
 * Builds the PlazaFragment for this activity and passes it the searchEnabled and displayOwn flags
 * from the launching intent as arguments. The values stay false and true when the intent or an
 * extra is absent.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PlazaActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {


        boolean searchEnabled = false;
        boolean displayOwn = true;
        Intent intent = getIntent();
        if (intent != null) {
            searchEnabled = intent.getBooleanExtra("searchEnabled", false);
            displayOwn = intent.getBooleanExtra("displayOwn", true);

        }
        Fragment fragment = new PlazaFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("searchEnabled", searchEnabled);
        bundle.putBoolean("displayOwn", displayOwn);
        fragment.setArguments(bundle);
        return fragment;
    }
}
