/*
 * Each message that reaches this handler adds one ao drawable, picked at random, to the
 * SmileyAnimActivity layout and fallingViews. Its size comes from a local table of larger sizes.
 * The image is placed just above the top edge at a random x, and a 5-second accelerating animator
 * drives FallingSmileyUpdater.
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

final class FallingSmileyHandler extends Handler {
	SmileyAnimActivity activity;
	FallingSmileyHandler(SmileyAnimActivity activity) {
	super(); 
		this.activity = activity;
}



@Override
public final void handleMessage(Message msg) {
	   super.handleMessage(msg);
	   int [] smileyDrawables = new int[]{ R.drawable.ao1a, R.drawable.ao3a, R.drawable.ao3a};
	   int arrayPosition = new Random().nextInt(smileyDrawables.length);
	   Drawable smiley = activity.getResources().getDrawable(smileyDrawables[arrayPosition]);
	   
		ImageView image = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		image.setImageDrawable(smiley);
		activity.layout.addView(image);
		activity.fallingViews.add(image);
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
		int fallSizes[] = new int[] { 80,100,110};
		int [] fs = new int[]{0,1,2}; 
		// fs is an identity map, so each of 80, 100 and 110 dp is equally likely. For example, 110
		// dp at density 1.5 gives 165 px.
		int fallSize = fallSizes[fs[new Random().nextInt(fs.length)]];
		imageParams.width=(int) ((fallSize * activity.density));
		imageParams.height=(int) (fallSize * activity.density);
		
		// The image starts fully above the screen at a random x between 0 and screenWidth + 99.
		imageParams.setMargins(new Random().nextInt(activity.screenWidth+(100)), - (imageParams.height), 0, 0);
		image.setPivotX(imageParams.width / 2);
		image.setPivotY(imageParams.height / 2);

		long delay = new Random().nextInt(10);

		ValueAnimator dropAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
		dropAnim.setDuration(5000);
		dropAnim.setInterpolator(new AccelerateInterpolator());
		dropAnim.setStartDelay(delay);
		dropAnim.addUpdateListener(new FallingSmileyUpdater(this, image));
		dropAnim.start();
		

}
    
}
