/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text, using the BouncyCastle
 * provider with PKCS#1 v1.5 padding. Input is split into blocks of at most 117 bytes, and each
 * block is encrypted separately. The concatenated cipher blocks are returned as lowercase hex.
 */
package spa.lyh.cn.token_utils.utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RSA {

    /**
     * 公钥加密
     * 数据按117字节分块加密。
     *
     * @param inputByte 待加密数据
     * @param rsaPublicKey Base64编码的公钥
     * @return 加密数据的十六进制字符串
     * @throws Exception
     */
    public static String encryptByPublicKey(byte[] inputByte, String rsaPublicKey) throws Exception {
        // 添加BouncyCastle作为安全提供程序
        Security.addProvider(new BouncyCastleProvider());

        // 创建Cipher实例，使用RSA加密算法和指定的填充方式进行初始化
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding", "BC");

        // 初始化Cipher为加密模式，并传递公钥
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(rsaPublicKey));

        // 输入数据的长度
        int inputLength = inputByte.length;

        // 创建ByteArrayOutputStream用于存储加密后的字节数据流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int offSet = 0;
        byte[] encryptedBlock;
        int i = 0;

        // 循环，将输入数据分块进行加密，并将加密后的字节块写入ByteArrayOutputStream
        while (inputLength - offSet > 0) {
            // 117 bytes is the PKCS#1 v1.5 payload limit for a 128-byte modulus. A 300-byte input
            // becomes blocks of 117, 117 and 66 bytes, each producing one cipher block; an empty
            // input skips the loop and gives an empty string.
            if (inputLength - offSet > 117) {
                encryptedBlock = cipher.doFinal(inputByte, offSet, 117);
            } else {
                encryptedBlock = cipher.doFinal(inputByte, offSet, inputLength - offSet);
            }
            byteArrayOutputStream.write(encryptedBlock, 0, encryptedBlock.length);

            i++;
            // The offset is recomputed from the block count rather than incremented, giving 0,
            // 117, 234 and so on.
            offSet = i * 117;
        }

        // 获取ByteArrayOutputStream中的字节数据
        byte[] encryptedData = byteArrayOutputStream.toByteArray();

        // 关闭ByteArrayOutputStream
        byteArrayOutputStream.close();

        // 将加密后的字节数据转换为十六进制字符串
        // Output is plain hex, two characters per byte, unlike the Base64 key input.
        return byteArr2HexStr(encryptedData);
    }

    /**
     * 获取公匙
     *
     * @param rsaPublicKey Base64编码的公钥
     * @return 公钥
     * @throws Exception
     */
    private static Key getPublicKey(String rsaPublicKey) throws Exception {
        // The key text must decode to a DER SubjectPublicKeyInfo structure, as X509EncodedKeySpec
        // expects.
        byte[] keyBytes = Base64Utils.decode(rsaPublicKey);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return factory.generatePublic(spec);
    }


    /**
     * Each byte becomes two hex digits. For example, -1 is shifted to 255 and gives ff, while 10
     * gets a leading zero and gives 0a.
     */
    public static String byteArr2HexStr(byte[] arr) {
        int iLen = arr.length;// 每个byte用2个字符才能表示，所以字符串的长度是数组长度的2倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = arr[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }


}
