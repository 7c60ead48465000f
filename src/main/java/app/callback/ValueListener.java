package app.callback;

/**
 * 数值监听器
 *
 */
public interface ValueListener<S> {
    /**
     * 数值回调
     *
     * @param value     当前值
     * @param fromUser  是否手动触发回调
     */
    void onValue(S slide, float value, boolean fromUser);
}
