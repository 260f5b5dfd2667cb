/*
 * Shared holder of the current video's width and height, both 0 until something assigns them.
 */
package com.zennolor.mobile.oushinews.videolib;

/**
 * 当前播放视频的尺寸, ResizeSurfaceView 据此按比例显示
 */
public class JCMediaManager {
    private static final JCMediaManager instance = new JCMediaManager();
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    public static JCMediaManager instance() {
        return instance;
    }
}
