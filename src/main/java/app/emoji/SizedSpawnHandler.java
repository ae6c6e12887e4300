/*
 * Spawns one falling emoji each time a message reaches this handler. It picks a random drawable
 * from the activity's drawablesAb and a random size from emojiSizes. The view is inflated, added
 * to the root layout and to the tracked fallingViews list, and placed just above the top edge. A
 * five-second accelerating 0-to-1 animator then runs, and RotateFallListener applies its updates.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obralin.fallingemo.R;

import java.util.Random;

final class SizedSpawnHandler extends Handler {
   FallingAnimationActivity activity;

   SizedSpawnHandler(FallingAnimationActivity activity) {
      this.activity = activity;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      // drawablesAb must be non-empty, or nextInt throws.
      int randomIndex = (new Random()).nextInt(activity.drawablesAb.length);
      Drawable imageDrawable = activity.getResources().getDrawable(activity.drawablesAb[randomIndex]);
      ImageView smallEmoji = (ImageView)activity.inflater.inflate(R.layout.ani_image_view, null);
      smallEmoji.setImageDrawable(imageDrawable);
      activity.rootLayout.addView(smallEmoji);
      activity.fallingViews.add(smallEmoji);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)smallEmoji.getLayoutParams();
      // Picks from the first four entries, so emojiSizes needs at least four.
      int sizeIndex = (new Random()).nextInt(4);
      // The view is always square. Example: size 40 at density 2.0 gives an 80-pixel side.
      params.width = (int)((float)activity.emojiSizes[sizeIndex] * activity.density);
      params.height = (int)((float)activity.emojiSizes[sizeIndex] * activity.density);
      // A top margin of minus the height hides the view just above the screen. The left margin
      // ranges from 0 to screenWidth + 99.
      params.setMargins((new Random()).nextInt(activity.screenWidth + 100), -params.height, 0, 0);
      // The division is integer before the cast, so an 81-pixel side pivots at 40, not 40.5.
      smallEmoji.setPivotX((float)(params.width / 2));
      smallEmoji.setPivotY((float)(params.height / 2));
      // The start delay is only 0 to 9 milliseconds.
      int delay = (new Random()).nextInt(10);
      ValueAnimator valAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      valAnim.setDuration(5000L);
      valAnim.setInterpolator(new AccelerateInterpolator());
      valAnim.setStartDelay((long)delay);
      valAnim.addUpdateListener(new RotateFallListener(this, smallEmoji));
      valAnim.start();
   }
}
