/*
 * Spawns one falling, rotating image for each message, picked at random from three fixed
 * drawables. The view is added to the host's layout and fallingViews, made square from a random
 * fallSizes entry scaled by density, and placed just above the top at a random column. A 5000 ms
 * accelerating ValueAnimator from 0 to 1 then drives AiRotatingImageFallUpdater, which gets this
 * handler and the image. The updater reads the host's screenRect and density each frame.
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
 * Each message spawns one of three images that falls while rotating.
 */
final class AiRotatingImageFallHandler extends Handler {

    /**
     * Host activity, read on every message and by AiRotatingImageFallUpdater through this handler.
     */
    SmileyAnimActivity host;

    /**
     * There is no explicit super() call, but the implicit one still binds the handler to the
     * constructing thread's looper.
     */
    AiRotatingImageFallHandler(SmileyAnimActivity activity) {
        this.host = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The base version is empty, and the message content is not used.
        super.handleMessage(msg);

        // Rebuilt on every message. Its length bounds the random pick, so adding an id here widens
        // the choice with no other change.
        final int[] images = {
                R.drawable.ai1a,
                R.drawable.ai2a,
                R.drawable.ai3a,
        };

        int i = new Random().nextInt(images.length);
        Drawable d = host.getResources().getDrawable(images[i]);

        final ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
        image.setImageDrawable(d);

        // addView must come first, because the inflated view has no layout params until it is
        // added.
        host.layout.addView(image);

        host.fallingViews.add(image);

        // fallSizes needs at least 4 entries for nextInt(4). The left margin may reach screenWidth
        // + 99, and a top margin of -height starts the image just above.
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) image.getLayoutParams();
        // (width,height)
        int size = host.fallSizes[new Random().nextInt(4)];
        // Sizes are in dp, e.g. 30 at density 2.0 gives 60 px.
        params.width = (int) (size * host.density);
        params.height = (int) (size * host.density);
        // Margin left Margin Top
        params.setMargins(new Random().nextInt(host.screenWidth + 100), -params.height, 0, 0);

        // Pivot at the centre
        image.setPivotX((params.width / 2));
        // Integer division before the float conversion, so an odd width such as 45 px gives a
        // pivot of 22.
        image.setPivotY((params.height / 2));

        // The start delay is 0 to 9 ms.
        final long delay = new Random().nextInt(10);

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(5000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);
        animator.addUpdateListener(new AiRotatingImageFallUpdater(this, image));
        animator.start();
    }
}
