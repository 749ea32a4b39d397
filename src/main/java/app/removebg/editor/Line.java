/*
 * An immutable line segment given by start and end coordinates. It has value equality over all
 * four floats and a hash code built from the same four fields.
 */
package app.removebg.editor;

import util.HashUtils;

public final class Line extends Shape {
   public final float startX;
   public final float startY;
   public final float endX;
   public final float endY;

   public Line(float startX, float startY, float endX, float endY) {
      this.startX = startX;
      this.startY = startY;
      this.endX = endX;
      this.endY = endY;
   }

   @Override
   public final String toString() {
      return "Line(startX=" + this.startX + ", startY=" + this.startY + ", endX=" + this.endX + ", endY=" + this.endY + ")";
   }

   @Override
   public final int hashCode() {
      // The hash starts from startX, HashUtils.mixFloatHash folds in startY and endX with factor
      // 31, and endY is added last, so every field that equals compares feeds the hash.
      int result = Float.hashCode(this.startX) * 31;
      result = HashUtils.mixFloatHash(this.startY, result, 31);
      result = HashUtils.mixFloatHash(this.endX, result, 31);
      return Float.hashCode(this.endY) + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Line)) {
         return false;
      }
      Line line = (Line) other;
      // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, so equal lines
      // also get equal Float.hashCode contributions.
      if (Float.compare(this.startX, line.startX) != 0) {
         return false;
      }
      if (Float.compare(this.startY, line.startY) != 0) {
         return false;
      }
      if (Float.compare(this.endX, line.endX) != 0) {
         return false;
      }
      return Float.compare(this.endY, line.endY) == 0;
   }
}
