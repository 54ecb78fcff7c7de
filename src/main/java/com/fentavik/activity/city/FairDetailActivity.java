/*
 * Declares a screen with no code beyond Activity; the home fair block opens it with the fair's id
 * and title.
 */
package com.fentavik.activity.city;

import android.app.Activity;

public class FairDetailActivity extends Activity {
}
