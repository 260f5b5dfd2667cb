/*
 * Both entry points end in one Glide chain bound to the given context; the shorter one passes
 * fresh RequestOptions, so callers that need placeholders or transforms use the longer one.
 */
package spa.lyh.cn.lib_image.app;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import spa.lyh.cn.lib_image.GlideApp;

/**
 * 图片加载: model 可以是网址, 本地路径或资源 id
 */
public class ImageLoadUtil {

    public static void displayImage(Context context, Object model, ImageView imageView) {
        displayImage(context, model, imageView, new RequestOptions());
    }

    public static void displayImage(Context context, Object model, ImageView imageView, RequestOptions options) {
        // Glide ties the request to the context's lifecycle, and into replaces any earlier request
        // still running on the same ImageView.
        GlideApp.with(context).load(model).apply(options).into(imageView);
    }
}
