/*
 * Rotates a view around the vertical axis between two angles, pivoting on a given center, while
 * moving it along z by a fixed depth of 300. The Camera is created in initialize, so
 * applyTransformation relies on that call having happened first.
 */
package com.dj.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
  private final float fromDegrees;
  private final float toDegrees;
  private final float centerX;
  private final float centerY;
  private final float depth;
  private final boolean reverse;
  private Camera camera;

  public FlipAnimation(float fromDegrees, float toDegrees,
      float centerX, float centerY, boolean reverse) {
    this.fromDegrees = fromDegrees;
    this.toDegrees = toDegrees;
    this.centerX = centerX;
    this.centerY = centerY;
    this.depth = 300;
    this.reverse = reverse;
  }

  @Override
  public final void initialize(int width, int height, int parentWidth,
      int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    camera = new Camera();
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation t) {
    final float fromDegrees = this.fromDegrees;
    // Linear interpolation: going from 0 to 90 degrees, time 0.5 gives 45 degrees.
    float degrees = fromDegrees + (toDegrees - fromDegrees * 1) * interpolatedTime;
    final float centerX = this.centerX;
    final float centerY = this.centerY;
    final Camera camera = this.camera;

    final Matrix matrix = t.getMatrix();

    camera.save();
    // In reverse the z offset grows from 0 to 300 over the run; otherwise it shrinks from 300 back
    // to 0.
    if (reverse) {
      camera.translate(0, 0, depth * interpolatedTime);
    } else {
      camera.translate(0, 0, depth * (1 - interpolatedTime));
    }
    camera.rotateY(degrees);
    camera.getMatrix(matrix);
    camera.restore();

    // Shifting to the origin before and back after makes the rotation pivot on the center point
    // instead of the top-left corner.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}
