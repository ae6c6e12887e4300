/*
 * For each message, inflates one image view with the drawable passed to the constructor, adds it
 * to the SmileyAnimActivity's layout and fallingViews list, and starts a five-second accelerating
 * 0-to-1 animation whose frames go to an ImageFallListener. The owner's inflater, layout,
 * fallingViews, screenWidth and density must be ready before messages arrive.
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

final class ImageDropHandler
        extends Handler
{
    private final Drawable drawable;
    SmileyAnimActivity owner;

    ImageDropHandler(SmileyAnimActivity activity, Drawable drawable)
    {
        this.owner = activity;
        this.drawable = drawable;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        ImageView imageView = (ImageView)this.owner.inflater.inflate(R.layout.ani_image_view, null);
        imageView.setImageDrawable(this.drawable);
        this.owner.layout.addView(imageView);
        this.owner.fallingViews.add(imageView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        int w = this.owner.screenWidth / 2;
        // Horizontal start lies in [0, 1.5 × screenWidth/2): for a 720-pixel screen, w is 360 and
        // x is 0 to 539.
        int x = new Random().nextInt(w + w / 2);
        int i = new Random().nextInt(4);
        int size = new int[] { 70, 80, 90, 100 }[i];
        // One of four dp sizes scaled by density, e.g. 100 at density 3 gives 300 pixels.
        lp.width = ((int)(size * this.owner.density));
        lp.height = ((int)(size * this.owner.density));
        // The negative top margin hides the view just above the top edge before it falls.
        lp.setMargins(x, -lp.height, 0, 0);
        imageView.setPivotX(lp.width / 2);
        imageView.setPivotY(lp.height / 2);
        long delay = 0L;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        animator.setDuration(5000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ImageFallListener(this, imageView));
        animator.start();
    }
}
