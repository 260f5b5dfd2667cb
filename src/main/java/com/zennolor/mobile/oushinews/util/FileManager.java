/*
 * Returns the absolute path of the application's own directory on external storage.
 */
package com.zennolor.mobile.oushinews.util;

import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

/**
 * 应用保存文件的目录
 */
public class FileManager {

    public static String getSaveFilePath() {
        return OushinetNewsApp.getInstance().getExternalFilesDir(null).getAbsolutePath();
    }
}
