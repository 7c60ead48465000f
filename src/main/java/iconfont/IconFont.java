/*
 * An icon font: its font resource, raw typeface, mapping prefix, list of icon keys and lookup of
 * an icon by key.
 */
package iconfont;

import android.graphics.Typeface;

import java.util.List;

public interface IconFont {
  public int getFontRes();

  public Icon2 getIcon(String key);

  public List<String> getIcons();

  public String getMappingPrefix();

  public Typeface getRawTypeface();
}
