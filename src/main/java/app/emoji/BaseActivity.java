package app.emoji;

import android.app.Activity;

/**
 * Base of the activities that host the app's fragments, which they reach through the activity's
 * own FragmentManager.
 */
public class BaseActivity extends Activity {
}
