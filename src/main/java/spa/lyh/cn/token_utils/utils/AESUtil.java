/*
 * Generates random AES keys as Base64 strings and encrypts text with AES-GCM under such a key.
 * Encryption returns the IV followed by the ciphertext and tag. Failures are printed and reported
 * as null.
 */
package spa.lyh.cn.token_utils.utils;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static String gcm256algorithm = "AES/GCM/NoPadding";



    /**
     * 密钥生成
     *
     * @return 密钥字符串
     */
    public static String getKey() {
        try {
            //1.创建指定算法实例
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            //2.初始化实例
            generator.init(128);
            //3.获取密钥
            SecretKey key = generator.generateKey();
            // The key is 128 bits, so its Base64 text is 24 characters ending in "==".
            return Base64Utils.encode(key.getEncoded());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES-GCM加密
     *
     * @param keyStr  密钥字符串
     * @param content 加密内容
     * @return iv（初始向量） + 加密后密文
     */
    public static byte[] AESGCMEncrypt(String content, String keyStr) {
        try {
            // Null or empty text or key is rejected here, so the method returns null for them.
            if (content == null || content.equals("") || keyStr == null || keyStr.equals("")) {
                throw new Exception("AESGCM256加密异常,检查文本或密钥");
            }
            byte[] key = Base64Utils.decode(keyStr);
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(gcm256algorithm);
            //指定算法为加密
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            //获取初始向量
            byte[] iv = cipher.getIV();
            //执行加密得到密文
            byte[] cipherText = cipher.doFinal(content.getBytes());
            //总数组长度 = 原文长度+ 12bytes初始向量 +16bytes tag
            byte[] result = new byte[content.getBytes().length + 12 + 16];
            // Layout example: a 5-byte text gives a 33-byte result, with bytes 0-11 holding the IV
            // and bytes 12-32 holding the 5 ciphertext bytes plus the 16-byte tag.
            System.arraycopy(iv, 0, result, 0, 12);
            System.arraycopy(cipherText, 0, result, 12, cipherText.length);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
