/*
 * A TextSetter that hands the markdown to the given Markwon, which renders it into the TextView.
 */
package text.render;

import android.widget.TextView;

import io.noties.markwon.Markwon;

public class MarkwonTextSetter extends TextSetter {
  public final Markwon markwon;

  public MarkwonTextSetter(Markwon markwon) {
    this.markwon = markwon;
  }

  @Override
  public void setMarkdownText(TextView textView, String markdown) {
    markwon.setMarkdown(textView, markdown);
  }
}
