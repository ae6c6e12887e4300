/*
 * Spawns one falling text label for each handled message for SmileyAnimActivity. The text given at
 * construction carries a leading digit that picks the colour and a remainder that is displayed.
 * The label gets a font loaded from the app's assets and is added to the host's layout and
 * fallingViews list. It is placed 100 px above the top edge within roughly the left half of the
 * screen, and TextFallUpdater animates it for five seconds.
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

final class TextFallHandler extends Handler {

    SmileyAnimActivity host;

    /**
     * The first character is a colour index and the rest is the label, so "2Hello" shows Hello in
     * colors[2].
     */
    private final String text;

    TextFallHandler(SmileyAnimActivity activity, String text) {
        this.host = activity;
        this.text = text;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        final TextView tv = (TextView) host.inflater.inflate(R.layout.text_view, null);
        // The typeface is loaded from assets again on every message.
        final Typeface tf = Typeface.createFromAsset(host.getApplicationContext().getAssets(), "porks.ttf");
        tv.setTypeface(tf);
        try {
            // Only '0' to '4' pick a colour: '7' parses but overruns the five-entry array, and a
            // letter fails to parse; both exceptions end in the catch.
            int pId = Integer.parseInt("" + text.charAt(0));
            int[] colors = {
                    0xffffd40d,
                    0xff01b6ff,
                    0xffff01f5,
                    0xffff0132,
                    0xffff6201,
            };
            tv.setTextColor(colors[pId]);
        }
        catch (Exception nfe) {
            // No valid colour index in the first character: keep the default colour
        }
        // The first character is dropped whether or not it was a valid digit, so "Hello" shows
        // "ello".
        tv.setText(text.substring(1));

        // Adding before getLayoutParams gives the label the parent's default RelativeLayout
        // params, which inflating with a null parent does not.
        host.layout.addView(tv);

        host.fallingViews.add(tv);

        // nextInt(screenWidth / 2) + 2 gives a left margin of 2 to 541 px on a 1080 px screen;
        // screenWidth must be at least 2, or nextInt throws.
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) tv.getLayoutParams();
        // Margin left Margin Top
        params.setMargins(new Random().nextInt(host.screenWidth / 2) + 2, -100, 0, 0);

        // Pivot at the centre
        tv.setPivotX((tv.getWidth() / 2));
        tv.setPivotY((tv.getHeight() / 2));

        // No start delay.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(5000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(0);
        animator.addUpdateListener(new TextFallUpdater(this, tv));
        animator.start();
    }
}
