/*
 * Drawing-context interface: implementers supply arc, line and image drawing, a layout direction
 * and a draw context, and inherit size and center derived from that context. The static *Default
 * helpers read a bit mask in which each set bit replaces one argument with a fixed default, then
 * delegate to the instance method, always with Fill as the style. subtractOffsets works on two
 * floats packed into one long, x in the high 32 bits and y in the low.
 */
package app.drawing;

import databinding.ColorItemViewBinding;

import dispatch.DrawScopeHolder;

import graphics.Brush;
import graphics.ColorFilter;
import graphics.Image;
import graphics.Path;

import logging.Logger;

import text.TextConstraints;
import text.TextStyle;

/**
 * Интерфейс контекста для отрисовки
 */
public interface DrawScope extends TextConstraints {
  void drawArc(Image brush, long topLeft, long size, long arcSize, long startAngle, float alpha, DrawStyle style, ColorFilter colorFilter, int filterQuality, int blendMode);

  void drawLine(long start, long end, long size, float strokeWidth, DrawStyle style, ColorFilter colorFilter, int blendMode);

  void drawImage(Path image, Brush srcOffset, float alpha, DrawStyle style, ColorFilter colorFilter, int blendMode);
  TextStyle getLayoutDirection();
  ColorItemViewBinding getDrawContext();
  /**
   * Read from getDrawContext on every call, so it reflects the context's current size.
   */
  default long getSize() {
    return getDrawContext().getSize();
  }
  /**
   * Derived from the current size by Logger.center on each call.
   */
  default long getCenter() {
    return Logger.center(getDrawContext().getSize());
  }
  // в методах *Default биты маски выбирают значения по умолчанию для соответствующих параметров
  static void drawArcDefault(final DrawScope drawscope, final Image brush, final long topLeft, final long size, final long arcSize, final float alpha, final ColorFilter colorFilter, final int blendMode, final int mask) {
    // Bit 2 zeros topLeft, bit 16 swaps arcSize for size, bit 32 sets alpha 1, bit 512 sets blend
    // mode 1; mask 34 zeros topLeft and forces alpha 1.
    final var l = (mask & 2) != 0 ? 0L : topLeft;
    final long l4 = (mask & 16) != 0 ? size : arcSize;
    final var f1 = (mask & 32) != 0 ? 1.0F : alpha;
    final var i2 = (mask & 512) != 0 ? 1 : blendMode;
    final var fill = Fill.INSTANCE;
    // By position, 0L fills arcSize, the chosen value fills startAngle and filterQuality is fixed
    // at 3.
    drawscope.drawArc(brush, l, size, 0L, l4, f1, fill, colorFilter, 3, i2);
  }
  /**
   * blendMode acts as the mask here: bit 4 replaces end, bit 8 sets stroke width 1, bit 64 picks
   * blend mode 3, otherwise 0.
   */
  static void drawLineDefault(final DrawScope drawscope, final long start, final long end, final float alpha, final int blendMode) {
    // Subtracting 0L, two zero floats, leaves the size components unchanged.
    final long l = (blendMode & 4) != 0 ? subtractOffsets(drawscope.getSize(), 0L) : end;
    final var strokeWidth = (blendMode & 8) != 0 ? 1.0F : alpha;
    final DrawStyle fill = Fill.INSTANCE;
    final var i1 = (blendMode & 64) != 0 ? 3 : 0;
    // By position, 0L goes to end and the chosen point to size; colorFilter is always null.
    drawscope.drawLine(start, 0L, l, strokeWidth, fill, null, i1);
  }
  static void drawCircleDefault(final DrawScopeHolder drawscopeholder, final long color, final float radius) {
    // Draws straight on the holder's canvas at the scope center with a paint set to Fill, alpha 1,
    // no filter and blend mode 3.
    final long center = drawscopeholder.drawScope.getCenter();
    final var fill = Fill.INSTANCE;
    final CanvasDrawScope cvscope = drawscopeholder.drawScope;
    cvscope.drawParams.canvas.drawCircle(radius, center, CanvasDrawScope.configurePaint(cvscope, color, fill, 1.0F, null, 3));
  }
  static void drawImageDefault(final DrawScope drawscope, final Path image, final Brush srcOffset, final float alpha, final Stroke style, final int blendMode) {
    // blendMode is again the mask: bit 4 sets alpha 1, bit 8 swaps the given Stroke for Fill, bit
    // 32 picks blend mode 3, otherwise 0.
    final var f1 = (blendMode & 4) != 0 ? 1.0F : alpha;
    final DrawStyle fill = (blendMode & 8) != 0 ? Fill.INSTANCE : style;
    final var i1 = (blendMode & 32) != 0 ? 3 : 0;
    drawscope.drawImage(image, srcOffset, f1, fill, null, i1);
  }

  // покомпонентная разность двух пар float, упакованных в long
  static long subtractOffsets(long offset, long other) {
    // Unpacks x from the high 32 bits; for example (5f, 2f) minus (1f, 1f) packs (4f, 1f).
    final var x = Float.intBitsToFloat((int) (offset >> 32)) - Float.intBitsToFloat((int) (other >> 32));
    final var y = Float.intBitsToFloat((int) (offset & 0x00000000ffffffffL)) - Float.intBitsToFloat((int) (other & 0x00000000ffffffffL));
    // The y bits are masked so a negative int does not sign-extend over x.
    return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0x00000000ffffffffL;
  }
}
