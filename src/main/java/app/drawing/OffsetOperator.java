/*
 * Adds a fixed offset to a boxed float; RulerView passes one to lastZ.getAndUpdate to shift that
 * value by a drag amount.
 */
package app.drawing;

import java.util.function.UnaryOperator;

public final class OffsetOperator implements UnaryOperator<Float> {
  public final float offset;
  
  public OffsetOperator(final float f) {
    this.offset = f;
  }
  
  @Override
  public final Float apply(final Float f) {
    return f + offset;
  }
}
