/*
 * Shows the animated smiley screen and sends clicks on its one button to a GetItClickListener that
 * is bound to this activity.
 */
package app.emoji;

import android.app.Activity;
import android.os.Bundle;

import com.obralin.fallingemo.R;

public class AnimatedSmileyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animated_smiley);
		
		findViewById(R.id.btnGetIt).setOnClickListener(new GetItClickListener(AnimatedSmileyActivity.this));
	}
}
