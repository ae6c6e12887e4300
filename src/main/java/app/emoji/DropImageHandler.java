/*
 * Each message the handler receives spawns one image view showing the given drawable just above
 * the top of the owner's root layout, gives it a random horizontal position and size, and starts a
 * five-second accelerating animation from 0 to 1 whose frames go to a DropImageFallListener. The
 * view is also added to the owner's fallingViews list. The owner's inflater, rootLayout,
 * fallingViews, screenWidth and density are all read here, so they must be set before any message
 * is sent.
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

final class DropImageHandler
        extends Handler
{
    private final Drawable drawable;
    FallingAnimationActivity owner;

    DropImageHandler(FallingAnimationActivity activity, Drawable drawable)
    {
        this.owner = activity;
        this.drawable = drawable;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        ImageView imageView = (ImageView)this.owner.inflater.inflate(R.layout.ani_image_view, null);
        imageView.setImageDrawable(this.drawable);
        this.owner.rootLayout.addView(imageView);
        this.owner.fallingViews.add(imageView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        int w = this.owner.screenWidth / 2;
        // x falls in [0, w + w/2), about three quarters of the screen width: for screenWidth 1080,
        // w is 540 and x ranges 0 to 809.
        int x = new Random().nextInt(w + w / 2);
        int i = new Random().nextInt(4);
        int size = new int[] { 70, 80, 90, 100 }[i];
        // Size is in dp scaled by density: choosing 90 at density 2 gives a 180-pixel square.
        lp.width = ((int)(size * this.owner.density));
        lp.height = ((int)(size * this.owner.density));
        // A top margin of minus the height starts the view just above the visible area, so it
        // enters from the top.
        lp.setMargins(x, -lp.height, 0, 0);
        imageView.setPivotX(lp.width / 2);
        imageView.setPivotY(lp.height / 2);
        long delay = 0L;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        animator.setDuration(5000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);
        animator.addUpdateListener(new DropImageFallListener(this, imageView));
        animator.start();
    }
}
