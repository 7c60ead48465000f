/*
 * Static state only: an application context, a singleton instance and a shared map from string
 * keys to icon fonts.
 */
package iconfont;

import android.content.Context;

import java.util.HashMap;

public final class IconRegistry {
  public static Context context = null;
  
  public static final IconRegistry INSTANCE = new IconRegistry();
  
  public static final HashMap<String,IconFont> fonts = new HashMap<String,IconFont>();
}
