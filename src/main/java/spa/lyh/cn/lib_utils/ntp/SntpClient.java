/*
 * Sends one request on a daemon thread named sntp and stores in offset the milliseconds to add to
 * System.currentTimeMillis to reach server time. offset stays 0 until a reply arrives and keeps
 * its last value when a request fails or times out after 3 seconds.
 */
package spa.lyh.cn.lib_utils.ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 在后台线程向 NTP 服务器 (系统属性 oushinews.ntp, 默认 pool.ntp.org) 取一次时间, 记下与本机时间的差
 */
public class SntpClient {
    private static final long OFFSET_1900_TO_1970 = 2208988800L;
    static volatile long offset;

    public static void requestNtpTime() {
        Thread thread = new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(3000);
                byte[] buffer = new byte[48];
                buffer[0] = 0x1B;
                InetAddress address = InetAddress.getByName(System.getProperty("oushinews.ntp", "pool.ntp.org"));
                long sent = System.currentTimeMillis();
                // The same 48-byte buffer goes to UDP port 123 and is reused to hold the reply.
                socket.send(new DatagramPacket(buffer, buffer.length, address, 123));
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);
                long received = System.currentTimeMillis();
                long seconds = 0;
                // Bytes 40 to 43 hold the server's transmit time in whole seconds since 1900,
                // big-endian; & 0xff keeps bytes above 127 from turning negative.
                for (int i = 40; i < 44; i++) {
                    seconds = (seconds << 8) | (buffer[i] & 0xff);
                }
                long serverTime = (seconds - OFFSET_1900_TO_1970) * 1000;
                // The server time is matched with the midpoint of the round trip: sent 1000,
                // received 1200 and serverTime 5100 give offset 5100 − 1100 = 4000.
                offset = serverTime - (sent + received) / 2;
            } catch (Exception ignored) {
            }
        }, "sntp");
        thread.setDaemon(true);
        thread.start();
    }
}
