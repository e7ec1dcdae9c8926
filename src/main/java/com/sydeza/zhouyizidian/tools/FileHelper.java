package com.sydeza.zhouyizidian.tools;

import android.graphics.BitmapFactory;

import com.sydeza.zhouyizidian.data.PublicData;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream and file helpers. The read methods close the stream they are given.
 */
public class FileHelper {
    public static String readString(InputStream is) throws IOException {
        return new String(readByte(is), StandardCharsets.UTF_8);
    }

    public static byte[] readByte(InputStream is) throws IOException {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[8192];
            int len;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            return out.toByteArray();
        }
    }

    public static void save(String path, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    /**
     * Height / width of a picture in the work path, read from its header only; 0 when it cannot be
     * decoded (e.g. missing).
     */
    public static double getImageHeightScale(String pictureFileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(PublicData.getInstance().getWorkPath() + pictureFileName, options);
        if (options.outWidth <= 0) {
            return 0;
        }
        return (double) options.outHeight / options.outWidth;
    }
}
