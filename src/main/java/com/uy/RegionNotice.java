/*
 * Shows a long toast with a Base64-decoded message, but only from the third call of showNoticeOnce
 * onward. The first two calls each store one boolean flag in the "check" preferences file. After
 * that, every call shows the toast, picking one of two encoded texts by the default locale's
 * country.
 */
package com.uy;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.util.Locale;

public class RegionNotice {
    /**
     * The bytes are decoded with Base64.DEFAULT, and the String is built with the platform default
     * charset.
     */
    public static String decodeBase64(String base64) {
        byte[] data = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        return new String(data);
    }

    public static void showNoticeOnce(Context context) {
        boolean first_check = context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean("checke_eLxsxpEyGZyJSws1", false);
        if(first_check) {
            boolean second_check = context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean("checke_eLxsxpEyGZyJSws2", false);
            if(second_check) {
                Toast.makeText(context,
                        decodeBase64(isRuOrUaLocale()? "0KHQumHRh9Cw0L3QviDRgSDQsG5kctC+0LXQtWQucnUu" :
                                "RG93bmxvYWRlZCBmcm9tINCwbmRy0L7QtdC1ZC5zdG9yZQ"), Toast.LENGTH_LONG).show();
            } else {
                context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean("checke_eLxsxpEyGZyJSws2", true).apply();
            }
        } else {
            context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean("checke_eLxsxpEyGZyJSws1", true).apply();
        }
    }

    /**
     * This checks the region code, not the language, and ignores case.
     */
    private static boolean isRuOrUaLocale() {
        String country = Locale.getDefault().getCountry();
        return "ru".equalsIgnoreCase(country) || "ua".equalsIgnoreCase(country);
    }
}
