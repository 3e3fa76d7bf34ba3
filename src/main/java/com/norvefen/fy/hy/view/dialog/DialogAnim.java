package com.norvefen.fy.hy.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A dialog's enter or exit animation: property animators played together on the content view.
 */
public abstract class DialogAnim {

  protected long duration = 400;

  protected abstract void setAnimation(AnimatorSet set, View view);

  public Animator start(View view, Animator.AnimatorListener listener) {
    AnimatorSet set = new AnimatorSet();
    setAnimation(set, view);
    set.setDuration(duration);
    if (listener != null) {
      set.addListener(listener);
    }
    set.start();
    return set;
  }
}
