/*
 * Declares a screen with no code beyond Activity; a college row opens it with an int id.
 */
package com.fentavik.activity;

import android.app.Activity;

public class CollegeDetailActivity extends Activity {
}
