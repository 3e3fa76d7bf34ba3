/*
 * Bounce enter animations for BaseDialog; BounceBottomEnter keeps DialogAnim's default 400 ms.
 */
package com.norvefen.fy.hy.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class BounceEnter {

  private BounceEnter() {
  }

  /** Rises from below, overshoots a little and settles, fading in. */
  public static class BounceBottomEnter extends DialogAnim {

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
      float d = view.getResources().getDisplayMetrics().density;
      // Translation is in dp scaled by density: at density 2 the view starts 500 px low,
      // overshoots to -40, dips back to 16 and lands at 0, while alpha reaches 1 in the first
      // third.
      set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f),
          ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 250 * d, -20 * d, 8 * d, 0f));
    }
  }
}
