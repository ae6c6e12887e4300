/*
 * Each message that reaches this handler spawns one falling image in a FallingEmojiActivity. The
 * flag given at construction picks the ad set or the al set, four drawables each, and one is
 * chosen at random. The image is added to mainLayout and emojiViews and sized from emojiSizes
 * times density. It then gets a 5-second accelerating 0-to-1 animator whose updates go to
 * FallingAdAlSetListener.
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

final class FallingAdAlSetHandler extends Handler {
	FallingEmojiActivity activity;
	FallingAdAlSetHandler(FallingEmojiActivity activity, boolean adSet) {
	super(); 
		this.activity = activity;
		this.adSet = adSet;
}



@Override
public final void handleMessage(Message msg) {
	   super.handleMessage(msg);
	   Drawable newFall;
	   if(adSet) {
		   int [] smileyDrawables = new int[]{R.drawable.ad1a, R.drawable.ad2a, R.drawable.ad3a, R.drawable.ad4a};
		   int arrayPosition = new Random().nextInt(smileyDrawables.length);
		   newFall = activity.getResources().getDrawable(smileyDrawables[arrayPosition]);
	   } else {
		   int [] smileyDrawables = new int[]{R.drawable.al5a, R.drawable.al6a, R.drawable.al3a, R.drawable.al4a};
		   int arrayPosition = new Random().nextInt(smileyDrawables.length);
		   newFall = activity.getResources().getDrawable(smileyDrawables[arrayPosition]);
	   }
	   
		ImageView image = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		image.setImageDrawable(newFall);
		activity.mainLayout.addView(image);
		activity.emojiViews.add(image);
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
		// nextInt(4) requires emojiSizes to have at least four entries. The chosen dp value is
		// scaled by density, so 70 dp at density 3.0 gives 210 px.
		int fallSize = activity.emojiSizes[new Random().nextInt(4)];
		imageParams.width=(int) ((fallSize * activity.density));
		imageParams.height=(int) (fallSize * activity.density);
		
		// The x position is random within the screen width plus 100 px. A top margin of minus the
		// height hides the image until it moves down.
		imageParams.setMargins(new Random().nextInt(activity.screenWidth+(100)), - (imageParams.height), 0, 0);
		// A centre pivot makes any rotation or scale set on the image turn about its middle.
		image.setPivotX(imageParams.width / 2);
		image.setPivotY(imageParams.height / 2);

		long delay = new Random().nextInt(10);

		ValueAnimator dropAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
		dropAnim.setDuration(5000);
		dropAnim.setInterpolator(new AccelerateInterpolator());
		dropAnim.setStartDelay(delay);
		dropAnim.addUpdateListener(new FallingAdAlSetListener(this, image));
		dropAnim.start();
		

}

private final boolean adSet;

}
