/*
 * Reads an emoji code from the "FALLING" intent extra and chooses a spawn strategy by its prefix.
 * On most paths a java.util.Timer fires SpawnTask every 50, 100, 200 or 400 ms, and each firing
 * sends a message to the chosen Handler, which adds and animates views in mainLayout. The handlers
 * read this activity's package fields directly, so onCreate fills them before any schedule call.
 * The timer is cancelled on stop, destroy or back, and onRestart recreates the activity. A
 * separate mixed path (spawnEmojiMixed, countDownTimer, SpawnerMulti) paces bursts by how many
 * views setScreenDataValues counts on screen.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obralin.fallingemo.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class FallingEmojiActivity extends Activity {

	private int shortDuration = 3000;

	private int longDuration = 10000;

	/**
	 * onCreate sets this to 10000 for every timer-driven branch and leaves it at 6000 for the
	 * "aa5a" overlay and for codes that match no branch.
	 */
	private long durationMs = 6000;

	/**
	 * Every branch that schedules SpawnTask assigns this field first, so the first run, which
	 * fires at delay 0, finds it set.
	 */
	private Handler spawnHandler;

	private Timer timer;

	LayoutInflater inflater;

	Rect screenBounds;
	/**
	 * Every spawned view is appended here, and its size drives setScreenDataValues and spawnMixed.
	 */
	ArrayList<View> emojiViews = new ArrayList<View>();
	/**
	 * Sizes in dp that FlyingEmojiHandler picks from and then multiplies by density.
	 */
	int[] emojiSizes = new int[] { 77, 74, 70, 80 };
	float density;
	String emojiCode;

	int screenWidth;

    Handler handler;

    //here we are dealing with android device and it's screen
    // metrics to be able to position the view in every device type
    DisplayMetrics displaymetrics = new DisplayMetrics();

    int screenHeight;

    /**
     * Tuning values read by setScreenDataValues and SpawnerMulti to slow spawning as the number of
     * views on screen grows.
     */
    int stopIterator = 1000;
    long mixedSpawnInterval;
    int spawnIntervalMax = 50;
    int spawnIntervalMin = 10;

    int onScreenCap = 20;
    int spawnCapMax = 10;
    int taperCapMax = 50;
    int taperCapMin = 10;

    int mixSpawnDelta;

    boolean debugCornerTouch = false; //turn this off to prevent screen corner touches from resetting the animations

	/**
	 * Runs on the Timer's background thread and only sends a message, so the view work happens on
	 * the thread that owns spawnHandler. DrawableEmojiHandler uses the default Handler constructor
	 * and is created in onCreate, so it is bound to the UI thread.
	 */
	final class SpawnTask extends TimerTask {
		private FallingEmojiActivity activity;

		private SpawnTask() {
			activity = FallingEmojiActivity.this;
		}

		@Override
		public final void run() {
			activity.spawnHandler.sendEmptyMessage(activity.messageCode);
		}
	}

	/**
	 * Resource ids for each drawable family, read by the spawn handlers when they pick an image.
	 */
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
		timer = new Timer();
		inflater = LayoutInflater.from(this);

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Width comes from the display's getWidth, while screenBounds is filled from getRectSize
		// on the same display.
		screenWidth = windowManager.getDefaultDisplay().getWidth();

		Display display = windowManager.getDefaultDisplay();

		screenBounds = new Rect();
		display.getRectSize(screenBounds);

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		density = metrics.density;

		// Concatenating with "" turns a null string extra into the text "null", so the prefix
		// tests below do not throw.
		emojiCode = "" + getIntent().getExtras().getString("FALLING");

		// The id is looked up before branching but is read only by the branches that draw a single
		// drawable.
		int resourceId = ActionHelper.getDrawableId(
				getApplicationContext(), emojiCode);

		durationMs = 6000;

		try {

			// The "&" evaluates both calls, so this branch matches any code that starts with "aa"
			// and ends with "a".
			if (emojiCode.startsWith("aa") & emojiCode.endsWith("a")) {

				if (emojiCode.equals("aa5a")) {
					// The "aa5a" code shows a frame-animated lips overlay in mainLayout and
					// schedules no timer, so nothing falls.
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

					durationMs = 10000;
					Drawable d = getResources().getDrawable(resourceId);
					startDrawableEmojis(d);

				}

			} else if (EmojiCategory.isNature(emojiCode)) {

				// Every nature code runs for 10000 ms. A nature code whose prefix matches none of
				// the tests below schedules nothing.
				durationMs = 10000;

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
					spawnHandler = new AhSpawnHandler(this);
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
			} else if (EmojiCategory.isSurprise(emojiCode)) {

				durationMs = 10000;
				// Surprise codes with an unlisted prefix fall through to the final else, which
				// drops the single drawable for that code.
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

				// Any other code that starts and ends with "a" spawns its own drawable through the
				// shared handler every 400 ms.
				if (emojiCode.startsWith("a") & emojiCode.endsWith("a")) {
					durationMs = 10000;
					Drawable d = getResources().getDrawable(resourceId);
					spawnHandler = new SharedDrawableSpawnHandler(this, d);
					timer.schedule(new SpawnTask(), 0, 400);
				}
			}

		} catch (Exception e) {
			// Any failure during setup, such as getDrawable throwing Resources.NotFoundException
			// for an unknown id, shows a toast and finishes the activity. The button listeners
			// below are still attached because finish does not return early.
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
	 * A cancelled Timer can never be scheduled again, so onRestart rebuilds the activity and the
	 * emojis fall again from a fresh onCreate.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		timer.cancel();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// resetAnimCycle calls recreate, which runs a fresh onCreate with a new Timer and spawn
		// handler.
		resetAnimCycle();
	}

	/**
	 * The ad and al families share one handler, and the flag tells it which set to draw.
	 */
	private void startSpinEmojis(boolean adSet) {
		spawnHandler = new FallingAdAlSetHandler(this, adSet);
		timer.schedule(new SpawnTask(), 0, 200);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling here stops spawning while the activity is leaving.
		timer.cancel();

	}

	private void startDrawableEmojis(Drawable drawable) {
		spawnHandler = new DrawableEmojiHandler(this, drawable);
		timer.schedule(new SpawnTask(), 0, 200);
	}

	private void startBounceEmojis(boolean agSet) {
		spawnHandler = new SpawnHandlerMixed(this, agSet);
		timer.schedule(new SpawnTask(), 0, 100);
	}

    /**
     * Example with the defaults: taperRange is 10. For 21 views the interval is round(50 -
     * 11/40*100 + 10/40) = round(22.75) = 23. For 30 views it is round(0.25) = 0. Above 50 views
     * it is 50, and at 20 views or fewer, or with an empty list, it is 10.
     */
    private void setScreenDataValues() {
        //constantly monitor the spawn intervals based on the number of emojis currently in view
        if (emojiViews != null && emojiViews.size() > 0) {
            int viewCount = emojiViews.size();
            if (viewCount > onScreenCap) {
                //adjust the interval
                double taperRange = onScreenCap - taperCapMin;
                if (viewCount > taperCapMax) {
                    mixedSpawnInterval = spawnIntervalMax;
                } else {

                    mixedSpawnInterval = Math.round(spawnIntervalMax - (((viewCount - taperCapMin) / 40.0) * 100.0) + (taperRange / 40));
                }
            } else {
                //set it back to default
                mixedSpawnInterval = spawnIntervalMin;
            }
        } else {
            //set it back to default
            mixedSpawnInterval = spawnIntervalMin;
        }
    }

    public void resetAnimCycle() {
        onPause();
        super.recreate();
    }

    /**
     * Both bounds are inclusive. For example, (5, 20) gives nextInt(16) + 5, which is 5..20.
     */
    private int randomBetween(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * A one-shot countdown of mixedSpawnInterval whose finish posts to handler, recomputes the
     * interval and spawns, using the interval value held when this method is called.
     */
    public void spawnEmojiMixed() {

        new CountDownTimer(mixedSpawnInterval, mixedSpawnInterval) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                handler.post(new Runnable() {
                    public void run() {
                        setScreenDataValues();
                        spawnMixed();
                    }
                });
            }
        }.start();
    }

    public void spawnMixed() {
        //multiple spawn calls shooting in quick succession from a single method call
        double dv = Math.random() * 4000;

        if (dv < 2000.0 && (emojiViews.size() < 500)) {
            new SpawnerMulti(true).run();
        } else {
            new SpawnerMulti(false).run();
        }
    }

    public void triggerAnimCycle() {
        // Cancelling before start restarts the countdown from its full length instead of stacking
        // a second run.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Built during construction, while mixedSpawnInterval still holds its default of 0.
     * CountDownTimer keeps the length it was given, so later changes to mixedSpawnInterval do not
     * alter this timer.
     */
    CountDownTimer countDownTimer = new CountDownTimer(mixedSpawnInterval, mixedSpawnInterval) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            handler.post(new Runnable() {
                public void run() {
                    setScreenDataValues();
                    spawnMixed();
                }
            });
        }
    };

    /**
     * Runs synchronously on the caller's thread. Each spawn creates a new SpawnHandlerMixed with
     * the false flag and calls handleMessage(null) directly, bypassing the message queue.
     */
    private class SpawnerMulti implements Runnable {
        boolean spawnMulti = false;

        SpawnerMulti(boolean spwnMulti) {
            spawnMulti = spwnMulti;
        }

        public void run() {
            if (spawnMulti) {
                int batchSize = 0;

                // With fewer views than onScreenCap a burst is 5..20 spawns, and otherwise it is
                // 1..10.
                if (emojiViews.size() < onScreenCap) {
                    batchSize = randomBetween(5, 20);
                } else {

                    batchSize = randomBetween(1, 10);
                }

                for (int i = 0; i < batchSize; i++) {
                    new SpawnHandlerMixed(FallingEmojiActivity.this, false).handleMessage(null);
                }
            } else {
                new SpawnHandlerMixed(FallingEmojiActivity.this, false).handleMessage(null);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_smiley_anim, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

	/**
	 * The what value that SpawnTask sends. DrawableEmojiHandler and FlyingEmojiHandler ignore it.
	 */
	int messageCode = 1;
}
