/*
 * Static helper that shows a short-duration Toast with the given text.
 */
package com.torveria.jsrm_ar_gai2.Untils;

import android.content.Context;
import android.widget.Toast;

public class DialogUtil {

    //显示一个短时间的提示
    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
