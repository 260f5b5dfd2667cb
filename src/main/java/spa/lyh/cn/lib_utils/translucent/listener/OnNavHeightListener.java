package spa.lyh.cn.lib_utils.translucent.listener;

/**
 * 全面屏虚拟返回键监听
 */
public interface OnNavHeightListener {
    /**
     * @param navHeight    虚拟键高度
     * @param statusHeight 状态栏高度
     */
    void getHeight(int navHeight, int statusHeight);
}
