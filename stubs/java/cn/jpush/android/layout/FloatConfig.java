/* Stand-in for the JPush client, which cannot be had here: it records what the app asks of push. */
package cn.jpush.android.layout;

public class FloatConfig {
    public int flags, screenWidth, screenHeight, width, height, marginX, marginY, gravity;

    public int getFlags() { return flags; }
    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getMarginX() { return marginX; }
    public int getMarginY() { return marginY; }
    public int getGravity() { return gravity; }
}
