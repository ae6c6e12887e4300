/*
 * Each message spawns one falling emoji in FallingEmojiActivity; the message content is ignored.
 * The handler picks a random image from abDrawableIds, inflates a view, adds it to mainLayout and
 * emojiViews, and gives it a random size from emojiSizes scaled by density. It starts the view
 * just above the top edge at a random x, then runs a 5-second accelerating animation from 0 to 1.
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

final class SpawnHandler extends Handler {
	FallingEmojiActivity activity;

	SpawnHandler(FallingEmojiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// abDrawableIds must be non-empty, because nextInt(0) throws.
		int randomPosition = new Random().nextInt(activity.abDrawableIds.length);
		Drawable drawable = activity.getResources().getDrawable(activity.abDrawableIds[randomPosition]);

		final ImageView imageView = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		imageView.setImageDrawable(drawable);

		// Adding the view first gives it default RelativeLayout params, which the cast below
		// relies on.
		activity.mainLayout.addView(imageView);
		activity.emojiViews.add(imageView);

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// An index from 0 to 3, so emojiSizes needs at least four entries; for example 50 dp × 2.0
		// = 100 px.
		final int randomSizePosition = new Random().nextInt(4);
		
		final int randomSize = activity.emojiSizes[randomSizePosition];
		params.width = (int) (randomSize  * activity.density);
		params.height = (int) (randomSize  * activity.density);
		
		final int randomStartX = new Random().nextInt(activity.screenWidth + 100);
		// A negative top margin of one full height keeps the view hidden above the top until it
		// moves.
		final int startY = -params.height;
		params.setMargins(randomStartX, startY, 0, 0);
		imageView.setPivotX(params.width / 2);
		imageView.setPivotY(params.height / 2);

		// A 0–9 ms start delay staggers emojis spawned in quick succession.
		long randomDelay = new Random().nextInt(10);

		// The 0→1 value is handed to RotateFallListener2, which positions the view.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(5000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(randomDelay);
		animator.addUpdateListener(new RotateFallListener2(this, imageView));
		animator.start();
	}

}
