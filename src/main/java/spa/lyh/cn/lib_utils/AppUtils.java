/*
 * Stateless helpers: the current process name, whether the installed package is marked debuggable,
 * and a bitmap decoded from the assets folder.
 */
package spa.lyh.cn.lib_utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 进程, 调试状态和 assets 图片
 */
public class AppUtils {

    public static String getCurProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isApkInDebug(Context context) {
        // FLAG_DEBUGGABLE follows the manifest's debuggable attribute, which debug builds set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // The stream is closed whether decoding succeeds or not; a missing asset ends in
        // IOException and null, and decodeStream also returns null for data it cannot decode.
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
