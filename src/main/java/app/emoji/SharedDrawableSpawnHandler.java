/*
 * Each message, whatever its what or data, adds a view to the activity's mainLayout and records it
 * in emojiViews. The view is sized and placed above the top edge, then dropped by a 0 to 1
 * animator whose SharedDrawableFallListener moves it. It runs on the Looper of the thread that
 * created this Handler.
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
 * Each message adds one view showing the shared drawable and lets it fall for 5 seconds.
 */
final class SharedDrawableSpawnHandler
extends Handler {

	FallingEmojiActivity activity;

	private final Drawable drawable;

	SharedDrawableSpawnHandler(FallingEmojiActivity activity, Drawable smDrawable) {
		super();
		this.activity = activity;
		drawable = smDrawable;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		final ImageView iv = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		// Every spawned view gets this same Drawable instance.
		iv.setImageDrawable(drawable);
		activity.mainLayout.addView(iv);
		activity.emojiViews.add(iv);
		// Read after addView: a view inflated with a null parent has no params until mainLayout
		// assigns them, and the cast needs mainLayout to supply RelativeLayout params.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv
				.getLayoutParams();
		int halfWidth = activity.screenWidth / 2;
		// The margin is random below three quarters of the screen width. For example, width 1080
		// gives base 540, bound 810, margin 0 to 809. Width must be at least 2.
		int leftMargin = new Random().nextInt(halfWidth + (halfWidth / 2));
		// Each of the four sizes is equally likely, and the same size is used for both sides, so
		// the view is square.
		int sizeIndex = new Random().nextInt(4);
		// Sizes are in dp, scaled by density; for example, 80 at density 2 is 160 px.
		int sizes[] = { 70, 80, 90, 100 };
		layoutParams.width = (int) (sizes[sizeIndex] * activity.density);
		layoutParams.height = (int) (sizes[sizeIndex] * activity.density);
		// The negative top margin places the view just above the top edge.
		layoutParams.setMargins(leftMargin, -layoutParams.height, 0, 0);
		iv.setPivotX(layoutParams.width / 2);
		iv.setPivotY(layoutParams.height / 2);
		long randomStartTimeOffset = 0;
		final ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
		va.setDuration(5000);
		// The default AccelerateInterpolator squares elapsed time: at 2.5 s of 5 s, progress is
		// 0.25, so the view has covered a quarter of its fall.
		va.setInterpolator(new AccelerateInterpolator());
		va.setStartDelay(randomStartTimeOffset);
		va.addUpdateListener(new SharedDrawableFallListener(this, iv));
		va.start();
	}
}
