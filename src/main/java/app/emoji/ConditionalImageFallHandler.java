/*
 * Spawns one falling emoji image for each handled message. It picks one of two four-image sets by
 * the constructor flag, inflates an ImageView and adds it to the host activity's root layout and
 * its fallingViews list. It then sizes the image from emojiSizes, places it just above the top
 * edge and starts a five-second accelerating animator whose frames ConditionalImageFallUpdater
 * applies. The handler keeps no per-message state; each call reads the host's inflater, density,
 * screenWidth and emojiSizes, which must be set before the first message arrives.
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

final class ConditionalImageFallHandler extends Handler {

    FallingAnimationActivity host;

    /**
     * Fixed at construction; it selects the drawable set for every image this handler spawns.
     */
    private final boolean useAltImages;

    ConditionalImageFallHandler(FallingAnimationActivity activity, boolean useAltImages) {
        super();
        this.host = activity;
        this.useAltImages = useAltImages;
    }

    /**
     * The message's fields are never read: any message, whatever it carries, produces one view.
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        Drawable d;
        if(useAltImages) {
         final int[] images = {
                R.drawable.ad1a,
                R.drawable.ad2a,
                R.drawable.ad3a,
                R.drawable.ad4a
        };
        // nextInt(4) returns 0 to 3, so each of the four drawables is equally likely.
        int i = new Random().nextInt(images.length);
        d = host.getResources().getDrawable(images[i]);
        }
        else {
            final int[] images = {
                    R.drawable.al5a,
                    R.drawable.al6a,
                    R.drawable.al3a,
                    R.drawable.al4a
            };
            int i = new Random().nextInt(images.length);
            d = host.getResources().getDrawable(images[i]);
        }
        final ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
        image.setImageDrawable(d);

        // Inflating with a null parent leaves the view without layout params, and addView supplies
        // the parent's defaults, so addView must come before getLayoutParams; the cast expects the
        // parent to be a RelativeLayout.
        host.rootLayout.addView(image);

        host.fallingViews.add(image);

        // emojiSizes needs at least 4 entries for nextInt(4). The left margin may reach screenWidth +
        // 99, past the right edge, and a top margin of -height starts the image just above.
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) image.getLayoutParams();
        // (width,height)
        int size = host.emojiSizes[new Random().nextInt(4)];
        // Sizes are in dp and are truncated to pixels, e.g. 45 dp at density 1.5 is 67 px, and the
        // pivot below becomes 33.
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
        // The default AccelerateInterpolator squares elapsed time, so at 2.5 s the updater sees
        // 0.25 and the image speeds up as it falls.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ConditionalImageFallUpdater(this, image));
        animator.start();
    }
}
