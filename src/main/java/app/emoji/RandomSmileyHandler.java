/*
 * Each message spawns one falling smiley on the FallingEmojiActivity, picked from a fixed
 * three-entry drawable array, sized 80, 100 or 110 dp, and placed above the top edge at a random
 * x. It is added to the owner's mainLayout and emojiViews, and a five-second accelerating 0-to-1
 * animation sends its frames to a FallYListenerRandomX.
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

final class RandomSmileyHandler
        extends Handler
{
    FallingEmojiActivity owner;

    RandomSmileyHandler(FallingEmojiActivity activity)
    {
        this.owner = activity;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // ao3a appears twice, so it is picked with probability 2/3 and ao1a with 1/3.
        final int[] smileyDrawables = new int[] { R.drawable.ao1a, R.drawable.ao3a, R.drawable.ao3a };

        int index = new Random().nextInt(smileyDrawables.length);
        Drawable drawable = this.owner.getResources().getDrawable(smileyDrawables[index]);
        ImageView iv = (ImageView)this.owner.inflater.inflate(R.layout.ani_image_view, null);
        iv.setImageDrawable(drawable);
        this.owner.mainLayout.addView(iv);
        this.owner.emojiViews.add(iv);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // nextInt(3) matches the three entries of fallSizes, so the index stays in range.
        int sizeIndex = new Random().nextInt(3);
        final int[] fallSizes = { 80, 100, 110 };
        final int size = fallSizes[sizeIndex];
        // dp to pixels: 110 at density 2 gives 220 pixels.
        params.width = ((int)(size * this.owner.density));
        params.height = ((int)(size * this.owner.density));
        // x is drawn from [0, screenWidth + 100); for a 1080-pixel screen that is 0 to 1179, so
        // some views begin off the right edge.
        params.setMargins(new Random().nextInt(this.owner.screenWidth + 100), -params.height, 0, 0);


        iv.setPivotX(params.width / 2);
        iv.setPivotY(params.height / 2);

        Random r=new Random();

        // A 0 to 9 ms start delay, drawn independently for each view.
        long delay = r.nextInt(10);

        ValueAnimator motionAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        motionAnimator.setDuration(5000L);
        motionAnimator.setInterpolator(new AccelerateInterpolator());
        motionAnimator.setStartDelay(delay);
        motionAnimator.addUpdateListener(new FallYListenerRandomX(this, iv));
        motionAnimator.start();
    }
}
