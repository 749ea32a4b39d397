/*
 * Canvas implementation whose every method throws UnsupportedOperationException, offered as one
 * shared instance. It can fill a slot where a Canvas reference is required, but any drawing,
 * clipping, transform, layer, save or restore, or Z toggling through it fails on the first call,
 * before any state could change.
 */
package app.drawing;

import androidx.core.app.k;

import geometry.Rect;

import graphics.Canvas;
import graphics.Image;
import graphics.Path;

/**
 * Холст-заглушка: любая операция бросает {@link UnsupportedOperationException}
 */
public final class EmptyPath implements Canvas {
  /**
   * The class holds no state, so this single object serves every caller.
   */
  public static final EmptyPath empty = new EmptyPath();

  @Override
  public void translate(final float dx, final float dy) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void clipPath(final Path path, final int clipOp) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawPath(final Path path, final k paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawRect(final float left, final float top, final float right, final float bottom, final k paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void clipRect(final float left, final float top, final float right, final float bottom, final int clipOp) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void scale(final float sx, final float sy) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void saveLayer(final Rect bounds, final k paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void save() {
    // save and restore both throw, so no save/restore pair can run on this canvas.
    throw new UnsupportedOperationException();
  }

  @Override
  public void restore() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawImageRect(final Image image, final long srcOffset, final long srcSize, final long dstOffset, final long dstSize, final k paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void enableZ() {
    // enableZ and disableZ both throw, so Z toggling around drawing fails as well.
    throw new UnsupportedOperationException();
  }

  @Override
  public void disableZ() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawCircle(final float radius, final long center, final k paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void concat(final float[] matrix) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawRoundRect(final float left, final float top, final float right, final float bottom, final float radiusX, final float radiusY, final k paint) {
    throw new UnsupportedOperationException();
  }
}
