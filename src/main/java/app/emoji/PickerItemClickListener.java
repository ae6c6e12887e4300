/*
 * Handles taps in the smiley picker. It finishes the picker first, then reopens MainActivity with
 * an "AnimatedSmiley" extra of 1 for position 11 or 2 for position 10. Any other position shares
 * the smiley named at that index in itemNames.
 */
package app.emoji;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obralin.fallingemo.MainActivity;

final class PickerItemClickListener implements AdapterView.OnItemClickListener {

	private SmileyPickerActivity hostActivity;
	private final String[] itemNames;

	PickerItemClickListener(SmileyPickerActivity host, final String[] names) {
		hostActivity = host;
		itemNames = names;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// finish only requests the close, so the rest of this method still runs and can start
		// activities.
		hostActivity.finish();

		if (position == 11) {
			Intent intent = new Intent(hostActivity.getApplicationContext(),
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("AnimatedSmiley", 1);
			hostActivity.startActivity(intent);
			return;
		} else if (position == 10) {
			Intent intent = new Intent(hostActivity.getApplicationContext(),
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("AnimatedSmiley", 2);
			hostActivity.startActivity(intent);
			return;
		}

		// Every position other than 10 and 11 must lie within itemNames, or the lookup throws.
		SmileyPickerActivity.shareSmiley(hostActivity, itemNames[position]);
	}

}
