/*
 * Plays a short full-screen emoji effect chosen by a key read from shared preferences, then closes
 * itself. onCreate measures the screen, derives the key and picks a mode: a spawn handler fed by a
 * repeating timer, a one-off overlay view, or falling text. In spawn mode, a TimerSmileyTask sends
 * animHandler an empty message each period. Each message makes the handler add one falling view
 * using this activity's inflater, layout, density, screenWidth, fallSizes and fallingViews. A
 * FinishTimerRunnable posted on the layout ends everything after displayTime.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obralin.fallingemo.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class SmileyAnimActivity extends Activity {

	
	
	int [] smileyDrawablesF = new int[]{R.drawable.af1a, R.drawable.af2a, R.drawable.af3a, R.drawable.af4a};
	int [] smileyDrawablesG = new int[]{R.drawable.ag1a, R.drawable.ag2a, R.drawable.ag3a, R.drawable.ag4a, R.drawable.ag5a};
	int [] smileyDrawablesC = new int[]{R.drawable.ac1a, R.drawable.ac2a, R.drawable.ac3a, R.drawable.ac4a};
	int [] smileyDrawablesH = new int[]{R.drawable.ah1a, R.drawable.ah3a, R.drawable.ah4a};
	int [] smileyDrawablesB = new int[]{R.drawable.ab1a, R.drawable.ab2a, R.drawable.ab3a, R.drawable.ab4a, R.drawable.ab5a};
	/**
	 * These are dp sizes for images spawned by FallingAdAlHandler. That handler indexes with
	 * nextInt(4), so the array must keep at least four entries.
	 */
	int [] fallSizes = new int[]{77,74,70,80};

	/**
	 * This is the display width in pixels. Handlers pick a left margin in [0, screenWidth + 100).
	 */
	int screenWidth;
	/**
	 * Pixels per dp, taken from the display metrics and used to turn the dp sizes into pixels.
	 */
	float density;
	Rect screenRect = new Rect();
	/**
	 * The root RelativeLayout receives every spawned and overlay view. The finish runnable is also
	 * posted on it.
	 */
	RelativeLayout layout;
	/**
	 * At most one repeating task is scheduled per run. FinishTimerRunnable or onBackPressed
	 * cancels it.
	 */
	Timer timer;
	LayoutInflater inflater ;
	private int delayMs=3000;
	private int maxDuration=10000;
	/**
	 * This is sent as the what field of each tick message; the handlers shown don't read it.
	 */
	int messageCode=1;
	/**
	 * The spawning branch sets this before its timer starts. It stays null on the overlay paths,
	 * which schedule no task that would use it.
	 */
	private Handler animHandler;
	/**
	 * Handlers add every spawned image here as well as to layout.
	 */
	ArrayList<View> fallingViews = new ArrayList<View>();
	/**
	 * Milliseconds before the finish runnable fires. It is 6000 for overlays, and every spawning
	 * branch raises it to 10000.
	 */
	private long displayTime = 6000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ani_main);
        int drawable = 0;
        
        layout =(RelativeLayout) findViewById(R.id.main_layout);
        timer = new Timer();
        inflater = LayoutInflater.from(this);
        WindowManager windowmanager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = windowmanager.getDefaultDisplay().getWidth(); 
        
        Display display = windowmanager.getDefaultDisplay();
        display.getRectSize(screenRect); // get actual display dimensions (in pixels)
        // set density
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        density = dm.density;

        
        
        // The stored value must be present and at least 4 characters long after trimming. Both
        // calls run outside the try block below.
        String smileyString=getSharedPreferences("arrayList", Context.MODE_PRIVATE).getString("mySmiley", null);
        smileyString = smileyString.trim();
        // Characters 4 to 7 form the key, of up to four characters, that every branch below tests.
        // For example, "!as<hello>;" gives the key "hell" and "!as<Hi>;" gives "Hi>;".
        String smileyImage = (String) smileyString.subSequence(4, Math.min(8, smileyString.length()));
		// This runs before the try block. The id only becomes a Drawable inside the branches,
		// where getDrawable throws Resources.NotFoundException for an id with no resource and
		// sends control to the catch block.
		drawable=ActionHelper.getDrawableId(getApplicationContext(), smileyImage);
        
        WindowManager.LayoutParams params=null;
        
        displayTime = 6000;
        try {
	        // The aa test runs before the text test. So a key such as "aa2a" takes this branch
	        // whatever the full string looks like.
	        if(smileyImage.startsWith("aa") & smileyImage.endsWith("a")){ 
	           	
	           	// Only aa5a shows the lips frame animation as an overlay, and displayTime stays
	           	// 6000.
	           	if(smileyImage.equals("aa5a")){
	        	   	
	        	   	// initialize window parmas and set them
	           	    // params are set to make this view span the whole screen
		           	params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
		       		   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
		       		   WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,PixelFormat.TRANSLUCENT);
		       		
		       		params.gravity =Gravity.TOP;
		       		View view = inflater.inflate(R.layout.lips_layout, null);
		       		ImageView imageview = (ImageView)view.findViewById(R.id.imageView1);
		       		imageview.setBackgroundResource(R.drawable.lips);
		       	    AnimationDrawable frameAnimation = (AnimationDrawable) imageview.getBackground();
		       	    // Frames play only after start(). The lips background must be an
		       	    // animation-list, otherwise the cast throws and the catch block ends the
		       	    // activity.
		       	    frameAnimation.start();
		       	    
		       	    layout.addView(view,params);
	           	}
	           	else {
	           		displayTime = 10000;
	           		Drawable myDrawable=getResources().getDrawable(drawable);
	           		animHandler = new ImageDropHandler(this, myDrawable);
					// With delay 0 and a 200 ms period, the first drop appears at once, then about
					// 50 more over the 10 s display.
					timer.schedule(new TimerSmileyTask(), 0, 200); 
	           	}
		    }
	           
	        else {
	
	        // The text form is "!as<", then the message, then ">;". The text runs from index 4 up
	        // to the first ">;".
	        if(smileyString.startsWith("!as<") & smileyString.contains(">;")){
	        	displayTime = 10000;
	        	String text = smileyString.substring(4, smileyString.indexOf(">;"));
	        	animHandler = new TextFallHandler(this, text);
   				// The slower 400 ms period gives about 25 text drops in 10 s.
   				timer.schedule(new TimerSmileyTask(), 0, 400);
	        	
	        } // End of text check
   			
   			
	        else {
	        	
	        	// Nature keys are dispatched by two-letter prefix. A nature key that matches none
	        	// of these prefixes raises displayTime but spawns nothing.
	        	if(EmojiCategory.isNature(smileyImage)){
	        		
	        		displayTime = 10000;
	        		if(smileyImage.startsWith("ab")){
	        			
	        			animHandler = new AbSpawnHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 100);
	        		}
	        		else if(smileyImage.startsWith("ac")){
	        			animHandler = new AcSpawnHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 100);
	        		}
	        		else if(smileyImage.startsWith("af")){
	        			// The af and ag keys differ only by the boolean passed to
	        			// DualEmojiSpawnHandler.
	        			startSwayRain(false);
	        		}
	        		else if(smileyImage.startsWith("ag")){
	        			startSwayRain(true);
	        		}
	        		else if(smileyImage.startsWith("ah")){
	        			animHandler = new RandomEmojiHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 100);
	        		}
	        		else if(smileyImage.startsWith("am")){
	        			animHandler = new RotatingImageFallHandler(this);
		   				// A 50 ms period, the fastest used here, gives about 200 spawns in 10 s.
		   				timer.schedule(new TimerSmileyTask(), 0, 50);
	        		}
	        		else if(smileyImage.startsWith("an")){
	        			animHandler = new ImageFallHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 200);
	        		}
	        		else if(smileyImage.startsWith("ao")){
	        			animHandler = new FallingSmileyHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 100);
	        		}
	        		else if(smileyImage.startsWith("ap")){
	        			animHandler = new FixedRainHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 50);
	        		}
	        	}
	        	else if(EmojiCategory.isSurprise(smileyImage)){
	        		
	        		displayTime = 10000;
	        		if(smileyImage.startsWith("ai")){
	        			animHandler = new AiRotatingImageFallHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 100);
	        		}
	        		else if(smileyImage.startsWith("aj")){
	        			animHandler = new SpawnHandlerFixedSize(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 200);
	        		}
	        		else if(smileyImage.startsWith("ad")){
	        			startFallingAdAl(true);
	        		}
	        		else if(smileyImage.startsWith("ak")){
	        			animHandler = new FallingAkHandler(this);
		   				timer.schedule(new TimerSmileyTask(), 0, 200);
	        		}
	        		else if(smileyImage.startsWith("al")){
	        			startFallingAdAl(false);
	        		} else {
	        			startDrawableFall(getResources().getDrawable(drawable));
	        		}
	        	}
	        	else if(smileyImage.startsWith("a") & smileyImage.endsWith("a")){
					
					displayTime = 10000;
	        		Drawable myDrawable=getResources().getDrawable(drawable);
					animHandler = new DrawableRainHandler(this, myDrawable);
					timer.schedule(new TimerSmileyTask(), 0, 400);
				} // End of a check
	         
				else if(smileyImage.startsWith("w") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of w check
				else if(smileyImage.startsWith("x") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of x check
				else if(smileyImage.startsWith("zc") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of zc check
				else if(smileyImage.startsWith("zd") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of zd check
				else if(smileyImage.startsWith("ze") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of ze check
				else if(smileyImage.startsWith("y") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of y check
				else if(smileyImage.startsWith("zf") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of zf check
				else if(smileyImage.startsWith("zg") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of zg check
				else if(smileyImage.startsWith("z") & smileyImage.endsWith("z")) {
					showAnimatedGif(smileyImage);
				} // End of z check
				else if(smileyImage.startsWith("b") & smileyImage.endsWith("b")) {
					showStaticSmiley(drawable);
				} // End b check
				else if(smileyImage.startsWith("f") & smileyImage.endsWith("f")) {
					showStaticSmiley(drawable);
				} // End of f check
				else if(smileyImage.startsWith("c") & smileyImage.endsWith("c")) {
					showStaticSmiley(drawable);
				} // End of c check
				else if(smileyImage.startsWith("d") & smileyImage.endsWith("d")) {
					showStaticSmiley(drawable);
				} // End of d check
				else if(smileyImage.startsWith("e") & smileyImage.endsWith("e")) {
					showStaticSmiley(drawable);
				} // End of e check
				else if(smileyImage.startsWith("k") & smileyImage.endsWith("k")) {
					showStaticSmiley(drawable);
				} // End of k check
				else if(smileyImage.startsWith("i") & smileyImage.endsWith("i")) {
					showStaticSmiley(drawable);
				} // End of i check
				else if(smileyImage.startsWith("j") & smileyImage.endsWith("j")) {
					showStaticSmiley(drawable);
				}// End of j check
				else if(smileyImage.startsWith("h") & smileyImage.endsWith("h")) {
					showStaticSmiley(drawable);
				} // End of h check
				else if(smileyImage.startsWith("g") & smileyImage.endsWith("g")) {
					showStaticSmiley(drawable);
				} // End of g check
	        }}
        }
        catch (Exception e) {
        	e.printStackTrace();
        	// Any exception in the branches, such as a missing resource or a failed cast, shows
        	// this toast and finishes. The finish runnable below is still posted.
        	Toast.makeText(getApplicationContext(), "Resource Missing", Toast.LENGTH_SHORT).show();
        	finish();
		}
        
		// Posting on the layout runs the runnable on the UI thread after displayTime ms. It
		// cancels the timer before finishing so no further ticks are sent.
		layout.postDelayed(new FinishTimerRunnable(this), displayTime);
    }
   
    
    /**
     * Spawns one image from the ad set (true) or the al set (false) every 200 ms.
     */
    private void startFallingAdAl(boolean adSet) {
    	animHandler = new FallingAdAlHandler(this, adSet);
		timer.schedule(new TimerSmileyTask(), 0, 200);
		
	}


	/**
	 * This runs on the Timer's background thread and only sends a message. The handler was created
	 * on the main thread in onCreate, so all view work happens on the UI thread.
	 */
	final class TimerSmileyTask extends TimerTask {
    	  @Override
    	  public final void run() {
    	    //Call handler method
    	    animHandler.sendEmptyMessage(messageCode);
      }
    }
	
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Stops further spawn ticks once the user backs out.
    	timer.cancel();
    }
    
    
    /**
     * Sets the drawable as the image's background and plays the zoomin animation once before
     * adding the view to layout.
     */
    private void showStaticSmiley(int imageid){
    	  // initialize window parmas and set them
	    // params are set to make this view span the whole screen
    	WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
		   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
		   WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,PixelFormat.TRANSLUCENT);
		
		params.gravity = Gravity.TOP;
		View view = inflater.inflate(R.layout.smile, null);
		ImageView imageview = (ImageView)view.findViewById(R.id.imageView1);
		imageview.setBackgroundResource(imageid);
		
		Animation zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
		imageview.startAnimation(zoomAnim);
		layout.addView(view,params);
	}


	private void showAnimatedGif(String gifName) {
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
		   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
		   WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,PixelFormat.TRANSLUCENT);
		
		params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		params.x=0;
		params.y=0;
		LayoutInflater li = LayoutInflater.from(this); 
        View popupView = li.inflate(R.layout.animatedsmiley_popup, null);
        SmileyGifWebView gifView = new SmileyGifWebView(this);
        // Color.TRANSPARENT lets the layout behind show through.
        gifView.setBackgroundColor(Color.TRANSPARENT);
        gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gifView.setGifAssetPath("file:///android_asset/"+gifName+".gif");
        RelativeLayout smLayout = (RelativeLayout) popupView.findViewById(R.id.playSmileyLayout);
        smLayout.addView(gifView);
        layout.addView(popupView, params);
	}
    /**
     * Spawns drops of one given drawable every 200 ms, for surprise keys that have no dedicated
     * handler.
     */
    private void startDrawableFall(Drawable myDrawable) {
    	animHandler = new ImageDropHandler(this, myDrawable);
		timer.schedule(new TimerSmileyTask(), 0, 200);
	}
    
    /**
     * Spawns through DualEmojiSpawnHandler every 100 ms, passing the ag flag through.
     */
    private void startSwayRain(boolean agSet) {
		animHandler = new DualEmojiSpawnHandler(this, agSet);
		timer.schedule(new TimerSmileyTask(), 0, 100);
    }
    

}
