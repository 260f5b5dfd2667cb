/*
 * Base64 encoding and decoding that uses java.util.Base64 on API 26 and above and
 * android.util.Base64 below it. Neither path inserts line breaks, so encoded keys stay on one
 * line.
 */
package spa.lyh.cn.token_utils.utils;

import android.os.Build;

import java.util.Base64;

public class Base64Utils {
    public static byte[] decode(String base64Str) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.Decoder decoder = Base64.getDecoder();
            // getBytes uses the platform default charset, which covers Base64's ASCII alphabet.
            return decoder.decode(base64Str.getBytes());
        } else {
            return android.util.Base64.decode(base64Str.getBytes(), android.util.Base64.NO_WRAP);
        }
    }

    public static String encode(byte[] data) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.Encoder encoder = Base64.getEncoder();
            return new String(encoder.encode(data));
        } else {
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
        }
    }
}
