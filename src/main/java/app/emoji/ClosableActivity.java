/*
 * Posts a FinishRunnable that holds this activity to a handler on the activity's thread, so the
 * runnable runs only after onCreate returns.
 */
package app.emoji;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Started at each normal launch of the main screen; it shows no layout and closes itself.
 */
public class ClosableActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler().post(new FinishRunnable(this));
	}
}
