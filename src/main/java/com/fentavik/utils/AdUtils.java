package com.fentavik.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AdUtils {

    /** Opens an ad's link, a web address, in the browser. */
    public static void openAdLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
