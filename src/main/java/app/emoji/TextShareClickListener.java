/*
 * Builds the text to share from the dialog's input and MainActivity's defaultMode. Depending on
 * the AnimatedSmiley extra of the activity's intent, it then copies that text to the clipboard or
 * sends it through a send chooser limited to one package. Any exception on either path shows a
 * toast and finishes the activity.
 */
package app.emoji;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obralin.fallingemo.MainActivity;

public final class TextShareClickListener
        implements View.OnClickListener
{
    private MainActivity activity;
    private final EditText input;
    private final Dialog dialog ;

    public TextShareClickListener(MainActivity activity, EditText input, Dialog dialog)
    {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    /**
     * Rejects input that is blank after trimming, but the untrimmed text is what gets shared.
     */
    public final void onClick(View view)
    {
        if(this.input.getText().toString().trim().length() > 0) {
            final String userInput = this.input.getText().toString();
            // Wraps the mode and the text in the !as< and >; markers, then adds a space and one
            // fixed character; for example, mode 2 with hello gives !as<2hello>; followed by that
            // character.
            String effectText = "!as<" +  activity.defaultMode +  userInput + ">; \uE23A";
            try
            {
                // Extra values 1 and 2 copy the text to the clipboard; any other value, including
                // a missing extra, goes to the share path.
                int animatedSmileyExtra = this.activity.getIntent().getIntExtra("AnimatedSmiley", 0);
                if ((animatedSmileyExtra == 1) || (animatedSmileyExtra == 2))
                {
                    // ClipData and the newer ClipboardManager need API 11; older devices use the
                    // text-only clipboard.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ((ClipboardManager)this.activity.
                                getSystemService("clipboard")).setText(effectText);
                    } else {
                        ((android.content.ClipboardManager)this.
                                activity.getSystemService("clipboard")).
                                setPrimaryClip(ClipData.newPlainText("text", effectText));
                    }
                    // Confirms the copy and then finishes the activity, so the copy path always
                    // closes the screen.
                    Toast.makeText(this.activity.
                            getApplicationContext(),
                            ActionHelper.MESSAGE_COPIED,
                            Toast.LENGTH_LONG).show();
                    this.activity.finish();
                }
                else
                {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // Restricts the send to that single package. If it is not installed, nothing
                    // is sent and the activity stays open.
                    intent.setPackage("com.whatsapp");
                    // Checked with MainActivity.getInstance() rather than this.activity, so that
                    // static instance must be set when the click happens.
                    if (ActionHelper.isWhatsAppInstalled(MainActivity.getInstance()))
                    {
                        intent.putExtra("android.intent.extra.TEXT", effectText);
                        // The chooser titled Share with lists only handlers in that one package.
                        this.activity.startActivity(Intent.createChooser(
                                intent,
                                "Share with"));
                        this.activity.finish();
                    }
                }
            }
            catch (Exception e)
            {
                // This catch covers both paths, for example a null clipboard service or a chooser
                // that fails to start; the activity is finished even though nothing was copied or
                // sent.
                Toast.makeText(this.activity
                                .getApplicationContext(),
                        "Coping Error",
                        Toast.LENGTH_SHORT)
                        .show();
                this.activity.finish();
            }
            // Runs after either path and after the catch, so the dialog is dismissed even when the
            // activity has already finished.
            this.dialog.dismiss();
        } else {
            // Whitespace-only input ends here, and the dialog and activity stay open for another
            // try.
            Toast.makeText(
                    this.activity.getApplicationContext(),
                    "Field is empty",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
