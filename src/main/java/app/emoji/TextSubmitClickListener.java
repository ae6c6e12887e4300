/*
 * Handles submit for a text dialog. Non-blank text closes the dialog and opens the falling screen
 * with that text; otherwise a short toast reports the field as empty.
 */
package app.emoji;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obralin.fallingemo.MainActivity;

public final class TextSubmitClickListener implements View.OnClickListener {
    private MainActivity activity;
    private final EditText textField;
    private final Dialog dialog;

    public TextSubmitClickListener(MainActivity activity, EditText textField, Dialog dialog) {
        this.activity = activity;
        this.textField = textField;
        this.dialog = dialog;
    }

    public final void onClick(View view) {

        // Trimming only decides whether the field is empty. The untrimmed text is what gets
        // passed, so "  hi " is sent with its spaces.
        if(textField.getText().toString().trim().length()>0) {
            dialog.dismiss();
            MainActivity.startFallingActivity(activity, activity.defaultMode, textField.getText().toString());
        }else{
            Toast.makeText(activity.getApplicationContext(), "Field is empty", Toast.LENGTH_SHORT).show();
        }
    }
}
