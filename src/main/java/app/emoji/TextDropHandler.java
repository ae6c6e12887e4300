/*
 * Each message drops one line of text on the FallingEmojiActivity2: the handler inflates a text
 * view with the "porks.ttf" font, colors it from a five-entry palette chosen by the constructor's
 * color index, adds it to mainLayout and fallingViews at a random x above the top, and runs a
 * five-second accelerating 0-to-1 animation whose frames go to a TextFallListener.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralin.fallingemo.R;

import java.util.Random;

final class TextDropHandler
        extends Handler
{
    /**
     * Index into the five-color palette in handleMessage; values 0 to 4 select a color.
     */
    private final int color;
    private final String text;
    FallingEmojiActivity2 owner;

    TextDropHandler(FallingEmojiActivity2 activity, int color, String text)
    {
        this.owner = activity;
        this.color = color;
        this.text = text;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        TextView textView = (TextView)this.owner.inflater.inflate(R.layout.text_view, null);
        // The font is read from assets again for every spawned view.
        textView.setTypeface(Typeface.createFromAsset(this.owner.getApplicationContext().getAssets(), "porks.ttf"));
        try
        {
            // Colors are ARGB ints, so the negative values are the opaque ones.
            int[] colors = new int[] { -11251, -16664833, -65035, -65230, -40447 };
            textView.setTextColor(colors[this.color]);
        }
        catch (Exception localException)
        {
            // an out-of-range color index keeps the default text color
        }
        textView.setText(this.text);

        owner.mainLayout.addView(textView);
        this.owner.fallingViews.add(textView);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        // x lies in [0, screenWidth / 2), so text starts in the left half; a screenWidth below 2
        // makes nextInt throw. The fixed -100 pixel top margin is not scaled by density.
        params.setMargins(new Random().nextInt(this.owner.screenWidth / 2), -100, 0, 0);
        textView.setPivotX(textView.getWidth() / 2);
        textView.setPivotY(textView.getHeight() / 2);

        ValueAnimator motionAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        motionAnimator.setDuration(5000L);
        motionAnimator.setInterpolator(new AccelerateInterpolator());
        motionAnimator.setStartDelay(0);
        motionAnimator.addUpdateListener(new TextFallListener(this, textView));
        motionAnimator.start();
    }
}
