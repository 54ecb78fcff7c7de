/*
 * Declares a screen with no code beyond Activity; an expert row opens it with an int id.
 */
package com.fentavik.activity;

import android.app.Activity;

public class ExpertDetailActivity extends Activity {
}
