/*
 * Each message creates one falling image on the SmileyAnimActivity: a random drawable from the
 * owner's smileyDrawablesH, one of the owner's fallSizes, and a random x, then a five-second
 * accelerating 0-to-1 animation fed to a RandomEmojiFallListener. The view is added to the owner's
 * layout and fallingViews list.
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

final class RandomEmojiHandler
        extends Handler
{
    SmileyAnimActivity owner;

    RandomEmojiHandler(SmileyAnimActivity activity)
    {
        this.owner = activity;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // An empty smileyDrawablesH makes nextInt throw IllegalArgumentException.
        int index = new Random().nextInt(owner.smileyDrawablesH.length);
        Drawable drawable = this.owner.getResources().getDrawable(owner.smileyDrawablesH[index]);
        ImageView iv = (ImageView)this.owner.inflater.inflate(R.layout.ani_image_view, null);
        iv.setImageDrawable(drawable);
        this.owner.layout.addView(iv);
        this.owner.fallingViews.add(iv);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // Index is 0 to 3, so the owner's fallSizes must hold at least four entries or the lookup
        // below throws.
        int sizeIndex = new Random().nextInt(4);

        final int size = owner.fallSizes[sizeIndex];
        // The chosen dp size times density: 80 at density 1.5 gives 120 pixels.
        params.width = ((int)(size * this.owner.density));
        params.height = ((int)(size * this.owner.density));
        // x in [0, screenWidth + 100) may push the view past the right edge; the negative top
        // margin starts it just above the screen.
        params.setMargins(new Random().nextInt(this.owner.screenWidth + 100), -params.height, 0, 0);

        iv.setPivotX(params.width / 2);
        iv.setPivotY(params.height / 2);
        Random r=new Random();
        // Delay of 0 to 9 ms before the fall begins.
        long delay = r.nextInt(10);

        long duration = 5000;
        ValueAnimator motionAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        motionAnimator.setDuration(duration);
        motionAnimator.setInterpolator(new AccelerateInterpolator());
        motionAnimator.setStartDelay(delay);
        motionAnimator.addUpdateListener(new RandomEmojiFallListener(this, iv));
        motionAnimator.start();
    }
}
