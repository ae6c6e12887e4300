/*
 * Handles the "later" choice of the rating dialog: when the connection check passes it records
 * rate_done as true in the private "rate_us" preferences, then in every case opens
 * FeedbackActivity and closes the dialog.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obralin.fallingemo.MainActivity;

public final class RateLaterClickListener implements View.OnClickListener
{
    private MainActivity activity;
    private final Dialog dialog;

    public RateLaterClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        // The check and the intent use MainActivity.getInstance(), while preferences and
        // startActivity go through the activity passed in.
        if (AppUtils.checkInternetConnection(MainActivity.getInstance())) {
            SharedPreferences prefs = this.activity.getSharedPreferences("rate_us", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("rate_done", true);
            // commit writes synchronously before the feedback screen starts.
            e.commit();
        }
        Intent intent = new Intent(MainActivity.getInstance(),
                FeedbackActivity.class);

        this.activity.startActivity(intent);
        this.dialog.dismiss();
    }
}
