/*
 * Spawns one falling emoji for each message on the host FallingEmojiActivity. It picks a random id
 * from ahDrawableIds, inflates an ImageView, adds it to mainLayout and emojiViews, makes it square
 * from a random emojiSizes entry in pixels, and sets margins that put it above the top at a random
 * column. A 5000 ms accelerating ValueAnimator from 0 to 1 then feeds AhSpawnFallListener, built
 * from this handler and the view. That listener reads the host's screenBounds and density on every
 * frame, so those must be set, along with inflater, mainLayout and screenWidth, before a message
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

/**
 * Handler that spawns one emoji from ahDrawableIds for each message, animated by
 * AhSpawnFallListener; the message content is not read.
 */
final class AhSpawnHandler extends Handler {

    /**
     * Host activity. AhSpawnFallListener reaches screenBounds and density through this field, and
     * every spawn adds to the host's mainLayout and emojiViews.
     */
    FallingEmojiActivity host;

    /**
     * Receive param values into the handler class
     */
    AhSpawnHandler(FallingEmojiActivity activity) {
        // super() binds the handler to the looper of the constructing thread, so create it on a
        // thread that has one.
        super();
        host = activity;
    }

    /**
     * Business code for the handler to firing
     */
    @Override
    public final void handleMessage(Message msg) {
        // The base Handler method is empty, and the message is never inspected, so one message
        // means one emoji.
        super.handleMessage(msg);

        Drawable thisDraw;
        // An empty ahDrawableIds makes nextInt(0) throw.
        int drawableIndex = new Random().nextInt(host.ahDrawableIds.length);
        thisDraw = host.getResources().getDrawable(
                host.ahDrawableIds[drawableIndex]);

        //this requires a view object to use as a marker in the xml res file
        ImageView emojiView = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);

        // The inflated view has no layout params until addView supplies RelativeLayout defaults,
        // so the cast below must come after addView.
        emojiView.setImageDrawable(thisDraw);//LIGHT IT UP!

        //add our image as a smiley to the root layout
        host.mainLayout.addView(emojiView);

        //store a ref to the new emoji object we made in the list
        host.emojiViews.add(emojiView);

        //get the layout
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emojiView.getLayoutParams();

        //setup the layout
        int sizeIndex = new Random().nextInt(4); //use our sizes
        // sizeIndex comes from nextInt(4), so emojiSizes needs at least four entries.
        int baseDp = host.emojiSizes[sizeIndex];

        // dp to px, truncated: 60dp at density 1.5 gives 90px.
        lp.width = (int) (baseDp * host.density);
        // The same size sets both dimensions, so the view is square and the centre pivot below is
        // its real centre.
        lp.height = (int) (baseDp * host.density);
        // The left margin is random in [0, screenWidth + 100); the top margin of minus the height
        // starts the view above the layout.
        lp.setMargins(new Random().nextInt(host.screenWidth + 100), -lp.height, 0, 0);

        //define a pivot center to associate the center for the rotation of the obj
        emojiView.setPivotX(lp.width / 2);
        // Halving is integer division, so 90 px gives 45, but an odd width such as 91 px gives 45
        // as well.
        emojiView.setPivotY(lp.height / 2);

        // Start delay of 0 to 9 ms, over a 5000 ms run.
        long delay = new Random().nextInt(10);

        //STRARTTTT THE VALUE / SIGNAL
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.setDuration(5000);
        // Accelerating, so the fall speeds up toward the end.
        va.setInterpolator(new AccelerateInterpolator());
        // At most 9 ms of delay, so the fall begins almost as soon as the message is handled.
        va.setStartDelay(delay);

        //add the custom animation listener code to the va animation
        //notice, there is no hard link to the view to animate, as
        //it simply takes the view as a param of the event listener class
        va.addUpdateListener(new AhSpawnFallListener(this, emojiView));

        //user our custom animation code to drive the anim
        va.start();
    }
}
