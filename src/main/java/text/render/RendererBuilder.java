/*
 * Collects Markwon plugins and rendering options, then builds a TextSetter backed by a Markwon
 * instance created without core plugins.
 */
package text.render;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonPlugin;

public class RendererBuilder {

  public final Context context;
  public final List<MarkwonPlugin> plugins = new ArrayList<>(3);
  public TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
  public boolean trailingNewlineEnabled = true;

  public RendererBuilder(Context context) {
    this.context = context;
  }

  public TextSetter build() {

    // builderNoCore adds no plugins by itself, so an empty list is rejected with
    // IllegalStateException instead of building a renderer that has none.
    if (plugins.isEmpty()) {
      throw new IllegalStateException("No plugins were added to this builder. " +
          "Use #usePlugin method to add them");
    }

    // trailingNewlineEnabled is passed on as fallbackToRawInputWhenEmpty, so empty output shows
    // the raw input.
    return new MarkwonTextSetter(Markwon.builderNoCore(context).usePlugins(plugins).bufferType(bufferType)
        .fallbackToRawInputWhenEmpty(trailingNewlineEnabled).build());
  }
}
