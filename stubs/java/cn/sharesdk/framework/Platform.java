/* Stand-in for ShareSDK (MobSDK), which cannot be had here: it records and prints what is shared and reports completion. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    /** Records and prints the share, and reports completion from a worker thread, as the service does. */
    public void share(ShareParams params) {
        String shared = name + ": " + params;
        ShareSDK.shared.add(shared);
        System.out.println("[ShareSDK] shared to " + shared.replace('\n', ' '));
        final PlatformActionListener l = listener;
        if (l != null) {
            new Thread(() -> l.onComplete(this, 9, new HashMap<>())).start();
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        @Override
        public String toString() {
            return "type=" + shareType + " title=" + title + " text=" + text + " url=" + url
                    + " image=" + (imageData != null ? "bitmap" : imageUrl);
        }
    }
}
