package app.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obralin.fallingemo.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays the emoji chosen by the FALLING extra. Most codes schedule a SpawnTask on the Timer, and
 * each tick makes a code-specific handler add one emoji.
 */
@SuppressLint("NewApi")
public class FallingEmojiActivity extends Activity {

	private int shortDuration = 3000;

	private int longDuration = 10000;

	/**
	 * Default 6000; raised to 10000 for every code except aa5a.
	 */
	private long durationMs = 6000;

	private Handler spawnHandler;

	private Timer timer;

	LayoutInflater inflater;

	Rect screenBounds;
	ArrayList<View> emojiViews = new ArrayList<View>();
	/**
	 * Base sizes in dp that handlers multiply by density, e.g. 80 at density 2 gives 160 px.
	 */
	int[] emojiSizes = new int[] { 77, 74, 70, 80 };
	float density;
	String emojiCode;

	int screenWidth;

	/**
	 * Runs on the Timer thread, so it only posts a message. The handler, created in onCreate, adds
	 * views on the main thread.
	 */
	final class SpawnTask extends TimerTask {
		private FallingEmojiActivity activity;

		private SpawnTask() {
			activity = FallingEmojiActivity.this;
		}

		@Override
		public final void run() {
			// spawnHandler is always assigned before its task is scheduled.
			activity.spawnHandler.sendEmptyMessage(activity.messageCode);
		}
	}

	int[] afDrawableIds = new int[] { R.drawable.af1a, R.drawable.af2a,
			R.drawable.af3a, R.drawable.af4a };
	int[] agDrawableIds = new int[] { R.drawable.ag1a, R.drawable.ag2a,
			R.drawable.ag3a, R.drawable.ag4a, R.drawable.ag5a };

	int[] acDrawableIds = new int[] { R.drawable.ac1a, R.drawable.ac2a,
			R.drawable.ac3a, R.drawable.ac4a };

	int[] ahDrawableIds = new int[] { R.drawable.ah1a, R.drawable.ah3a,
			R.drawable.ah4a };

	int[] abDrawableIds = new int[] { R.drawable.ab1a, R.drawable.ab2a,
			R.drawable.ab3a, R.drawable.ab4a, R.drawable.ab5a };

