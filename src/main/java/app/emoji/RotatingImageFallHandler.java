/*
 * Spawns one small spinning image for each handled message for SmileyAnimActivity. It picks one of
 * two drawables, inflates an ImageView and adds it to the host's layout and fallingViews list. It
 * then sizes it to 10, 15 or 20 dp and places it above the top edge at a random left margin. A
 * five-second accelerating animator drives RotatingImageFallUpdater, which turns, drifts and drops
 * it.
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

final class RotatingImageFallHandler extends Handler {

    SmileyAnimActivity host;

    RotatingImageFallHandler(SmileyAnimActivity activity) {
        this.host = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        final int[] images = {
                R.drawable.am1a,
                R.drawable.am2a,
        };

        // nextInt(2) picks either drawable with equal chance.
        int i = new Random().nextInt(images.length);
        Drawable d = host.getResources().getDrawable(images[i]);

        final ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
        image.setImageDrawable(d);

        // addView must precede getLayoutParams, since the view inflated with a null parent gets
        // its RelativeLayout params only when added.
        host.layout.addView(image);

        host.fallingViews.add(image);

        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) image.getLayoutParams();
        // (width,height)
        int[] sizes = {10, 15, 20};
        // At density 3 the three sizes give squares of 30, 45 or 60 px.
        int size = sizes[new Random().nextInt(sizes.length)];
        params.width = (int) (size * host.density);
        params.height = (int) (size * host.density);
        // Margin left Margin Top
        params.setMargins(new Random().nextInt(host.screenWidth + 100), -params.height, 0, 0);

        // Pivot at the centre
        image.setPivotX((params.width / 2));
        image.setPivotY((params.height / 2));

        // Start delay of 0 to 9 ms.
        final long delay = new Random().nextInt(10);

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(5000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);
        // The updater reads screen size and density from this handler's host on each frame.
        animator.addUpdateListener(new RotatingImageFallUpdater(this, image));
        animator.start();
    }
}
