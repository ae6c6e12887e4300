/*
 * Handles the "rate now" choice of the rating dialog: only when the connection check passes does
 * it store rate_done as true in the private "rate_us" preferences and open the app's store page.
 * The dialog is dismissed either way.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.obralin.fallingemo.MainActivity;

public final class RateNowClickListener
        implements View.OnClickListener
{
    private MainActivity activity;
    private final Dialog dialog;

    public RateNowClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        // Offline, nothing is saved and no page opens, so the flag stays as it was.
        if (AppUtils.checkInternetConnection(MainActivity.getInstance())) {
            // commit writes synchronously, so the flag is saved before the store page opens.
            SharedPreferences prefs = this.activity.getSharedPreferences("rate_us", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("rate_done", true);
            e.commit();
            // An ACTION_VIEW intent on an https URL is resolved by whichever installed app handles
            // that link, such as the store app or a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.fallingapp"));

            this.activity.startActivity(intent);
        }
        this.dialog.dismiss();
    }
}
