package app.callback;

/**
 * 格式化数值
 *
 */
public interface Formatter {
    /**
     * 格式化
     *
     * @param value     数值
     * @return          格式化后的文本
     */
    String format(float value);
}
