/*
 * Zoom exit animations for BaseDialog; ZoomOutExit runs 250 ms instead of DialogAnim's default 400
 * ms.
 */
package com.norvefen.fy.hy.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ZoomExit {

  private ZoomExit() {
  }

  /** Shrinks towards the centre while fading out. */
  public static class ZoomOutExit extends DialogAnim {

    public ZoomOutExit() {
      duration = 250;
    }

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
      // The view ends at scale 0.3 and alpha 0; BaseDialog resets both to 1 once the dismiss is
      // done.
      set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.3f),
          ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.3f),
          ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
    }
  }
}
