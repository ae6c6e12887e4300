/*
 * Spawns one image for each message, picked at random from three fixed drawables. The view is
 * added to the host's rootLayout and fallingViews, made square from a local size table converted
 * by density, and placed just above the top at a random column. A 5000 ms accelerating
 * ValueAnimator from 0 to 1 then drives AkImageFallUpdater, which only moves the view down by the
 * host's displayRect.bottom plus 150 dp.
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

/**
 * Each message spawns one of three images, sized 40 to 60 dp, falling straight down.
 */
final class AkImageFallHandler extends Handler {

    /**
     * Host activity that supplies the inflater, rootLayout, fallingViews, density and screenWidth,
     * and that AkImageFallUpdater reads through this handler.
     */
    FallingAnimationActivity host;

    AkImageFallHandler(FallingAnimationActivity activity) {
        super();
        this.host = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The base Handler version does nothing, and the message content is ignored.
        super.handleMessage(msg);

        // Rebuilt on each message. Its length bounds the random pick.
        final int[] images = {
                R.drawable.ak1a,
                R.drawable.ak2a,
                R.drawable.ak3a,
        };

        int i = new Random().nextInt(images.length);
        Drawable d = host.getResources().getDrawable(images[i]);

        final ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
        image.setImageDrawable(d);

        // addView must come first, because the inflated view has no layout params until it is
        // added.
        host.rootLayout.addView(image);

        host.fallingViews.add(image);

        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) image.getLayoutParams();
        // (width,height)
        int[] sizes = {50, 60, 40, 55};
        // The bound of 4 must match sizes.length. A shorter array throws, and a longer one leaves
        // extra sizes unused.
        int rand = new Random().nextInt(4);
        int size = sizes[rand];
        // Sizes are in dp, e.g. 55 at density 2.0 gives 110 px.
        params.width = (int) (size * host.density);
        params.height = (int) (size * host.density);
        // Margin left Margin Top
        params.setMargins(new Random().nextInt(host.screenWidth + 100), -params.height, 0, 0);

        // Pivot at the centre
        image.setPivotX((params.width / 2));
        // Integer halving before the float conversion, so 110 px gives 55, while an odd 81 px
        // gives 40.
        image.setPivotY((params.height / 2));

        // The start delay is 0 to 9 ms.
        final long delay = new Random().nextInt(10);

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(5000);
        // The accelerating interpolator makes the drop start slowly and speed up toward the end.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);
        animator.addUpdateListener(new AkImageFallUpdater(this, image));
        animator.start();
    }
}
