/*
 * Drops the one drawable given at construction, adding one image view per message to the
 * SmileyAnimActivity layout and tracking it in fallingViews. Each view gets a random size of 70,
 * 80, 90 or 100 dp and starts just above the top edge. It then falls under a 5-second accelerating
 * animator that ImageFallUpdater applies, with no start delay.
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

final class DrawableRainHandler extends Handler {
    SmileyAnimActivity activity;
    private final Drawable drawable;

    DrawableRainHandler(SmileyAnimActivity smileyAnimActivity, Drawable drawable) {
        this.activity = smileyAnimActivity;
        this.drawable = drawable;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        ImageView view = (ImageView) this.activity.inflater.inflate(R.layout.ani_image_view, null);
        view.setImageDrawable(this.drawable);
        activity.layout.addView(view);
        activity.fallingViews.add(view);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int halfWidth = activity.screenWidth / 2;
        // With screenWidth 1080, halfWidth is 540 and the bound is 270 + 540 = 810, so images
        // start within the left three quarters. A screenWidth below 2 gives a bound of 0, which
        // nextInt rejects.
        int leftMargin = (new Random()).nextInt(halfWidth /2 + halfWidth);
        int sizeIndex = (new Random()).nextInt(4);
        int[] sizes = new int[]{70, 80, 90, 100};
        int size = sizes[sizeIndex];
        layoutParams.width = (int) ((float) size * activity.density);
        layoutParams.height = (int) ((float) size * activity.density);
        layoutParams.setMargins(leftMargin, -layoutParams.height, 0, 0);
        view.setPivotX((float) (layoutParams.width / 2));
        view.setPivotY((float) (layoutParams.height / 2));
        long startDelay = 0;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(5000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ImageFallUpdater(this, view));
        animator.start();
    }
}
