/*
 * A transparent SurfaceView that sizes itself to the dimensions in
 * JCMediaManager.instance().currentVideoWidth and currentVideoHeight, fitting them into the
 * parent's measure spec. Until both values are positive it measures like a plain view; once they
 * are set, each branch sets the size the parent fixes and derives the other side from the video's
 * aspect ratio, shrinking to AT_MOST limits where they apply.
 */
package com.zennolor.mobile.oushinews.videolib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context) {
        super(context);
        // Both constructors set the same transparent format so the view behaves alike whether
        // built in code or inflated.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = JCMediaManager.instance().currentVideoWidth;
        int height = JCMediaManager.instance().currentVideoHeight;
        int videoWidth = getDefaultSize(width, widthMeasureSpec);
        int videoHeight = getDefaultSize(height, heightMeasureSpec);

        // A zero or negative video size means no frame size is known yet, so getDefaultSize's
        // results are used unchanged.
        if (!(width > 0 && height > 0)) {
            setMeasuredDimension(videoWidth, videoHeight);
            return;
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: a 1920x1080 video in exact 1000x1000 bounds has 1920*1000 > 1000*1080, so the
        // height becomes 1000*1080/1920 = 562 and the width stays 1000.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            videoWidth = widthSpecSize;
            videoHeight = heightSpecSize;
            // keep the video's aspect ratio inside the given bounds
            if (width * videoHeight < videoWidth * height) {
                videoWidth = width * videoHeight / height;
            } else if (width * videoHeight > videoWidth * height) {
                videoHeight = videoWidth * height / width;
            }
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            videoWidth = widthSpecSize;
            videoHeight = height * videoWidth / width;
            // Clamping the derived height to an AT_MOST limit keeps the width, so the ratio is not
            // preserved in that case.
            if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > heightSpecSize) {
                videoHeight = heightSpecSize;
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            videoHeight = heightSpecSize;
            videoWidth = width * videoHeight / height;
            if (widthSpecMode == MeasureSpec.AT_MOST && videoWidth > widthSpecSize) {
                videoWidth = widthSpecSize;
            }
        } else {
            // With no exact side, the native video size is used, shrunk first to fit the height
            // limit and then the width limit, recomputing the other side each time.
            videoWidth = width;
            videoHeight = height;
            if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > heightSpecSize) {
                videoHeight = heightSpecSize;
                videoWidth = videoHeight * width / height;
            }
            if (widthSpecMode == MeasureSpec.AT_MOST && videoWidth > widthSpecSize) {
                videoWidth = widthSpecSize;
                videoHeight = height * videoWidth / width;
            }
        }
        setMeasuredDimension(videoWidth, videoHeight);
    }
}
