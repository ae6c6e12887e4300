/*
 * Each message drops one 10 dp snowflake image on the FallingEmojiActivity: the handler inflates a
 * view, adds it to mainLayout and emojiViews, places it just above the top edge at a random x, and
 * runs a three-second accelerating 0-to-1 animation whose frames go to a FallYListener. The
 * owner's inflater, mainLayout, emojiViews, screenWidth and density must be set first.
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

final class SnowflakeDropHandler
        extends Handler
{
    FallingEmojiActivity owner;

    SnowflakeDropHandler(FallingEmojiActivity activity)
    {
        this.owner = activity;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Drawable drawable = this.owner.getResources().getDrawable(R.drawable.ap2a);
        ImageView iv = (ImageView)this.owner.inflater.inflate(R.layout.ani_image_view, null);
        iv.setImageDrawable(drawable);
        this.owner.mainLayout.addView(iv);
        this.owner.emojiViews.add(iv);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // 10 dp times density, e.g. 30 pixels at density 3.
        params.width = ((int)(10.0F * this.owner.density));
        params.height = ((int)(10.0F * this.owner.density));
        // x in [0, screenWidth + 100); screenWidth must exceed -100 or nextInt throws.
        params.setMargins(new Random().nextInt(this.owner.screenWidth + 100), -params.height, 0, 0);


        iv.setPivotX(params.width / 2);
        iv.setPivotY(params.height / 2);

        Random r=new Random();

        // 0 to 9 ms delay before this flake starts falling.
        long delay = r.nextInt(10);
        // Three seconds, shorter than the five used for the larger images.
        long duration = 3000;
        ValueAnimator motionAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        motionAnimator.setDuration(duration);
        motionAnimator.setInterpolator(new AccelerateInterpolator());
        motionAnimator.setStartDelay(delay);
        motionAnimator.addUpdateListener(new FallYListener(this, iv));
        motionAnimator.start();
    }
}