	RelativeLayout mainLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.democlick_fallingpopup);

		mainLayout = (RelativeLayout) this.findViewById(R.id.main_layout);
		// Cancelled on back, stop and destroy; cancelling an already cancelled Timer has no
		// effect.
		timer = new Timer();
		inflater = LayoutInflater.from(this);

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		screenWidth = windowManager.getDefaultDisplay().getWidth();

		Display display = windowManager.getDefaultDisplay();

		screenBounds = new Rect();
		display.getRectSize(screenBounds);

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		density = metrics.density;

		// Concatenation turns a missing FALLING string into the text "null" instead of null;
		// getExtras() itself must not be null.
		emojiCode = "" + getIntent().getExtras().getString("FALLING");

		int resourceId = ActionHelper.getDrawableId(
				getApplicationContext(), emojiCode);

		durationMs = 6000;

		try {

			// With booleans, & gives the same result as && but always evaluates both sides.
			if (emojiCode.startsWith("aa") & emojiCode.endsWith("a")) {

				if (emojiCode.equals("aa5a")) {
					WindowManager.LayoutParams params = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
							WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
									| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
							PixelFormat.TRANSLUCENT);

					params.gravity = Gravity.TOP;

					View v = inflater.inflate(R.layout.lips_layout, null);

					ImageView imageView = (ImageView) v
							.findViewById(R.id.imageView1);
					imageView.setBackgroundResource(R.drawable.lips);
					AnimationDrawable frameAnimation = (AnimationDrawable) imageView
							.getBackground();
					frameAnimation.start();
					mainLayout.addView(v, params);

				} else {

					// Every other aa...a code falls as its own drawable.
					durationMs = 10000;
					Drawable d = getResources().getDrawable(resourceId);
					startDrawableEmojis(d);

				}

			} else if (EmojiCategory.isFirstGroup(emojiCode)) {

				durationMs = 10000;

				// Tick periods here are 50 ms for am and ap, 200 ms for an, and 100 ms for the
				// rest. An unmatched prefix schedules nothing.
				if (emojiCode.startsWith("ab")) {
					spawnHandler = new SpawnHandler(this);
					timer.schedule(new SpawnTask(), 0, 100);

				} else if (emojiCode.startsWith("ac")) {
					spawnHandler = new SpawnHandlerArray(this);
					timer.schedule(new SpawnTask(), 0, 100);

				} else if (emojiCode.startsWith("af")) {
					startBounceEmojis(false);
				} else if (emojiCode.startsWith("ag")) {
					startBounceEmojis(true);
				} else if (emojiCode.startsWith("ah")) {
					spawnHandler = new SpawnHandlerSetB(this);
					timer.schedule(new SpawnTask(), 0, 100);
				} else if (emojiCode.startsWith("am")) {
					spawnHandler = new SpawnHandlerSmall(this);
					timer.schedule(new SpawnTask(), 0, 50);
				} else if (emojiCode.startsWith("an")) {

					spawnHandler = new SpawnHandlerSingle(this);
					timer.schedule(new SpawnTask(), 0, 200);
				} else if (emojiCode.startsWith("ao")) {
					spawnHandler = new RandomSmileyHandler(this);
					timer.schedule(new SpawnTask(), 0, 100);
				} else if (emojiCode.startsWith("ap")) {
					spawnHandler = new SnowflakeDropHandler(this);
					timer.schedule(new SpawnTask(), 0, 50);
				}
			} else if (EmojiCategory.isSecondGroup(emojiCode)) {

				// Unmatched prefixes in this group fall back to the code's own drawable.
				durationMs = 10000;
				if (emojiCode.startsWith("ai")) {
					spawnHandler = new FlyingEmojiHandler(this);
					timer.schedule(new SpawnTask(), 0, 100);
				} else if (emojiCode.startsWith("aj")) {
					spawnHandler = new LargeEmojiHandler(this);
					timer.schedule(new SpawnTask(), 0, 200);

				} else if (emojiCode.startsWith("ad")) {
					startSpinEmojis(true);
				} else if (emojiCode.startsWith("ak")) {
					spawnHandler = new SpawnHandlerSizes(this);
					timer.schedule(new SpawnTask(), 0, 200);

				} else if (emojiCode.startsWith("al")) {
					startSpinEmojis(false);
				} else {
					Drawable d = getResources().getDrawable(resourceId);
					startDrawableEmojis(d);
				}

			} else {

				// Any other code must start and end with "a" to spawn anything; otherwise only the
				// buttons respond.
				if (emojiCode.startsWith("a") & emojiCode.endsWith("a")) {
					durationMs = 10000;
					Drawable d = getResources().getDrawable(resourceId);
					spawnHandler = new SizedSpawnHandler2(this, d);
					timer.schedule(new SpawnTask(), 0, 400);
				}
			}

		} catch (Exception e) {
			// Any failure, such as a drawable id that does not resolve, shows a toast and
			// finishes.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Resource Missing",
					Toast.LENGTH_SHORT).show();
			finish();
		}

		findViewById(R.id.btnShare).setOnClickListener(
				new ShareClickListener(this));
		findViewById(R.id.btnBuy).setOnClickListener(
				new SmileyPickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();

	}

	/**
	 * A cancelled Timer can never be scheduled again, and onCreate is not rerun on restart, so
	 * emojis stop for good after onStop.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		timer.cancel();

	}

	private void startSpinEmojis(boolean isBigSpeed) {
		spawnHandler = new FallingAdAlSetHandler(this, isBigSpeed);
		timer.schedule(new SpawnTask(), 0, 200);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		timer.cancel();

	}

	private void startDrawableEmojis(Drawable drawable) {
		spawnHandler = new DrawableEmojiHandler(this, drawable);
		timer.schedule(new SpawnTask(), 0, 200);
	}

	private void startBounceEmojis(boolean isBigSpeed) {
		spawnHandler = new SpawnHandlerMixed(this, isBigSpeed);
		timer.schedule(new SpawnTask(), 0, 100);
	}

	/**
	 * The message code every SpawnTask sends.
	 */
	int messageCode = 1;
}
