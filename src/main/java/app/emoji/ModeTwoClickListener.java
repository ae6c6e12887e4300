/*
 * Selects display mode 2 in MainActivity. The clicked option's button gets a check icon and the
 * four other option buttons are cleared to transparent. The text field takes this mode's colour,
 * and the activity's defaultMode records the choice for later use.
 */
package app.emoji;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.R;

public final class ModeTwoClickListener implements View.OnClickListener {
   private MainActivity activity;
   private final ImageButton checkedButton;
   private final ImageButton otherButton1;
   private final ImageButton otherButton2;
   private final ImageButton otherButton3;
   private final ImageButton otherButton4;
   private final EditText textField;

   public ModeTwoClickListener(MainActivity activity, ImageButton triState, ImageButton threeState, ImageButton twoState, ImageButton twoLineState, ImageButton textState, EditText editText) {
      this.activity = activity;
      // Argument order matters: the first button is the one checked and the next four are cleared.
      // Passing them in another order checks the wrong option.
      this.checkedButton = triState;
      this.otherButton1 = threeState;
      this.otherButton2 = twoState;
      this.otherButton3 = twoLineState;
      this.otherButton4 = textState;
      this.textField = editText;
   }

   public final void onClick(View v) {
      this.checkedButton.setImageResource(R.drawable.ic_check);
      this.otherButton1.setImageResource(android.R.color.transparent);
      this.otherButton2.setImageResource(android.R.color.transparent);
      this.otherButton3.setImageResource(android.R.color.transparent);
      this.otherButton4.setImageResource(android.R.color.transparent);
      // An opaque ARGB colour (alpha 0xFF), distinct from mode 0's colour so the preview shows
      // which mode is active.
      this.textField.setTextColor(0xFFFF01F5);
      this.activity.defaultMode = 2;
   }
}
