/*
 * Sorts emoji codes by their first two letters into two disjoint prefix groups, so a code is
 * nature, surprise or neither. It also nests LayoutHelper, which walks a view tree depth first and
 * scales every fixed child size by DisplayConfig's factor.
 */
package app.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The paid emoji packs by code prefix: nature (nat522) and surprise (sur523).
 */
public final class EmojiCategory {

	// The reports DispatchHandler delivers to their listeners, queued under lock.
	public final Object lock = new Object();
	public final ArrayList<BroadcastRecord> pending = new ArrayList<BroadcastRecord>();
	public Context context;

	public static boolean isNature(String code) {
		return startsWithAny(code, "ab", "ac", "af", "ag", "ah", "am", "an", "ao", "ap");
	}

	public static boolean isSurprise(String code) {
		return startsWithAny(code, "ad", "ai", "aj", "ak", "al");
	}

	/**
	 * Stops at the first prefix that matches; a null code throws on the first startsWith.
	 */
	private static boolean startsWithAny(String code, String... prefixes) {
		for (String prefix : prefixes) {
			if (code.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Layouts give their fixed sizes in px for DisplayConfig's reference screen; this scales them
	 * to the real one. match_parent and wrap_content stay.
	 */
	public static final class LayoutHelper {

		public static void applyLayoutParams(ViewGroup root, Activity activity) {
			float scale = DisplayConfig.getScaleFactor();
			// A factor of zero or less would zero or negate the sizes, so the tree is left alone.
			if (scale <= 0) {
				return;
			}
			for (int i = 0; i < root.getChildCount(); i++) {
				View child = root.getChildAt(i);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				// Only positive values are fixed sizes, because match_parent and wrap_content are
				// negative constants. For example, 200 at factor 1.5 becomes 300.
				if (params.width > 0) {
					params.width = (int) (params.width * scale);
				}
				if (params.height > 0) {
					params.height = (int) (params.height * scale);
				}
				child.setLayoutParams(params);
				if (child instanceof ViewGroup) {
					applyLayoutParams((ViewGroup) child, activity);
				}
			}
		}
	}
}
