/*
 * Click handler for one swatch in a set of five. It marks its own swatch with a check, clears the
 * other four and tints colorText orange. It also stores 4 in the activity's defaultMode.
 */
package app.emoji;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.R;

public final class OrangeSwatchListener implements View.OnClickListener {

	private MainActivity activity;
	private final ImageButton selectedSwatch, secondSwatch, thirdSwatch,
			fourthSwatch, fifthSwatch;
	private final EditText colorText;

	public OrangeSwatchListener(MainActivity activity,
			final ImageButton selectedSwatch, final ImageButton secondSwatch,
			final ImageButton thirdSwatch, final ImageButton fourthSwatch,
			final ImageButton fifthSwatch, final EditText colorText) {
		this.activity = activity;

		this.selectedSwatch = selectedSwatch;
		this.secondSwatch = secondSwatch;
		this.thirdSwatch = thirdSwatch;
		this.fourthSwatch = fourthSwatch;
		this.fifthSwatch = fifthSwatch;
		this.colorText = colorText;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {
		// The caller passes the clicked button as selectedSwatch and the other four in any order.
		// Clearing all four leaves exactly one check visible.
		selectedSwatch.setImageResource(R.drawable.ic_check);
		secondSwatch.setImageResource(android.R.color.transparent);
		thirdSwatch.setImageResource(android.R.color.transparent);
		fourthSwatch.setImageResource(android.R.color.transparent);
		fifthSwatch.setImageResource(android.R.color.transparent);
		// The color is an ARGB int whose leading FF makes it fully opaque.
		colorText.setTextColor(0xFFFF6201);
		// This swatch's mode value is 4, and RedSwatchListener stores 3.
		activity.defaultMode = 4;

	}

}
