/*
 * Pages through help screens held in a ViewFlipper using Back and Next clicks or horizontal
 * swipes. The last page is child index 2, where Next gives way to Got It, and Got It finishes the
 * activity. Both input paths keep the buttons in step: Back is hidden on page 0, and on page 2
 * Next is hidden while Got It is shown. Each move sets a pair of 350 ms slide animations, one
 * bringing the new page in and one pushing the old page out on the opposite side.
 */
package app.emoji;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.obralin.fallingemo.R;

public class HelpActivity extends Activity implements View.OnClickListener {
	private ViewFlipper flipper;
	private float touchStartX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// System.gc only requests a collection, and the runtime may ignore it.
		System.gc();

		flipper = ((ViewFlipper) findViewById(R.id.viewFlipper));
		// The flipper starts on child 0, so Back begins hidden.
		findViewById(R.id.btnBack).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
			findViewById(R.id.btnGotIt).setVisibility(View.INVISIBLE);

			// Moving backward slides the new page in from the left and the old page out to the
			// right.
			flipper.setInAnimation(inFromLeftAnimation());
			flipper.setOutAnimation(outToRightAnimation());
			flipper.showPrevious();

			// Back is hidden again once the first page is reached.
			if (flipper.getDisplayedChild() == 0)
				findViewById(R.id.btnBack).setVisibility(View.INVISIBLE);

			break;

		case R.id.btnNext:
			findViewById(R.id.btnBack).setVisibility(View.VISIBLE);

			flipper.setInAnimation(inFromRightAnimation());
			flipper.setOutAnimation(outToLeftAnimation());
			flipper.showNext();

			// Reaching index 2 swaps Next for Got It, which makes that page the end of the flow.
			if (flipper.getDisplayedChild() == 2) {
				findViewById(R.id.btnNext).setVisibility(View.INVISIBLE);
				findViewById(R.id.btnGotIt).setVisibility(View.VISIBLE);
			}

			break;

		case R.id.btnGotIt:
			finish();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = touchevent.getX();
			return false;
		case MotionEvent.ACTION_UP:
			float touchCurrentX = touchevent.getX();
			// For example, down at x=100 and up at x=300 is a rightward swipe, which goes back a
			// page unless the flipper is already on page 0.
			if (touchStartX < touchCurrentX) {
				if (flipper.getDisplayedChild() != 0) {
					findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
					findViewById(R.id.btnGotIt).setVisibility(View.INVISIBLE);

					flipper.setInAnimation(inFromLeftAnimation());
					flipper.setOutAnimation(outToRightAnimation());
					flipper.showPrevious();

				}

				if (flipper.getDisplayedChild() == 0)
					findViewById(R.id.btnBack).setVisibility(View.INVISIBLE);
			}
			// For example, down at x=300 and up at x=100 goes forward unless the flipper is
			// already on page 2.
			if (touchStartX > touchCurrentX) {
				if (flipper.getDisplayedChild() != 2) {
					findViewById(R.id.btnBack).setVisibility(View.VISIBLE);

					flipper.setInAnimation(inFromRightAnimation());
					flipper.setOutAnimation(outToLeftAnimation());
					flipper.showNext();

				}

				if (flipper.getDisplayedChild() == 2) {
					findViewById(R.id.btnNext).setVisibility(View.INVISIBLE);
					findViewById(R.id.btnGotIt).setVisibility(View.VISIBLE);
				}
			}

			break;
		}
		return false;
	}

	/**
	 * RELATIVE_TO_PARENT values are fractions of the parent's size, so the page starts one full
	 * width to the right (+1.0) and ends at 0.
	 */
	private static TranslateAnimation inFromRightAnimation() {

		TranslateAnimation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(350);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Moves the page from its place (0) to one full width to the left (-1.0).
	 */
	private static TranslateAnimation outToLeftAnimation() {
		TranslateAnimation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(350);
		outtoLeft.setInterpolator(new AccelerateInterpolator());

		return outtoLeft;
	}

	/**
	 * The mirror of inFromRightAnimation: it starts one width to the left and ends at 0.
	 */
	private static TranslateAnimation inFromLeftAnimation() {
		TranslateAnimation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(350);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * The mirror of outToLeftAnimation: it moves from 0 to one width to the right.
	 */
	private static TranslateAnimation outToRightAnimation() {
		TranslateAnimation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);

		outtoRight.setDuration(350);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

}
