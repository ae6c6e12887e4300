/*
 * Turns a click on the feedback screen into an email. It reads the typed message, takes the
 * subject from the activity's subject field, and hands a mailto intent to whichever app handles
 * it.
 */
package app.emoji;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.obralin.fallingemo.R;

final class FeedbackClickListener implements OnClickListener {
    private FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so the latest edits are sent, and an empty field still sends.
        String feedbackText = ((EditText) this.activity.findViewById(R.id.editMessage)).getText().toString();
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_SUBJECT, this.activity.subject);
        email.putExtra(Intent.EXTRA_TEXT, feedbackText);
        email.setData(Uri.parse("mailto:feedback@app.example"));
        // Starts the email app in a task of its own rather than on top of the feedback screen.
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With no app able to handle mailto, the screen stays open with the typed text.
        try {
            this.activity.startActivity(email);
            this.activity.finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }
}
