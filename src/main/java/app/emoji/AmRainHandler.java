/*
 * Builds one small falling image per message, choosing between two drawables and among sizes of
 * 10, 15 or 20 dp. The view is added to rootLayout and fallingViews, then placed just off the top
 * edge at a random x and handed to AmRainFallUpdater under a 5-second accelerating animator. For
 * "am" names the activity posts a message every 50 ms, so about twenty views start each second.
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

final class AmRainHandler extends Handler {
    FallingAnimationActivity activity;

    AmRainHandler(FallingAnimationActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int[] drawableIds = new int[]{R.drawable.am1a, R.drawable.am2a};
        int index = (new Random()).nextInt(drawableIds.length);
        Drawable drawable = this.activity.getResources().getDrawable(drawableIds[index]);
        ImageView view = (ImageView) this.activity.inflater.inflate(R.layout.ani_image_view, null);
        view.setImageDrawable(drawable);
        this.activity.rootLayout.addView(view);
        this.activity.fallingViews.add(view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int[] sizes = new int[]{10, 15, 20};
        int size = sizes[(new Random()).nextInt(sizes.length)];
        layoutParams.width = (int) ((float) size * this.activity.density);
        layoutParams.height = (int) ((float) size * this.activity.density);
        // The bound screenWidth + 100 lets x reach 99 px past the right edge, and nextInt needs
        // that bound to be positive.
        layoutParams.setMargins((new Random()).nextInt(this.activity.screenWidth + 100), -layoutParams.height, 0, 0);
        // The view has not been laid out yet, so the pivot comes from the size set above.
        view.setPivotX((float) (layoutParams.width / 2));
        view.setPivotY((float) (layoutParams.height / 2));
        // A delay of 0 to 9 ms staggers the starts slightly.
        long startDelay = (long) (new Random()).nextInt(10);
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(5000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new AmRainFallUpdater(this, view));
        animator.start();
    }
}
