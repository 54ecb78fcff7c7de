/*
 * Declares a screen with no code beyond Activity; the home notice marquee opens it.
 */
package com.fentavik.activity;

import android.app.Activity;

public class NoticeActivity extends Activity {
}
