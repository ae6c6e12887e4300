/*
 * On click, puts a purchase key chosen from the emoji code's category into the activity's intent
 * and returns it as RESULT_OK; the checks run in order and the first match wins, and when none
 * match the activity finishes with no result set.
 */
package app.emoji;

import android.view.View;

import com.obralin.fallingemo.MainActivity;

final class SmileyPickListener 
implements View.OnClickListener {

	private FallingEmojiActivity activity;

	SmileyPickListener(FallingEmojiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Both tests run because of the non-short-circuit &; "aa12a" matches, "aa12b" does not.
		boolean isAmo = activity.emojiCode.startsWith("aa") & activity.emojiCode.endsWith("a");
		if (isAmo) {
			activity.getIntent().putExtra("buySmiley", "amo521");
			activity.setResult(MainActivity.RESULT_OK, activity.getIntent());
		}else if (EmojiCategory.isNature(activity.emojiCode)){
			activity.getIntent().putExtra("buySmiley", "nat522");
			activity.setResult(MainActivity.RESULT_OK, activity.getIntent());
		}else if (EmojiCategory.isSurprise(activity.emojiCode)){
			activity.getIntent().putExtra("buySmiley", "sur523");
			activity.setResult(MainActivity.RESULT_OK, activity.getIntent());
		}
		activity.finish();
	}
}
