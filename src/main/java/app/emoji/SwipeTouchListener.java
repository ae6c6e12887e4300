/*
 * Passes every touch on the view to a GestureDetector; a fling that is more horizontal than
 * vertical, longer than 100 px, faster than 100 px/s and to the right calls toggleMenuPanel, while
 * leftward flings do nothing.
 */
package app.emoji;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obralin.fallingemo.MainActivity;

public final class SwipeTouchListener 
implements View.OnTouchListener {

	private final GestureDetector gestureDetector;
	private Activity activity;
	private boolean swiping;

	public SwipeTouchListener(Activity activity, boolean left) {
		this.activity = activity;
		gestureDetector = new GestureDetector(activity, new SwipeGestureListener());
		swiping = false;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	final class SwipeGestureListener 
	extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public final boolean onDown(MotionEvent e) {
			return true;
		}

		private SwipeGestureListener(){
			super();
		}
		
		@Override
		public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, 
				float velocityY) {
			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				if (Math.abs(diffX) > Math.abs(diffY)) {
					// Example: diffX 150, diffY 40, velocityX 800 toggles the panel; diffX −150
					// with the same values passes this test but fails the direction check below.
					if (Math.abs(diffX) > SWIPE_THRESHOLD 
							&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffX > 0) {
							MainActivity.toggleMenuPanel();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The fling is reported as not consumed, and onTouch returns whatever the detector
			// returns.
			return false;
		}
	}
	/**
	 * Pixels per second, compared with the fling's X velocity.
	 */
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	/**
	 * Pixels, compared with the horizontal distance of the fling.
	 */
	private static final int SWIPE_THRESHOLD = 100;
}
