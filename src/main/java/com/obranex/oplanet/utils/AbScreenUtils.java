/*
 * Shows a short Android toast with the given text in the given context.
 */
package com.obranex.oplanet.utils;

import android.content.Context;
import android.widget.Toast;

public class AbScreenUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
