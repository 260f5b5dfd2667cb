package com.zennolor.mobile.oushinews;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs the app in Robolectric as a phone would and prints each screen. Commands, one a
 * line on standard input:
 *   tap ID | text TEXT | type ID TEXT | enter ID | back | wait SECONDS | pull ID | scroll ID [up] |
 *   drag ID VALUE | touch ID X Y | show | quit
 * The backend's address comes from the system property oushinews.backend; oushinews.link starts the
 * app from a link (oushinews://content?id=1001) instead of its icon.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static void main(String[] args) {
        runInRobolectric(Phone.class);
    }

    /** Runs the class's run() in Robolectric, as a test is run, and exits with its outcome. */
    static void runInRobolectric(Class<?> cls) {
        Result result = new JUnitCore().run(Request.method(cls, "run"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String link = System.getProperty("oushinews.link", "");
        Device device = link.isEmpty() ? new Device().launch()
                : new Device().open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(
                        "com.zennolor.mobile.oushinews", "com.zennolor.mobile.oushinews.activity.SplashActivity"));
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap": device.tap(words[1]); break;
                    case "text": device.tapText(line.trim().substring(5)); break;
                    case "type": device.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "enter": device.enter(words[1]); break;
                    case "back": device.back(); break;
                    case "wait": device.waitSeconds(Double.parseDouble(words[1])); break;
                    case "pull": device.pull(words[1]); break;
                    case "scroll": device.scroll(words[1], words.length > 2 && words[2].equals("up")); break;
                    case "drag": device.drag(words[1], Integer.parseInt(words[2])); break;
                    case "touch": {
                        String[] xy = words[2].split("\\s+");
                        device.touch(words[1], Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                        break;
                    }
                    case "show": case "": break;
                    case "quit": return;
                    default: System.out.println("? tap ID | text TEXT | type ID TEXT | enter ID | back | wait S | pull ID | scroll ID [up] | drag ID N | touch ID X Y | show | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(device.screen());
            if (device.top() == null) {
                return;
            }
        }
    }
}
