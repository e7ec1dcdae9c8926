package com.sydeza.zhouyizidian.tools;

import android.content.Context;
import android.widget.Toast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time and date helpers (times in seconds, days as yyyyMMdd), the request token, toasts and
 * resource lookup by name.
 */
public class Tool {
    public static Long getNowTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getToday() {
        return getDay(getNowTime());
    }

    public static String getDay(Long seconds) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(seconds * 1000));
    }

    public static String getMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.US).format(new Date());
    }

    /**
     * MD5 hex of the app key and the current minute, sent in the token header.
     */
    public static String buildToken() {
        try {
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest(("zhouyizidian" + getNowTime() / 60).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void showText(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Id of the app resource with this name and type (e.g. "mipmap"), 0 if there is none.
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
