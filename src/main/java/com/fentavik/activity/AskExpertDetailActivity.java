/*
 * Declares a screen with no code beyond Activity; an expert row opens it with type and content
 * extras.
 */
package com.fentavik.activity;

import android.app.Activity;

public class AskExpertDetailActivity extends Activity {
}
