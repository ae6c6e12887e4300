/*
 * Each message drops one 60 dp emoji image: the handler inflates a view, adds it to the
 * FallingEmojiActivity's mainLayout and emojiViews list, places it above the top edge at a random
 * x, and drives a five-second accelerating 0-to-1 animation through a LargeDropListener, which
 * turns the fraction into downward translation. The owner's inflater, mainLayout, emojiViews,
 * screenWidth and density must be set before the first message.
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

final class LargeEmojiHandler
        extends Handler
{
    FallingEmojiActivity owner;

    LargeEmojiHandler(FallingEmojiActivity activity)
    {
        this.owner = activity;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // The array has one entry, so the random index below is 0 every time.
        final int[] smileyDrawables = new int[] { R.drawable.aj1a };
        int index = new Random().nextInt(smileyDrawables.length);
        Drawable drawable = this.owner.getResources().getDrawable(smileyDrawables[index]);
        ImageView iv = (ImageView)this.owner.inflater.inflate(R.layout.ani_image_view, null);
        iv.setImageDrawable(drawable);
        this.owner.mainLayout.addView(iv);
        this.owner.emojiViews.add(iv);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // Fixed 60 dp size, e.g. 120 pixels at density 2.
        params.width = ((int)(60.0F * this.owner.density));
        params.height = ((int)(60.0F * this.owner.density));
        // x lies in [0, screenWidth + 100), so some views start partly or fully past the right
        // edge.
        params.setMargins(new Random().nextInt(this.owner.screenWidth + 100), -params.height, 0, 0);
        iv.setPivotX(params.width / 2);
        iv.setPivotY(params.height / 2);

        Random r=new Random();

        // Start delay is 0 to 9 ms, slightly staggering views spawned in the same frame.
        long delay = r.nextInt(10);
        long duration = 5000;
        ValueAnimator motionAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        motionAnimator.setDuration(duration);
        motionAnimator.setInterpolator(new AccelerateInterpolator());
        motionAnimator.setStartDelay(delay);
        motionAnimator.addUpdateListener(new LargeDropListener(this, iv));
        motionAnimator.start();
    }
}
