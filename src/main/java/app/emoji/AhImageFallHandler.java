/*
 * Spawns one falling image for each message. It picks a random drawable from the host's
 * drawablesAh, inflates an ImageView, adds the view to rootLayout and fallingViews, sizes it
 * square from emojiSizes scaled by density, and places it just above the top at a random left
 * margin. A 5000 ms accelerating ValueAnimator from 0 to 1 then passes each frame's progress to
 * FallingEmojiUpdater, which is built from this handler and the image.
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
 * Each message spawns one image from the activity's drawablesAh array.
 */
final class AhImageFallHandler extends Handler {
    /**
     * Host activity that supplies the inflater, rootLayout, fallingViews, emojiSizes, density and
     * screenWidth read on every message.
     */
    FallingAnimationActivity host;

    AhImageFallHandler(FallingAnimationActivity activity) {
        // Binds the handler to the looper of the constructing thread, so messages are handled on
        // that thread.
        super();
        this.host = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The base version does nothing, and the message content is ignored.
        super.handleMessage(msg);
        // drawablesAh must be non-empty, since nextInt(0) throws.
        int i = new Random().nextInt(host.drawablesAh.length);
        Drawable d = host.getResources().getDrawable(host.drawablesAh[i]);
        ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
        image.setImageDrawable(d);
        // addView must come first, because the inflated view has no layout params until it is
        // added.
        host.rootLayout.addView(image);
        host.fallingViews.add(image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // emojiSizes needs at least 4 entries for nextInt(4).
        int size = host.emojiSizes[new Random().nextInt(4)];
        // The size is in dp and the pixel value is truncated, e.g. 25 at density 1.5 gives 37 px.
        params.width = ((int) (((float) size) * host.density));
        params.height = ((int) (((float) size) * host.density));
        // The left margin may run past the right edge by up to 99 px, and the image starts just
        // above the top.
        params.setMargins(new Random().nextInt(host.screenWidth + 100), -params.height, 0, 0);
        // Integer division runs before the float cast, so an odd width such as 37 px gives a pivot
        // of 18.
        image.setPivotX(((float) (params.width / 2)));
        image.setPivotY(((float) (params.height / 2)));
        // The start delay is 0 to 9 ms.
        long delay = new Random().nextInt(10);
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0f, 1f});
        animator.setDuration(5000);
        // Accelerating easing makes the fall start slowly and finish fast.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);
        animator.addUpdateListener(new FallingEmojiUpdater(this, image));
        animator.start();
    }
}
