/*
 * Each message adds one small snowflake image to the FallingAnimationActivity's rootLayout and
 * fallingViews list, sizes it at 10 dp, puts it just above the top edge at a random x, and starts
 * a three-second accelerating 0-to-1 animation whose updates go to a DropFallListener. The owner's
 * inflater, rootLayout, fallingViews, screenWidth and density are read on every message.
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

final class SnowflakeScreenHandler
        extends Handler
{
    FallingAnimationActivity owner;

    SnowflakeScreenHandler(FallingAnimationActivity activity)
    {
        this.owner = activity;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        Drawable drawable = this.owner.getResources().getDrawable(R.drawable.ap2a);
        ImageView iv = (ImageView)this.owner.inflater.inflate(R.layout.ani_image_view, null);
        iv.setImageDrawable(drawable);
        owner.rootLayout.addView(iv);
        this.owner.fallingViews.add(iv);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // Fixed 10 dp square: 20 pixels at density 2.
        params.width = ((int)(10.0F * this.owner.density));
        params.height = ((int)(10.0F * this.owner.density));
        // For a 720-pixel screen x ranges 0 to 819; the top margin of minus the height keeps the
        // flake off-screen at first.
        params.setMargins(new Random().nextInt(this.owner.screenWidth + 100), -params.height, 0, 0);
        iv.setPivotX(params.width / 2);
        iv.setPivotY(params.height / 2);

        Random r=new Random();
        // Start delay of 0 to 9 ms.
        long delay = r.nextInt(10);
        long duration = 3000;
        ValueAnimator motionAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        motionAnimator.setDuration(duration);
        motionAnimator.setInterpolator(new AccelerateInterpolator());
        motionAnimator.setStartDelay(delay);
        motionAnimator.addUpdateListener(new DropFallListener(this, iv));
        motionAnimator.start();
    }
}
