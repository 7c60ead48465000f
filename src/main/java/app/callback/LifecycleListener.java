package app.callback;

/**
 * 生命周期监听器
 *
 */
public interface LifecycleListener<S> {
    /**
     * 开始
     */
    void onBegin(S slide);

    /**
     * 结束
     */
    void onEnd(S slide);
}
