/*
 * Shows the feedback form, fills its subject with a fixed prefix plus the installed app's
 * versionName, and sends submit clicks to FeedbackClickListener.
 */
package app.emoji;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralin.fallingemo.R;

public class FeedbackActivity extends Activity {
	String subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_popup);

		// EmojiCategory.LayoutHelper adjusts the root layout before any text is set.
		EmojiCategory.LayoutHelper.applyLayoutParams((RelativeLayout) this
				.findViewById(R.id.main_layout), this);

		subject = "Feedback: Falling Emojis ";
		// The "1.1" fallback stays only when the package lookup throws NameNotFoundException.
		String versionName = "1.1";

		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		subject += versionName;

		((TextView) findViewById(R.id.editSubject)).setText(subject);
		findViewById(R.id.btnEmailSubmit).setOnClickListener(
				new FeedbackClickListener(this));
	}

}
