/*
 * An immutable circle given by a start point and a radius. It has value equality over the three
 * floats and a hash code built from the same fields.
 */
package app.removebg.editor;

import util.HashUtils;

public final class Circle extends Shape {
   public final float startX;
   public final float startY;
   public final float radius;

   public Circle(float startX, float startY, float radius) {
      this.startX = startX;
      this.startY = startY;
      this.radius = radius;
   }

   @Override
   public final String toString() {
      // Builds the text in a StringBuilder; HashUtils.appendAndBuild receives the radius and the
      // closing parenthesis to finish it.
      return HashUtils.appendAndBuild(new StringBuilder("Point(startX=").append(this.startX).append(", startY=").append(this.startY).append(", radius="),
            this.radius, ")");
   }

   @Override
   public final int hashCode() {
      // Same scheme as the other shapes: startX times 31, startY mixed in through HashUtils,
      // radius added last.
      int result = Float.hashCode(this.startX) * 31;
      result = HashUtils.mixFloatHash(this.startY, result, 31);
      return Float.hashCode(this.radius) + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Circle)) {
         return false;
      }
      Circle circle = (Circle) other;
      // Float.compare makes NaN match itself and separates 0.0f from -0.0f, which keeps equals
      // consistent with Float.hashCode.
      if (Float.compare(this.startX, circle.startX) != 0) {
         return false;
      }
      if (Float.compare(this.startY, circle.startY) != 0) {
         return false;
      }
      return Float.compare(this.radius, circle.radius) == 0;
   }
}
