/*
 * Plays a full-screen emoji effect chosen by the "FALLING" string extra of the launching intent.
 * onCreate matches that name by prefix and suffix. A match either shows one overlay (a frame
 * animation, a zooming image or an asset GIF) or starts a rain: a Handler is stored as
 * frameHandler and MessageTickTask is scheduled on a Timer, and each tick makes the handler add
 * one falling view. The handlers read shared fields such as rootLayout, inflater, screenWidth,
 * density and fallingViews, so these are set before any timer starts. The timer is cancelled on
 * stop, back press and destroy, and a restart recreates the activity.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obralin.fallingemo.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"NewApi"})
public class FallingAnimationActivity extends Activity {
    private int shortDelay = 3000;
    private int longDelay = 10000;
    Rect displayRect = new Rect();
    ArrayList<View> fallingViews = new ArrayList<>();
    RelativeLayout rootLayout;
    // This is sent as message.what on every tick.
    int messageWhat = 1;
    LayoutInflater inflater;
    String fileName;
    private Handler frameHandler;
    private Timer timer;
    int screenWidth;
    float density;
    // These are emoji sizes in dp that AiRainHandler draws from.
    int[] emojiSizes = new int[]{77, 74, 70, 80};
    int[] drawablesAf = new int[]{R.drawable.af1a, R.drawable.af2a, R.drawable.af3a, R.drawable.af4a};
    int[] drawablesAg = new int[]{R.drawable.ag1a, R.drawable.ag2a, R.drawable.ag3a, R.drawable.ag4a, R.drawable.ag5a};
    int[] drawablesAc = new int[]{R.drawable.ac1a, R.drawable.ac2a, R.drawable.ac3a, R.drawable.ac4a};
    int[] drawablesAh = new int[]{R.drawable.ah1a, R.drawable.ah3a, R.drawable.ah4a};
    int[] drawablesAb = new int[]{R.drawable.ab1a, R.drawable.ab2a, R.drawable.ab3a, R.drawable.ab4a, R.drawable.ab5a};
    private long animationDuration = 6000L;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_anim_help);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.main_layout);
        this.timer = new Timer();
        this.inflater = LayoutInflater.from(this);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        Display display = wm.getDefaultDisplay();
        display.getRectSize(this.displayRect);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        this.density = metrics.density;

        // Concatenating "" turns a missing extra into the text "null", so the prefix tests below
        // never see null. getExtras() itself must return a bundle, because this line sits outside
        // the try.
        fileName = getIntent().getExtras().getString("FALLING") + "";

        int resource = ActionHelper.getDrawableId(getApplicationContext(), fileName);

        animationDuration = 6000L;
        try {
            // Branch order matters here. "aa…a" names are caught before the category tests and
            // before the general "a…a" rule further down, which would otherwise send them to
            // DropImageHandler. The single & evaluates both tests, which is harmless because
            // neither test has side effects.
            if (fileName.startsWith("aa") & fileName.endsWith("a")) {
                if (fileName.equals("aa5a")) {

                    // This constructor sets width and height to match parent, so the lips view
                    // fills the root layout it is added to.
                    LayoutParams params = new LayoutParams(
                            WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSLUCENT);
                    params.gravity = Gravity.TOP;
                    final View view = inflater.inflate(R.layout.lips_layout, null);

                    ImageView image = (ImageView) view.findViewById(R.id.imageView1);
                    image.setBackgroundResource(R.drawable.lips);
                    // The background must be a frame-list AnimationDrawable. Any other drawable
                    // makes this cast throw, and the catch below turns that into a toast and
                    // finish.
                    AnimationDrawable frameAnimation = (AnimationDrawable) image.getBackground();
                    frameAnimation.start();
                    rootLayout.addView(view, params);
                } else {
                    animationDuration = longDelay;
                    Drawable drawable = getResources().getDrawable(resource);
                    this.startDrawableRain(drawable);
                }
            } else if (EmojiCategory.isNature(fileName)) {
                this.animationDuration = longDelay;
                if (fileName.startsWith("ab")) {
                    this.frameHandler = new SizedSpawnHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 100L);
                } else if (fileName.startsWith("ac")) {
                    this.frameHandler = new EmojiSpawnHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 100L);
                } else if (fileName.startsWith("af")) {
                    this.startSwayRain(false);
                } else if (fileName.startsWith("ag")) {
                    this.startSwayRain(true);
                } else if (fileName.startsWith("ah")) {
                    this.frameHandler = new AhImageFallHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 100L);
                } else if (fileName.startsWith("am")) {
                    this.frameHandler = new AmRainHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 50L);
                } else if (fileName.startsWith("an")) {
                    this.frameHandler = new ImageSpawnHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 200L);
                } else if (fileName.startsWith("ao")) {
                    this.frameHandler = new SmileySpawnHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 100L);
                } else if (fileName.startsWith("ap")) {
                    this.frameHandler = new SnowflakeScreenHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 50L);
                }
            } else if (EmojiCategory.isSurprise(fileName)) {
                this.animationDuration = longDelay;
                if (fileName.startsWith("ai")) {
                    this.frameHandler = new AiRainHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 100L);
                } else if (fileName.startsWith("aj")) {
                    this.frameHandler = new FixedSpawnHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 200L);
                } else if (fileName.startsWith("ad")) {
                    this.startSlowRain(true);
                } else if (fileName.startsWith("ak")) {
                    this.frameHandler = new AkImageFallHandler(this);
                    this.timer.schedule(new MessageTickTask(), 0L, 200L);
                } else if (fileName.startsWith("al")) {
                    this.startSlowRain(false);
                } else {
                    Drawable drawable = getResources().getDrawable(resource);
                    this.startDrawableRain(drawable);
                }
            } else if (fileName.startsWith("a") & fileName.endsWith("a")) {
                this.animationDuration = this.longDelay;

                Drawable drawable = getResources().getDrawable(resource);
                this.frameHandler = new DropImageHandler(this,drawable);
                this.timer.schedule(new MessageTickTask(), 0L, 400L);
            } else if (fileName.startsWith("w") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("x") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("zc") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("zd") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("ze") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("y") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("zf") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("zg") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("z") & fileName.endsWith("z")) {
                showGifPopup(fileName);
            } else if (fileName.startsWith("b") & fileName.endsWith("b")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("f") & fileName.endsWith("f")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("c") & fileName.endsWith("c")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("d") & fileName.endsWith("d")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("e") & fileName.endsWith("e")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("k") & fileName.endsWith("k")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("i") & fileName.endsWith("i")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("j") & fileName.endsWith("j")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("h") & fileName.endsWith("h")) {
                showImageOverlay(resource);
            } else if (fileName.startsWith("g") & fileName.endsWith("g")) {
                showImageOverlay(resource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Resource Missing", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        View share = this.findViewById(R.id.btnShareApp);
        share.setOnClickListener(new FallSceneClickListener(this));

        View help = this.findViewById(R.id.btnShareSmiley);
        help.setOnClickListener(new HelpDialogClickListener(this));
    }

    protected void onDestroy() {
        super.onDestroy();
        // Once cancelled, the Timer is not recreated, because only onCreate builds one. Returning
        // to the activity rebuilds it in onRestart, which starts the ticks again.
        this.timer.cancel();
    }

    protected void onStop() {
        super.onStop();
        // Stopping ends the ticks, so no new views are added while the activity is hidden. This
        // call touches only the timer, not animators that have already started.
        this.timer.cancel();
    }

    protected void onRestart() {
        super.onRestart();
        // recreate() runs onCreate again, which reads the intent afresh and schedules on a new
        // Timer.
        this.recreate();
    }

    // Shares the app text through WhatsApp, then closes the activity either way.
    static void shareAppOnWhatsApp(FallingAnimationActivity activity) {
        // The package set on the intent limits the chooser to that one app. The text is attached
        // and the chooser shown only when ActionHelper reports that app as installed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        if (ActionHelper.isWhatsAppInstalled(activity.getApplicationContext())) {
            intent.putExtra(Intent.EXTRA_TEXT,
                    activity.getString(R.string.app_share_text1)
                            + " https://play.google.com/store/apps/details?id=com.example.smiley\n"
                            + activity.getString(R.string.app_share_text2));
            activity.startActivity(Intent.createChooser(intent, "Share with"));
        }
        activity.finish();
    }

    private void showImageOverlay(int resource) {

        LayoutParams params = new LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );
        params.gravity = Gravity.TOP;
        final View view = inflater.inflate(R.layout.smile, null);

        ImageView image = (ImageView) view.findViewById(R.id.imageView1);
        // A nonzero id that names no drawable throws here, and the catch in onCreate turns that
        // into the toast.
        image.setBackgroundResource(resource);

        image.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin));
        rootLayout.addView(view, params);
    }

    private void showGifPopup(String file) {

        LayoutParams params = new LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.CENTER;
        params.x = 0;
        params.y = 0;

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupView = layoutInflater.inflate(R.layout.animatedsmiley_popup, null);
        SmileyGifWebView gifView = new SmileyGifWebView(this);
        gifView.setBackgroundColor(Color.TRANSPARENT);
        gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The path joins the asset folder, the name and ".gif", so a name like "wxz" loads wxz.gif
        // from the app assets.
        gifView.setGifAssetPath("file:///android_asset/" + file + ".gif");

        RelativeLayout imoLayout = (RelativeLayout) popupView.findViewById(R.id.playSmileyLayout);
        imoLayout.addView(gifView);

        rootLayout.addView(popupView, params);


    }

    private void startSlowRain(boolean adSet) {
        // ConditionalImageFallHandler gets the flag that tells "ad" (true) from "al" (false), and
        // ticks come every 200 ms.
        this.frameHandler = new ConditionalImageFallHandler(this, adSet);
        this.timer.schedule(new MessageTickTask(), 0L, 200L);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and cancelling here stops the ticks at once
        // rather than waiting for onStop.
        this.timer.cancel();
    }

    private void startDrawableRain(Drawable drawable) {
        // A 200 ms period starts about five new views per second.
        this.frameHandler = new DrawableFallHandler(this,drawable);
        this.timer.schedule(new MessageTickTask(), 0L, 200L);
    }

    private void startSwayRain(boolean agSet) {
        // The flag is true for "ag" names and false for "af" names.
        this.frameHandler = new FallingArrayHandler(this,agSet);
        this.timer.schedule(new MessageTickTask(), 0L, 100L);
    }

    // This task runs on the Timer's background thread and only posts a message. frameHandler was
    // created on the main thread in onCreate, so the message is handled there, where views may be
    // added. Every caller sets frameHandler before scheduling.
    final class MessageTickTask extends TimerTask {
        private FallingAnimationActivity activity;

        private MessageTickTask() {
            this.activity = FallingAnimationActivity.this;
        }

        public final void run() {
            this.activity.frameHandler.sendEmptyMessage(this.activity.messageWhat);
        }
    }
}
