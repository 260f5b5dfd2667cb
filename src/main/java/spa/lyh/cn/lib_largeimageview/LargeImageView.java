/*
 * An ImageView that shows a bitmap whole and remembers two things for other code to read back: the
 * pixel size of the last bitmap passed to setImageBitmap, and the coordinates of the last touch
 * event.
 */
package spa.lyh.cn.lib_largeimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示原尺寸的大图 (居中缩放到整张可见), 记下图片的原始宽高和最后一次点按的位置
 */
@SuppressLint("AppCompatCustomView")
public class LargeImageView extends ImageView {
    private int imageWidth;
    private int imageHeight;
    private int touchX;
    private int touchY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER scales the image evenly until it fits both dimensions and centers it, so
        // nothing is cropped.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this setter records sizes. A null bitmap resets both to 0, which makes hasLoad
        // false; a 4000 by 3000 bitmap makes it true.
        imageWidth = bm == null ? 0 : bm.getWidth();
        imageHeight = bm == null ? 0 : bm.getHeight();
    }

    public boolean hasLoad() {
        return imageWidth > 0 && imageHeight > 0;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getTouchX() {
        return touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Updated for every event (down, move, up) in view pixels, so after a tap it holds the
        // lift-off point; super still handles clicks.
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        return super.onTouchEvent(event);
    }
}
