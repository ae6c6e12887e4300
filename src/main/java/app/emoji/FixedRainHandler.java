/*
 * Each message drops one tiny image of a single fixed drawable into the SmileyAnimActivity layout
 * and tracks it in fallingViews. The view is 10 dp square and starts just above the top at a
 * random x. It falls over 3 seconds, faster than the 5-second rains, under an accelerating
 * animator that FixedRainFallUpdater applies.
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

final class FixedRainHandler extends Handler {
    SmileyAnimActivity activity;

    FixedRainHandler(SmileyAnimActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int drawableId = R.drawable.ap2a;
        Drawable drawable = this.activity.getResources().getDrawable(drawableId);
        ImageView view = (ImageView) this.activity.inflater.inflate(R.layout.ani_image_view, null);
        view.setImageDrawable(drawable);
        activity.layout.addView(view);
        activity.fallingViews.add(view);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // At density 3.0 this gives 30 px, so the pivot set below is 15 px, the centre.
        layoutParams.width = (int) (10.0F * this.activity.density);
        layoutParams.height = (int) (10.0F * this.activity.density);
        // x ranges from 0 to screenWidth + 99 px, and nextInt requires screenWidth + 100 to be
        // positive.
        layoutParams.setMargins((new Random()).nextInt(this.activity.screenWidth + 100), -layoutParams.height, 0, 0);
        view.setPivotX((float) (layoutParams.width / 2));
        view.setPivotY((float) (layoutParams.height / 2));
        // The start is delayed by 0 to 9 ms, chosen at random for each view.
        long startDelay = (long) (new Random()).nextInt(10);
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(3000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new FixedRainFallUpdater(this, view));
        animator.start();
    }
}
