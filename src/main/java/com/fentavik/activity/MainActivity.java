/*
 * Hosts the home tab: on first creation it places a HomeFragment as the activity's whole content.
 */
package com.fentavik.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fentavik.fragment.HomeFragment;

/**
 * Launcher: shows the home tab.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier HomeFragment from saved state,
        // so adding one again would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
