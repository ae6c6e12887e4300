/*
 * Spawns one falling emoji each time a message reaches this handler. It inflates an image view,
 * adds it to the activity's root layout and to the tracked fallingViews list, and sizes it to 60
 * density-scaled pixels. The view is placed just above the top edge at a random x. A five-second
 * accelerating 0-to-1 animator then runs, and SlideUpdateListener applies its updates to move the
 * view.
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

final class FixedSpawnHandler extends Handler {
   FallingAnimationActivity activity;

   FixedSpawnHandler(FallingAnimationActivity activity) {
      this.activity = activity;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      // With one drawable id, the random index is always 0, so every spawn shows the same image.
      // Adding ids to this array widens the choice.
      int[] drawableIds = new int[]{R.drawable.aj1a};
      int randomIndex = (new Random()).nextInt(drawableIds.length);
      Drawable imageDrawable = this.activity.getResources().getDrawable(drawableIds[randomIndex]);
      ImageView smallEmoji = (ImageView)this.activity.inflater.inflate(R.layout.ani_image_view, null);
      smallEmoji.setImageDrawable(imageDrawable);
      this.activity.rootLayout.addView(smallEmoji);
      this.activity.fallingViews.add(smallEmoji);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)smallEmoji.getLayoutParams();
      params.width = (int)(60.0F * activity.density);
      params.height = (int)(60.0F * activity.density);
      // A top margin of minus the height starts the view fully above the screen. The left margin
      // ranges from 0 to screenWidth + 99.
      params.setMargins((new Random()).nextInt(activity.screenWidth + 100), -params.height, 0, 0);
      smallEmoji.setPivotX(params.width / 2);
      smallEmoji.setPivotY(params.height / 2);
      // The start delay is only 0 to 9 milliseconds.
      int delay = (new Random()).nextInt(10);
      ValueAnimator valAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      valAnim.setDuration(5000L);
      valAnim.setInterpolator(new AccelerateInterpolator());
      valAnim.setStartDelay((long)delay);
      valAnim.addUpdateListener(new SlideUpdateListener(this, smallEmoji));
      valAnim.start();
   }
}
