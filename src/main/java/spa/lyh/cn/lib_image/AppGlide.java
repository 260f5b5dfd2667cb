package spa.lyh.cn.lib_image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的注解处理器据此生成 GlideApp 和 GlideOptions
 */
@GlideModule
public class AppGlide extends AppGlideModule {
}
