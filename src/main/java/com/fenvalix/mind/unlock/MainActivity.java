/*
 * Hands the user off to another app each time this activity starts: it checks whether that package
 * is installed, then opens its main activity or, failing that, its store listing. Only the first
 * start, tracked in default shared preferences, waits one second first so the layout is visible.
 * The activity finishes after the hand-off, even when starting the target throws.
 */
package com.fenvalix.mind.unlock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

public class MainActivity extends Activity {

    /**
     * Whether the package was found at the last start.
     */
    private boolean mindInstalled = true;

    /**
     * Finishing in both branches means a missing store app closes this screen rather than leaving
     * it open.
     */
    private void launchMind(boolean packageFound) {
        try {
            Intent intent;
            if (packageFound) {
                intent = new Intent();
                intent.setClassName("com.fenvalix.mind", "com.fenvalix.mind.MainActivity");
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenvalix.mind"));
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    @Override
    protected void onStart() {
        super.onStart();

        int wait = 0;

        try {
            getPackageManager().getApplicationInfo("com.fenvalix.mind", 0);
            mindInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            mindInstalled = false;
        }

        try {
            // An absent flag reads as false, so the first start waits 1000 ms; a preferences error
            // leaves wait at 0.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_use", false)) {
                wait = 1000;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_use", true).apply();
            }
        } catch (Exception e){
        }

        if (wait > 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    launchMind(mindInstalled);
                }
            }, wait);

        }
        else {
            launchMind(mindInstalled);
        }
    }
}
