package text.render;

import android.widget.TextView;

/**
 * Sets markdown text on a TextView.
 */
public abstract class TextSetter {

  /**
   * Marker interface; RendererBuilder passes null for it.
   */
  public interface Callback {
  }

  public abstract void setMarkdownText(TextView textView, String markdown);
}
