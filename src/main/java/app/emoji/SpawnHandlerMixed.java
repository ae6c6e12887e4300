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
 * Handler that spawns one falling emoji for each message it handles; the message content is not
 * read.
 */
final class SpawnHandlerMixed extends Handler {

    /**
     * true draws from agDrawableIds, false from afDrawableIds; an empty array makes nextInt(0)
     * throw.
     */
    private final boolean useFirstSet;
    FallingEmojiActivity host;

    /**
     * Receive param values into the handler class
     */
    SpawnHandlerMixed(FallingEmojiActivity activity, boolean set1) {
        // super() binds the handler to the looper of the constructing thread, so create it on a
        // thread that has one.
        super();
        host = activity;
        useFirstSet = set1;
    }

    /**
     * Business code for the handler to firing
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        Drawable thisDraw;
        if (useFirstSet) {
            int drawableIndex = new Random().nextInt(host.agDrawableIds.length);
            thisDraw = host.getResources().getDrawable(
                    host.agDrawableIds[drawableIndex]);
        } else {
            int drawableIndex = new Random().nextInt(host.afDrawableIds.length);
            thisDraw = host.getResources().getDrawable(
                    host.afDrawableIds[drawableIndex]);
        }

        //this requires a view object to use as a marker in the xml res file
        ImageView emojiView = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
        // Inflated with a null root, the view has no layout params yet. The addView below gives it
        // the RelativeLayout defaults the later cast depends on, so addView must stay before that
        // cast.
        emojiView.setImageDrawable(thisDraw);

        //add our emoji to the root layout
        host.mainLayout.addView(emojiView);

        //store a ref to the new emoji object we made in the list
        host.emojiViews.add(emojiView);

        //get the layout
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emojiView.getLayoutParams();

        //setup the layout
        int sizeIndex = new Random().nextInt(4); //use our sizes
        // sizeIndex comes from nextInt(4), so emojiSizes needs at least four entries.
        int baseDp = host.emojiSizes[sizeIndex];

        // dp to px, truncated: 55dp at density 1.5 gives 82px.
        lp.width = (int) (baseDp * host.density);
        lp.height = (int) (baseDp * host.density);
        // The left margin is random in [0, screenWidth + 100). The negative top margin puts the
        // view just above the layout's top edge.
        lp.setMargins(new Random().nextInt(host.screenWidth + 100), -lp.height, 0, 0);

        //define a pivot center to associate the center for the rotation of the obj
        emojiView.setPivotX(lp.width / 2);
        emojiView.setPivotY(lp.height / 2);

        // Start delay of 0 to 9 ms.
        long delay = new Random().nextInt(10);


        // progress runs from 0 to 1 over 5000 ms; the accelerate interpolator makes the fall speed
        // up toward the end.
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.setDuration(5000);
        va.setInterpolator(new AccelerateInterpolator());
        va.setStartDelay(delay);

        //add the custom animation listener code to the va animation
        //notice, there is no hard link to the view to animate, as
        //it simply takes the view as a param of the event listener class
        va.addUpdateListener(new FallMotionListener(this, emojiView));

        //user our custom animation code to drive the 'fall'
        va.start();
    }
}
