package app.emoji;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.obralin.fallingemo.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that drops emoji views down mainLayout on a timer. Every spawned view is added to
 * mainLayout and tracked in emojiViews, whose size steers both the spawn interval and the batch
 * size.
 */
public class FallingEmojiActivity extends ActionBarActivity {

    final int[] afDrawableIds = {
            R.drawable.a1a, R.drawable.a2a, R.drawable.a3a, R.drawable.a4a, R.drawable.a5a
            , R.drawable.a6a, R.drawable.a7a, R.drawable.a8a, R.drawable.a9a, R.drawable.a10a
            , R.drawable.a11a, R.drawable.a12a, R.drawable.a13a, R.drawable.a14a, R.drawable.a15a
            , R.drawable.a16a, R.drawable.a17a, R.drawable.a18a, R.drawable.a19a, R.drawable.a20a
            , R.drawable.a21a, R.drawable.a22a, R.drawable.a23a, R.drawable.a24a, R.drawable.a25a};

    final int[] agDrawableIds = {R.drawable.an1a, R.drawable.an2a, R.drawable.an3a, R.drawable.an4a, R.drawable.an5a
    };

    final int[] acDrawableIds = {R.drawable.an1a, R.drawable.an2a, R.drawable.an3a};
    final int[] ahDrawableIds = {R.drawable.hearta, R.drawable.heartb};
    /**
     * The spawn handlers pick an entry with nextInt(4), so this array must keep at least four
     * sizes, in dp.
     */
    final int[] emojiSizes = new int[]{50, 60, 40, 55};
    Handler handler;

    ArrayList<View> emojiViews = new ArrayList<View>();

    //here we are dealing with android device and it's screen
    // metrics to be able to position the view in every device type
    DisplayMetrics displaymetrics = new DisplayMetrics();
    RelativeLayout mainLayout;

    LayoutInflater inflater;

    float density;
    Rect screenBounds;
    int screenWidth;
    int screenHeight;

    int stopIterator = 1000;
    long mixedSpawnInterval;
    int spawnIntervalMax = 50;
    int spawnIntervalMin = 10;

    /**
     * At or below this many tracked views the spawn interval stays at spawnIntervalMin and batches
     * draw from the larger range.
     */
    int onScreenCap = 20;
    int spawnCapMax = 10;
    /**
     * Above this many tracked views the interval is pinned at spawnIntervalMax.
     */
    int taperCapMax = 50;
    int taperCapMin = 10;

    int mixSpawnDelta;

    boolean debugCornerTouch = false; //turn this off to prevent screen corner touches from resetting the animations


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //associate the inflater
        inflater = (LayoutInflater) this
                .getSystemService(SmileyAnimActivity.LAYOUT_INFLATER_SERVICE);

        //get the ref to the relative layout holding the draw content
        mainLayout = (RelativeLayout) findViewById(R.id.main);
        //get the metrics for our current screen
        //where density represents the screen type, and bounds the user working space
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        density = getResources().getDisplayMetrics().density;
        // The fall listeners use screenBounds.right as the range for their random x offset and
        // screenBounds.bottom as the fall distance.
        screenBounds = new Rect(mainLayout.getLeft(), mainLayout.getTop()
                , mainLayout.getRight(), mainLayout.getBottom());

        setScreenDataValues();

        //get a handler on the main thread
        handler = new Handler(FallingEmojiActivity.this.getMainLooper());
        mainLayout.setOnTouchListener(new CornerResetTouchListener2(this));
        //kick-off the animation
        triggerAnimCycle();
    }

    /**
     * Recomputes mixedSpawnInterval, in ms, from the number of tracked views. An empty list, or
     * one with up to onScreenCap (20) views, gives spawnIntervalMin (10). Above taperCapMax (50)
     * it gives spawnIntervalMax (50). In between, 21 views gives 50 - (11 / 40 * 100) + 10 / 40 =
     * 50 - 27.5 + 0.25 = 22.75, rounded to 23.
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

                    mixedSpawnInterval = (long) Math.round(spawnIntervalMax - (((viewCount - taperCapMin) / 40.0) * 100.0) + (taperRange / 40));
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

    /**
     * recreate rebuilds the activity, so onCreate runs again and starts a fresh cycle.
     */
    public void resetAnimCycle() {
        onPause();
        FallingEmojiActivity.super.recreate();
    }

    /**
     * Both ends are inclusive: randomBetween(5, 20) returns 5 to 20. max must be at least min, or
     * nextInt gets a bound below 1 and throws.
     */
    private int randomBetween(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Leaving the screen drops the tracked views and rebuilds the activity, so coming back starts
     * a new cycle from onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //clear the emoji list and restart when the app leaves screen focus
        emojiViews.clear();
        onPause();
        super.recreate();
    }

    /**
     * Schedules one spawn after mixedSpawnInterval ms, reading the interval at the time of the
     * call. Countdown and tick length are equal, so onTick does no work and only onFinish matters.
     * It does not reschedule itself.
     */
    public void spawnEmojiMixed() {

        new CountDownTimer(mixedSpawnInterval, mixedSpawnInterval) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Posting through the main-looper handler keeps view creation on the UI thread.
                handler.post(new Runnable() {
                    public void run() {
                        setScreenDataValues();
                        spawnMixed();
                    }
                });
            }
        }.start();
    }

    /**
     * dv is uniform over [0, 4000), so there are about even odds of a batch spawn. A batch is
     * allowed only while fewer than 500 views are tracked; otherwise a single spawn runs.
     */
    public void spawnMixed() {
        //multiple spawn calls shooting in quick succession from a single method call
        double dv = Math.random() * 4000;

        if (dv < 2000.0 && (emojiViews.size() < 500)) {
            new SpawnerMulti(true).run();
        } else {
            new SpawnerMulti(false).run();
        }
    }

    /**
     * Cancelling before start makes the countdown begin again from its full length.
     */
    public void triggerAnimCycle() {
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * This field is built when the instance is constructed, before onCreate computes
     * mixedSpawnInterval. The timer therefore runs with an interval of 0, and later changes to the
     * field do not reach it. onFinish recomputes the interval, then spawns once.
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
     * Runs synchronously on the caller's thread through run(); it is not posted.
     */
    private class SpawnerMulti implements Runnable {
        boolean spawnMulti = false;

        SpawnerMulti(boolean spwnMulti) {
            spawnMulti = spwnMulti;
        }

        public void run() {
            if (spawnMulti) {
                int mCount = 0;

                // A list below onScreenCap gets a batch of 5 to 20; a fuller list gets 1 to 10.
                if (emojiViews.size() < onScreenCap) {
                    mCount = randomBetween(5, 20);
                } else {

                    mCount = randomBetween(1, 10);
                }

                for (int i = 0; i < mCount; i++) {
                    new DualEmojiSpawnHandler(FallingEmojiActivity.this, false).run();
                }
            } else {
                new DualEmojiSpawnHandler(FallingEmojiActivity.this, false).run();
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
}
