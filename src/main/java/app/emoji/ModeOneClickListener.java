/*
 * Holds the widgets and the MainActivity passed to its constructor and looks nothing up at click
 * time. defaultMode goes into the text that TextShareClickListener builds, so this click changes
 * what is shared later.
 */
package app.emoji;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.R;

/**
 * Restores the check icon, blanks the four option buttons and recolours the input text. It also
 * sets defaultMode to 1.
 */
public final class ModeOneClickListener implements View.OnClickListener {

	private final ImageButton checkButton;
	private final ImageButton optionButtonA;
	private final ImageButton optionButtonB;
	private final ImageButton optionButtonC;
	private final ImageButton optionButtonD;
	private final EditText inputText;
	private MainActivity activity;
	
	public ModeOneClickListener(MainActivity activity, ImageButton checkButton, ImageButton optionButtonA, ImageButton optionButtonB,
			ImageButton optionButtonC, ImageButton optionButtonD, EditText inputText) {
		this.activity = activity;
		this.checkButton = checkButton;
		this.optionButtonA = optionButtonA;
		this.optionButtonB = optionButtonB;
		this.optionButtonC = optionButtonC;
		this.optionButtonD = optionButtonD;
		this.inputText = inputText;
	}
	
	@Override
	public final void onClick(View v) {
		// The same steps run on every click, so repeated clicks leave the same state as one.
		checkButton.setImageResource(R.drawable.ic_check);
		// A transparent colour resource clears the option image without hiding the button.
		optionButtonA.setImageResource(android.R.color.transparent);
		optionButtonB.setImageResource(android.R.color.transparent);
		optionButtonC.setImageResource(android.R.color.transparent);
		optionButtonD.setImageResource(android.R.color.transparent);
		// 0xff01b6ff has a full alpha byte, so the text is opaque.
		inputText.setTextColor(0xff01b6ff);
		// TextShareClickListener writes this value right after the !as< prefix, so with input hi
		// the shared text begins !as<1hi>;.
		activity.defaultMode=1;
	}

}
