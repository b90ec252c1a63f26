package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.mivetro.push.ShowPushNotificationActivity;

/**
 * The main screen: hosts the bottom tabs. QR scans started from the tabs report back here; a
 * scanned code is a login request and opens ApplyLoginActivity to confirm it. A pushed message
 * kept in AppConstants.pushModel is handed on to ShowPushNotificationActivity.
 */
public class MainActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new MainTabFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.pushModel.getTitle() != null || AppConstants.pushModel.getDescription() != null) {
            startActivity(new Intent(this, ShowPushNotificationActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scan != null && scan.getContents() != null) {
            Intent intent = new Intent(this, ApplyLoginActivity.class);
            intent.putExtra("qr_code", scan.getContents());
            startActivity(intent);
        }
    }
}
