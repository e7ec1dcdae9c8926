package com.sydeza.zhouyizidian.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sydeza.zhouyizidian.data.PublicData;

/**
 * Loads pictures from the work path.
 */
public class ImageHelper {
    /**
     * Null when the picture is missing or cannot be decoded.
     */
    public static Bitmap getPictureBitmap(String pictureFileName) {
        return BitmapFactory.decodeFile(PublicData.getInstance().getWorkPath() + pictureFileName);
    }
}
