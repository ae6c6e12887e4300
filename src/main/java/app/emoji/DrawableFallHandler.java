/*
 * Spawns one falling image for each handled message, showing the single Drawable given at
 * construction. Each call inflates an ImageView, adds it to the host's root layout and
 * fallingViews list, picks one of four sizes and a left margin within the left three quarters of
 * the screen, and starts it just above the top edge. A five-second accelerating animator then
 * moves it through DrawableFallListener.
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

final class DrawableFallHandler extends Handler {

    FallingAnimationActivity host;

    /**
     * The same Drawable instance is set on every spawned ImageView.
     */
    private final Drawable drawable;

    DrawableFallHandler(FallingAnimationActivity activity, Drawable d) {
        this.host = activity;
        this.drawable = d;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        final ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
        image.setImageDrawable(drawable);

        host.rootLayout.addView(image);

        host.fallingViews.add(image);

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        int midScreen = host.screenWidth / 2;
        // The bound is 1.5 times half the width: on a 1080 px screen midScreen is 540, the bound
        // is 810 and the margin is 0 to 809 px. screenWidth must be at least 2, or nextInt throws.
        int marginLeft = new Random().nextInt(midScreen / 2 + midScreen);
        // (width,height)
        int[] sizes = {70, 80, 90, 100};
        // Picks 70, 80, 90 or 100 dp with equal chance; a 90 dp pick at density 2 gives a 180 px
        // square.
        int rand = new Random().nextInt(4);
        int size = sizes[rand];
        params.width = (int) (size * host.density);
        params.height = (int) (size * host.density);
        // Margin left Margin Top
        params.setMargins(marginLeft, -params.height, 0, 0);
        // Pivot at the centre
        image.setPivotX((params.width / 2));
        image.setPivotY((params.height / 2));

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(5000);
        animator.setInterpolator(new AccelerateInterpolator());
        // Starts at once, with no random delay.
        animator.setStartDelay(0);
        animator.addUpdateListener(new DrawableFallListener(this, image));
        animator.start();
    }
}
