/*
 * Declares a screen with no code beyond Activity; each home entry icon opens it with its own int
 * extra.
 */
package com.fentavik.activity;

import android.app.Activity;

public class InformationCenterActivity extends Activity {
}
