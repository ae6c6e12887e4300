/*
 * Shows the activation help screen, sets its one button's font from the bundled "Bellerose.ttf"
 * asset, and passes this activity to the listener that handles the button's clicks.
 */
package app.emoji;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import com.obralin.fallingemo.R;

public class ActivationHelpActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_help);
        Button btnActivation = (Button)findViewById(R.id.btnActivation);
        // The typeface is loaded again from assets on every onCreate.
        btnActivation.setTypeface(Typeface.createFromAsset(getAssets(), "Bellerose.ttf"));
        btnActivation.setOnClickListener(new AccessibilityClickListener(this));
    }
}
