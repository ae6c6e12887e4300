/*
 * Shows a falling-text animation: onCreate reads the display size and density, builds a
 * TextDropHandler from the intent's text and code, and a Timer posts a message to that handler
 * every 400 ms from its background thread. Stopping the activity cancels the timer, and restarting
 * recreates the activity, which builds a fresh Timer. Two static helpers share either the smiley
 * code or the app and then finish the activity.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obralin.fallingemo.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class FallingEmojiActivity2 extends Activity {

	LayoutInflater inflater;
	/**
	 * Filled in onCreate with the default display's size in pixels.
	 */
	Rect screenRect = new Rect();
	/**
	 * Pixels per dp from the display metrics; a dp size times this gives pixels.
	 */
	float density;
	RelativeLayout mainLayout;
	private Timer timer;
	private int animDuration = 3000, longDuration = 10000;
	ArrayList<View> fallingViews = new ArrayList<View>();
	int screenWidth;
	private TextDropHandler fallHandler;
	/**
	 * Message code RefreshTask sends on each timer tick.
	 */
	int messageWhat = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.democlick_textpopup);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		timer = new Timer();
		inflater = LayoutInflater.from(this);
		// DISPLAY INFO
		DisplayMetrics dm;
		Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		disp.getRectSize(screenRect);
		dm = new DisplayMetrics();
		disp.getMetrics(dm);
		density = dm.density;
		// The defaults cover missing keys, but getExtras() is used directly, so the launching
		// intent must carry at least one extra.
		String textMsg = getIntent().getExtras().getString("FALLING_TEXT", "Hello");
		int emojiCode = getIntent().getExtras().getInt("FALLING_CODE", 0);
		// The trimmed text drives the animation, while the untrimmed textMsg is what the share
		// button passes on.
		String trimmedMsg = textMsg.trim();
		// If building the handler throws, a short toast is shown and the activity finishes without
		// starting the timer.
		try{
			fallHandler = new TextDropHandler(this, emojiCode, trimmedMsg);
			// First tick at once, then every 400 ms; each tick only posts a message, so the Timer
			// thread itself touches no views.
			timer.schedule(new RefreshTask(), 0, 400);
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Resource Missing", Toast.LENGTH_SHORT).show();
			finish();
		}
		findViewById(R.id.btnShare).setOnClickListener(new ShareAppClickListener(this));

		findViewById(R.id.btnShareSmiley).setOnClickListener(new ClickForwarder(this, emojiCode , textMsg));
	}
	
	/**
	 * Runs on the Timer's thread and forwards each tick to fallHandler as an empty message.
	 */
	final class RefreshTask extends TimerTask {
		private FallingEmojiActivity2 activity;
		private RefreshTask(){
			activity = FallingEmojiActivity2.this;
		}
		@Override
		public final void run() {
			activity.fallHandler.sendEmptyMessage(activity.messageWhat);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled Timer cannot be rescheduled, so onRestart rebuilds the activity to start the
		// fall again. Cancelling twice is harmless.
		timer.cancel();
	}

	@Override
	protected void onStop() {
		super.onStop();
		timer.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		recreate();
	}

	/**
	 * When the AnimatedSmiley extra is not 1 the code is sent through a share chooser limited to
	 * the package set on the intent; when it is 1 it is copied to the clipboard with the API
	 * matching the SDK level, followed by a toast. The activity finishes on every path, including
	 * after an exception.
	 */
	static void shareSmiley(FallingEmojiActivity2 activity, int emojiCode, String textMsg) {
		// Example: code 5 and text "Hi" give a string beginning "!as<5Hi>;".
		String smileyCode = "!as<" + emojiCode + textMsg + ">; \ue23a";
		try {
			if (activity.getIntent().getIntExtra("AnimatedSmiley", 0) != 1) {
				Intent it = new Intent(android.content.Intent.ACTION_SEND);
				it.setType("text/plain");
				it.setPackage("com.whatsapp");
				// If the helper reports the app missing, nothing is sent, but the activity still
				// finishes below.
				if (ActionHelper.isWhatsAppInstalled(activity.getApplicationContext())) {
					it.putExtra(Intent.EXTRA_TEXT, smileyCode);
					activity.startActivity(Intent.createChooser(it, "Share with"));
				}
			} else {
				// animated smiley: copy the code to the clipboard instead
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					((android.text.ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE))
							.setText(smileyCode);
				} else {
					((android.content.ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE))
							.setPrimaryClip(ClipData.newPlainText("text", smileyCode));
				}
				Toast.makeText(activity.getApplicationContext(), ActionHelper.MESSAGE_COPIED,
						Toast.LENGTH_LONG).show();
			}
			activity.finish();
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Coping Error", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	/**
	 * Shares the app's promotional text, built from two string resources around a store link,
	 * through a chooser limited to the same package, and only when that app is reported installed;
	 * the activity finishes either way.
	 */
	static void shareApp(FallingEmojiActivity2 activity) {
		Intent it = new Intent(android.content.Intent.ACTION_SEND);
		it.setType("text/plain");
		it.setPackage("com.whatsapp");
		
		if(ActionHelper.isWhatsAppInstalled(activity.getApplicationContext())){
			it.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_share_text1) 
					+ " https://play.google.com/store/apps/details?id=com.example.smiley\n"
					+ activity.getString(R.string.app_share_text2));
			activity.startActivity(Intent.createChooser(it, "Share with"));
		}
		activity.finish();
	}
}
