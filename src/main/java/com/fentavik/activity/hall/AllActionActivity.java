/*
 * Declares a screen with no code beyond Activity; the home fair block's more link opens it.
 */
package com.fentavik.activity.hall;

import android.app.Activity;

public class AllActionActivity extends Activity {
}
