/*
 * Each message that reaches this handler spawns one falling image in a FallingAnimationActivity,
 * drawn from that activity's own drawable arrays. The image goes into rootLayout and fallingViews
 * and is sized from emojiSizes times density. It is placed above the top edge at a random x and
 * animated for 5 s with acceleration through SpinFallListener.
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

final class FallingArrayHandler extends Handler {
	FallingAnimationActivity activity;
	FallingArrayHandler(FallingAnimationActivity activity, boolean downSet ) {
	super(); 
		this.activity = activity;
	   this.useDownSet = downSet;
}



@Override
public final void handleMessage(Message msg) {

	   super.handleMessage(msg);
	   Drawable fallDrawable;
	   // True draws from drawablesAg and false from drawablesAf. The chosen array must be
	   // non-empty, because nextInt throws on a bound of zero.
	   if(useDownSet) {
		   int arrayPosition = new Random().nextInt(activity.drawablesAg.length);
		   fallDrawable = activity.getResources().getDrawable(activity.drawablesAg[arrayPosition]);
	   } else {
		   int arrayPosition = new Random().nextInt(activity.drawablesAf.length);
		   fallDrawable = activity.getResources().getDrawable(activity.drawablesAf[arrayPosition]);
	   }
	   
		ImageView image = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		image.setImageDrawable(fallDrawable);
		activity.rootLayout.addView(image);
		activity.fallingViews.add(image);
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
		// emojiSizes needs at least four entries for nextInt(4). For example, 75 dp at density 2.0
		// is 150 px.
		int fallSize = activity.emojiSizes[new Random().nextInt(4)];
		imageParams.width=(int) ((fallSize * activity.density));
		imageParams.height=(int) (fallSize * activity.density);
		
		// A random x in [0, screenWidth + 100) and a top margin of minus the height put the image
		// just off the top edge.
		imageParams.setMargins(new Random().nextInt(activity.screenWidth+(100)), - (imageParams.height), 0, 0);
		image.setPivotX(imageParams.width / 2);
		image.setPivotY(imageParams.height / 2);

		long delay = new Random().nextInt(10);

		ValueAnimator dropAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
		dropAnim.setDuration(5000);
		dropAnim.setInterpolator(new AccelerateInterpolator());
		dropAnim.setStartDelay(delay);
		dropAnim.addUpdateListener(new SpinFallListener(this, image));
		dropAnim.start();
		

}

private final boolean useDownSet;

}
