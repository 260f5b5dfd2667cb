/*
 * A slider puzzle check in which the seek bar's progress is kept in cover-bitmap pixels, moves the
 * block image across the cover scaled to its on-screen size, and is handed to the listener when
 * the finger lifts. setUp must run first, because it sets both bitmaps and the seek bar's range.
 * ok and fail then show the verdict: ok locks the bar, and fail sends the block back to the start.
 */
package com.zennolor.mobile.oushinews.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.mobile.oushinews.R;

/**
 * 滑块验证码: 背景图, 可以横向拖动的拼图块和下面的滑条; 松开滑条时把拼图块在背景图上的横坐标
 * (背景图像素) 交给 DragListenner
 */
public class DragImageView extends FrameLayout {
    private final ImageView cover;
    private final ImageView block;
    private final SeekBar seekBar;
    private final TextView result;
    private DragListenner dragListenner;
    private Bitmap coverBitmap;

    interface DragListenner {
        void onDrag(double offset);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_drag_image, this, true);
        cover = findViewById(R.id.drag_cover);
        block = findViewById(R.id.drag_block);
        seekBar = findViewById(R.id.drag_seekbar);
        result = findViewById(R.id.drag_result);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts bitmap pixels to view pixels: a 300 px wide cover bitmap shown 600 px
                // wide gives scale 2, so progress 50 moves the block 100 px; before setUp or
                // layout the scale falls back to 1.
                float scale = coverBitmap == null || cover.getWidth() == 0 ? 1f : (float) cover.getWidth() / coverBitmap.getWidth();
                block.setTranslationX(progress * scale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                result.setVisibility(GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (dragListenner != null) {
                    dragListenner.onDrag(seekBar.getProgress());
                }
            }
        });
    }

    public void setUp(Bitmap coverBitmap, Bitmap blockBitmap) {
        this.coverBitmap = coverBitmap;
        cover.setImageBitmap(coverBitmap);
        block.setImageBitmap(blockBitmap);
        // The range stops where the block's right edge meets the cover's, so a 300 px cover with a
        // 60 px block allows progress 0 to 240.
        seekBar.setMax(coverBitmap.getWidth() - blockBitmap.getWidth());
        seekBar.setProgress(0);
        result.setVisibility(GONE);
    }

    /** true 时可以拖动 */
    public void setSBUnMove(boolean movable) {
        seekBar.setEnabled(movable);
    }

    public void ok() {
        result.setText(R.string.verify_ok);
        result.setVisibility(VISIBLE);
        setSBUnMove(false);
    }

    public void fail() {
        result.setText(R.string.verify_fail);
        result.setVisibility(VISIBLE);
        // Resetting progress fires onProgressChanged, which moves the block back to x 0, while the
        // seek bar stays enabled for another try.
        seekBar.setProgress(0);
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.dragListenner = dragListenner;
    }
}
