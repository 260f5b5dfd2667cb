/*
 * Turns bytes into lowercase hex, two digits for each byte.
 */
package spa.lyh.cn.token_utils.utils;

/**
 * 字节与十六进制字符串
 */
public class HexUtils {

    public static String bytes2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xff makes (byte) 0xFF print as "ff" rather than a sign-extended value; {0x0A,
            // -1} gives "0aff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
