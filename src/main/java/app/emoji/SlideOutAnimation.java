/*
 * The animation is its own listener. Construction configures it and starts it on the layout, and
 * onAnimationEnd replaces the temporary transform with a real leftMargin and left gravity in the
 * layout's FrameLayout params.
 */
package app.emoji;

import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Slides the layout left by three quarters of its own width over 400 ms, then commits leftMargin
 * so the position stays.
 */
public final class SlideOutAnimation extends TranslateAnimation implements Animation.AnimationListener {

	private LinearLayout layout;
	/**
	 * Written to the params exactly as given when the slide ends. An 800 px wide layout at margin
	 * 0 ends the slide 600 px left, so a value of -600 avoids a jump.
	 */
	private int leftMargin;

	/**
	 * Must be called on the UI thread, because it starts the animation on the layout straight
	 * away.
	 */
	public SlideOutAnimation(LinearLayout layout, int leftMargin, int fromXType,
			float fromX, int toXType, float toX, 
			int fromYType,
			float fromY, int toYType, float toY) {
		// X goes from 0 to -0.75 of the view's own width, and Y does not move.
		super(
				Animation.RELATIVE_TO_SELF, //from 
				0.0f, 
				Animation.RELATIVE_TO_SELF,  //to 
				-0.75f, 
				Animation.ABSOLUTE,  
				0, 
				Animation.ABSOLUTE, 
				0
				);
		
		this.layout = layout;
		this.leftMargin = leftMargin;
		this.setDuration(400);
		// The end position comes from the layout params set in onAnimationEnd, not from a retained
		// transform.
		this.setFillAfter(false);
		// Eases in and out, so the slide is slow at both ends of its 400 ms.
		this.setInterpolator(new AccelerateDecelerateInterpolator());
		this.setAnimationListener(this);
		// The animation starts as soon as this object is constructed.
		this.layout.startAnimation(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		//get the current layout parameters
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();

		//These are the key lines! Since we're sliding left, the left margin
		//is reduced (and can be negative). Top margin needs to stay 
		//the same.
		params.leftMargin = leftMargin;
		// The layout's params must be FrameLayout.LayoutParams, or the cast above throws.
		params.gravity = Gravity.LEFT;

		//clear the animation (otherwise it snaps back after ending)
		layout.clearAnimation();

		//set the layout params to give it the new size and/or position
		layout.setLayoutParams(params);

		//just for good measure, request a layout pass (might be redundant)
		layout.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
