package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class FallAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
   private SpawnHandlerSingle emojiView;
   private final ImageView view;
   private int xOffset;

   FallAnimationUpdater(SpawnHandlerSingle smallEmoji, ImageView imageView) {
      this.emojiView = smallEmoji;
      this.view = imageView;
      // screenBounds.right must be positive, or nextInt throws.
      this.xOffset = (new Random()).nextInt(smallEmoji.host.screenBounds.right);
   }

   public final void onAnimationUpdate(ValueAnimator anim) {
      float val = ((Float)anim.getAnimatedValue()).floatValue();
      view.setTranslationX((float)(xOffset - 40) * val);
      // At val 1 the view is the screen height plus 150 dp down, past the bottom edge. With bottom
      // 1280 and density 2 that is 1580 px.
      view.setTranslationY(((float)(emojiView.host.screenBounds.bottom) + emojiView.host.density * 150.0F) * val);
   }
}
