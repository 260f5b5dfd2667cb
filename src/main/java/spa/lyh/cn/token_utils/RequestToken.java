/*
 * Builds a request token. The params are AES-GCM encrypted under a fresh random key, and that key,
 * the timestamp and the hex ciphertext are packed into JSON and RSA-encrypted. Any exception
 * yields null.
 */
package spa.lyh.cn.token_utils;

import org.json.JSONObject;

import spa.lyh.cn.token_utils.utils.AESUtil;
import spa.lyh.cn.token_utils.utils.HexUtils;
import spa.lyh.cn.token_utils.utils.RSA;

public class RequestToken {

    public static String getToken(String params, String publicKey, Long stamp) {
        try {
            String aesKey = AESUtil.getKey();
            byte[] outBytes = AESUtil.AESGCMEncrypt(params, aesKey);
            String outString = HexUtils.bytes2Hex(outBytes);
            JSONObject object = new JSONObject();
            object.put("timeStamp", stamp);
            object.put("aesKey",aesKey);
            object.put("EncrypedStr",outString);
            // Only the holder of the matching private key can recover aesKey and so decrypt
            // EncrypedStr.
            return RSA.encryptByPublicKey(object.toString().getBytes(),publicKey);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
