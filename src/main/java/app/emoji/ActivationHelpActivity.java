package app.emoji;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import com.obralin.fallingemo.R;

public class ActivationHelpActivity extends Activity
{
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_active_help);
        Button btnFaq = (Button)findViewById(R.id.btnActivation);
        // createFromAsset throws a RuntimeException if the font file is missing from assets.
        Typeface tyf = Typeface.createFromAsset(getAssets(), "Bellerose.ttf");
        btnFaq.setTypeface(tyf);
        btnFaq.setOnClickListener(new AccessibilityClickListener(this));
    }
}
