package app.emoji;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * Activity whose fragments are reached through dataProvider, a DataProvider over the activity's
 * own FragmentManager, set in onCreate.
 */
public class BaseActivity extends Activity {

	DataProvider dataProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FragmentManager fragmentManager = getFragmentManager();
		dataProvider = new DataProvider() {

			@Override
			public BaseFragment getItem(String tag) {
				return (BaseFragment) fragmentManager.findFragmentByTag(tag);
			}

			/**
			 * Each call begins a new transaction.
			 */
			@Override
			public Result getDefaultItem() {
				return new Result(fragmentManager.beginTransaction());
			}

			@Override
			public void setMode(int mode) {
				// A FragmentManager has no mode to set.
			}
		};
	}
}
