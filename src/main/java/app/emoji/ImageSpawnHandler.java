/*
 * Each message adds one falling image to the activity's root layout: it inflates an image view,
 * gives it one of four sizes, places it just above the top edge at a random x, and runs a 5-second
 * accelerating animator whose SwayFallListener moves it. Every new view is also recorded in the
 * activity's fallingViews list.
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

final class ImageSpawnHandler 
extends Handler {

	FallingAnimationActivity activity;

	ImageSpawnHandler(FallingAnimationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		final int[] animImages = { R.drawable.an1a };
		// With one entry nextInt(1) is 0, so the same drawable is used each time; more resources
		// in the array widen the choice.
		final int ranId = new Random().nextInt(animImages.length);
		final Drawable myDrawable = activity.getResources().getDrawable(animImages[ranId]);
		final ImageView iv = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		iv.setImageDrawable(myDrawable);
		activity.rootLayout.addView(iv);
		activity.fallingViews.add(iv);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv
				.getLayoutParams();
		// nextInt(4) gives 0 to 3, so emojiSizes needs at least four entries.
		int sizeIndex = new Random().nextInt(4);
		int size = activity.emojiSizes[sizeIndex];
		// Size in dp to pixels: a size of 40 at density 2 gives 80 px on each side.
		layoutParams.width = (int) (size * activity.density);
		layoutParams.height = (int) (size * activity.density);
		// The x margin ranges from 0 to screenWidth + 99, and a top margin of minus the height
		// starts the image just above the visible area.
		layoutParams.setMargins(new Random().nextInt(activity.screenWidth + 100),
				-layoutParams.height, 0, 0);
		// Pivot at the centre, so any rotation the listener applies turns the image about its
		// middle.
		iv.setPivotX(layoutParams.width / 2);
		iv.setPivotY(layoutParams.height / 2);
		// Start delay of 0 to 9 ms.
		long randomStartTimeOffset = new Random().nextInt(10);
		final ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
		va.setDuration(5000);
		va.setInterpolator(new AccelerateInterpolator());
		va.setStartDelay(randomStartTimeOffset);
		va.addUpdateListener(new SwayFallListener(this, iv));
		va.start();
	}
}
