/*
 * Shows a grid of smiley images named by ActionHelper.codeList and lets the user pick one.
 * onCreate splits the comma-separated list once and hands the same array to SmileyAdapter, which
 * draws the cells, and to PickerItemClickListener, which handles clicks. shareSmiley then acts on
 * the pick. If ActionHelper reports accessibility enabled, it copies a text code to the clipboard;
 * otherwise it sends the smiley's drawable to WhatsApp through a chooser.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obralin.fallingemo.R;

@SuppressLint("NewApi")
public class SmileyPickerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smiley);
		GridView gridView = (GridView) findViewById(R.id.gridView1);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The shorter screen side sets the cell size. Example: a 720x1280 display gives 720, and
		// size / 5 makes each cell 144 pixels square.
		int size = Math.min(display.getWidth(), display.getHeight());

		// Each comma-separated entry becomes one grid cell. The adapter and the click listener
		// share this array, so positions match between them.
		String[] smileyNames = ActionHelper.codeList.split(",");

		gridView.setAdapter(new SmileyAdapter(this, smileyNames, size / 5));
		gridView.setOnItemClickListener(new PickerItemClickListener(this, smileyNames));
	}

	// Copies the smiley's code to the clipboard, or otherwise shares its image through WhatsApp.
	static void shareSmiley(SmileyPickerActivity activity, String smileyName) {
		if (ActionHelper.isAccessibilityEnabled(activity)) {
			// The clipboard text is the smiley name wrapped in a fixed prefix and suffix.
			String code = "!asg" + smileyName + "; \ue23a";
			try {
				// Below Honeycomb only the older text-only clipboard class is available, so the
				// class is chosen by API level.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(code);
				} else {
					((android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
							.setPrimaryClip(ClipData.newPlainText("text", code));
				}
				Toast.makeText(activity.getApplicationContext(), ActionHelper.MESSAGE_COPIED, Toast.LENGTH_LONG).show();
				return;
			} catch (Exception e) {
				// Any clipboard failure ends the method quietly, with no toast and no fallback to
				// sharing.
				return;
			}
		}
		// Reached only when accessibility is off. setPackage limits the send to WhatsApp, and the
		// stream URI names the drawable by its numeric resource id.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.setPackage("com.whatsapp");
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("android.resource://" + activity.getPackageName() + "/drawable/"
						+ ActionHelper.getDrawableId(activity, smileyName)));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
	}

	public final class SmileyAdapter extends BaseAdapter {

		private SmileyPickerActivity context;
		private int size;
		private String[] smileyNames;

		public SmileyAdapter(SmileyPickerActivity smileyPickerActivity, String[] smileyNames, int size) {
			this.context = smileyPickerActivity;
			this.smileyNames = smileyNames;
			this.size = size;
		}

		public final int getCount() {
			return smileyNames.length;
		}

		public final Object getItem(int position) {
			return smileyNames[position];
		}

		public final long getItemId(int position) {
			// Every item reports id 0, so smileys are identified by position, never by id.
			return 0;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused. Each call builds a fresh ImageView, size pixels square,
			// with 5-pixel vertical padding.
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(ActionHelper.getDrawableId(context, smileyNames[position]));
			imageView.setPadding(0, 5, 0, 5);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			return imageView;
		}
	}
}
