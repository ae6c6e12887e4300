/*
 * Each message spawns one falling emoji in SmileyAnimActivity; the message content is ignored, so
 * whoever sends the messages sets the rate. The handler picks a random drawable from one of two
 * arrays, chosen by a flag fixed at construction. It inflates an ImageView, adds it to the
 * activity's layout and its fallingViews list, then sizes it and places it just above the top edge
 * at a random x. A 5-second accelerating animation from 0 to 1 is then started, and
 * DualEmojiFallListener applies each frame.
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

final class DualEmojiSpawnHandler extends Handler
{
	SmileyAnimActivity activity;
	/**
	 * Fixed for the handler's lifetime, so every emoji it spawns comes from the same array.
	 */
	private final boolean useFirstImages;

	DualEmojiSpawnHandler(SmileyAnimActivity activity, boolean useFirstImages)
	{
		this.activity = activity;
		this.useFirstImages = useFirstImages;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int resourcePosition;
		Drawable drawable;
		// true draws from smileyDrawablesG and false from smileyDrawablesF. The chosen array must
		// be non-empty, since nextInt(0) throws.
		if(useFirstImages)
		{
			resourcePosition = new Random().nextInt(activity.smileyDrawablesG.length);
			drawable = activity.getResources().getDrawable(activity.smileyDrawablesG[resourcePosition]);
		}
		else
		{
			resourcePosition = new Random().nextInt(activity.smileyDrawablesF.length);
			drawable = activity.getResources().getDrawable(activity.smileyDrawablesF[resourcePosition]);
		}
		// The view is inflated with no parent and has no layout params until addView supplies the
		// RelativeLayout defaults, so the getLayoutParams cast has to come after addView.
		final ImageView imageView = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		imageView.setImageDrawable(drawable);

		activity.layout.addView(imageView);
		activity.fallingViews.add(imageView);

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// nextInt(4) gives an index from 0 to 3, so fallSizes needs at least four entries.
		final int randomSizePosition = new Random().nextInt(4);
		final int randomSize = activity.fallSizes[randomSizePosition];
		// Size in dp times density gives pixels; for example 40 × 2.0 = 80 px for both width and
		// height.
		params.width = (int) (randomSize  * activity.density);
		params.height = (int) (randomSize  * activity.density);

		// x falls in 0 to screenWidth + 99, so some emojis start partly past the right edge.
		final int randomStartX = new Random().nextInt(activity.screenWidth + 100);
		// A negative top margin equal to the height places the view entirely above the layout's
		// top edge.
		final int startY = -params.height;
		params.setMargins(randomStartX, startY, 0, 0);
		// Putting the pivot at the centre makes any rotation spin the emoji about its middle.
		imageView.setPivotX(params.width / 2);
		imageView.setPivotY(params.height / 2);

		// The start delay is only 0–9 ms, which slightly staggers emojis spawned close together.
		final long randomDelay = new Random().nextInt(10);

		final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(5000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(randomDelay);
		animator.addUpdateListener(new DualEmojiFallListener(this, imageView));
		animator.start();
	}

}
