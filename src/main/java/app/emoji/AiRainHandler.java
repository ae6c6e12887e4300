/*
 * Each message adds one falling image: it picks one of three drawables at random, inflates an
 * image view and sizes it from the activity's emojiSizes scaled by density. It then places the
 * view just above the top edge at a random x and runs a 5-second accelerating animator from 0 to 1
 * that AiRainFallUpdater applies to it. The activity's timer task posts a message every 100 ms,
 * and every view is kept in fallingViews.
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

final class AiRainHandler extends Handler {
    FallingAnimationActivity activity;

    AiRainHandler(FallingAnimationActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int[] drawableIds = new int[]{R.drawable.ai1a, R.drawable.ai2a, R.drawable.ai3a};
        int index = (new Random()).nextInt(drawableIds.length);
        Drawable drawable = this.activity.getResources().getDrawable(drawableIds[index]);
        ImageView view = (ImageView) this.activity.inflater.inflate(R.layout.ani_image_view, null);
        view.setImageDrawable(drawable);
        this.activity.rootLayout.addView(view);
        this.activity.fallingViews.add(view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int[] sizes = activity.emojiSizes;
        // The fixed bound of 4 requires emojiSizes to keep at least four entries.
        int size = sizes[(new Random()).nextInt(4)];
        // Sizes are in dp, so at density 2.0 an entry of 77 becomes 154 px, and the int cast drops
        // any fraction.
        layoutParams.width = (int) ((float) size * this.activity.density);
        layoutParams.height = (int) ((float) size * this.activity.density);
        // The left margin falls between 0 and screenWidth + 99 px, so some images start past the
        // right edge. A top margin of minus the height parks the view just out of sight above the
        // screen.
        layoutParams.setMargins((new Random()).nextInt(activity.screenWidth + 100), -layoutParams.height, 0, 0);
        view.setPivotX((float) (layoutParams.width / 2));
        view.setPivotY((float) (layoutParams.height / 2));
        long startDelay = (long) (new Random()).nextInt(10);
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(5000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new AiRainFallUpdater(this, view));
        animator.start();
    }
}
