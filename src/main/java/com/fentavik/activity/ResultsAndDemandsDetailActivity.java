/*
 * Declares a screen with no code beyond Activity; an achievement row opens it with a String id and
 * a type.
 */
package com.fentavik.activity;

import android.app.Activity;

public class ResultsAndDemandsDetailActivity extends Activity {
}
