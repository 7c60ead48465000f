/*
 * One glyph: the icon font it belongs to and its character code.
 */
package iconfont;

public interface Icon2 {
  public IconFont getFont();

  public char getCodePoint();
}
