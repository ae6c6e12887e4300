/*
 * Moves one falling image along a straight diagonal as the animated value grows. Translation
 * scales from zero up to a random x offset and to 150 density-scaled pixels past the host's bottom
 * bound.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class FallAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
   private SpawnHandlerSingle handler;
   private final ImageView view;
   private int xOffset;

   FallAnimationUpdater(SpawnHandlerSingle handler, ImageView imageView) {
      this.handler = handler;
      this.view = imageView;
      // nextInt throws unless screenBounds.right is positive, so the host's bounds must be
      // measured before this listener is built.
      this.xOffset = (new Random()).nextInt(handler.host.screenBounds.right);
   }

   public final void onAnimationUpdate(ValueAnimator anim) {
      float val = ((Float)anim.getAnimatedValue()).floatValue();
      // Example: xOffset 300 at value 0.5 gives translationX (300 - 40) * 0.5 = 130.
      view.setTranslationX((float)(xOffset - 40) * val);
      view.setTranslationY(((float)(handler.host.screenBounds.bottom) + handler.host.density * 150.0F) * val);
   }
}
