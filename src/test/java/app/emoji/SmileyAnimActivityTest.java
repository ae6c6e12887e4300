/*
 * Plays three kinds of code in the effect screen: a text code falls as coloured TextViews, a gif
 * code loads its asset into a SmileyGifWebView, and a static code puts its drawable on imageView1
 * with an animation. closesAfter checks the screen is still open 200 ms before its display time
 * and finished 200 ms after, 10000 ms for text and 6000 ms for a still image.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralin.fallingemo.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmileyAnimActivityTest {

	@After
	public void stop() {
		AnimTestSupport.stopAll();
	}

	@Test
	public void playsTextGifAndStaticCodesThenClosesAfterItsDisplayTime() throws Exception {
		SmileyAnimActivity text = AnimTestSupport.effect("!as<2Hi>; \ue23a");
		AnimTestSupport.awaitFall(text.fallingViews);
		TextView drop = (TextView) text.fallingViews.get(0);
		assertEquals("Hi", drop.getText().toString());
		assertEquals(-65035, drop.getCurrentTextColor());
		closesAfter(text, 10000);
		// typed without the shared ending, so shorter than the four-character key
		SmileyAnimActivity typed = AnimTestSupport.effect("!as<x>;");
		AnimTestSupport.awaitFall(typed.fallingViews);
		// Even that short message must still rain text.
		assertTrue(typed.fallingViews.get(0) instanceof TextView);

		SmileyAnimActivity gif = AnimTestSupport.effect("!asgw13z; \ue23a ");
		ViewGroup player = (ViewGroup) gif.findViewById(R.id.playSmileyLayout);
		SmileyGifWebView web = (SmileyGifWebView) player.getChildAt(0);
		// The page uses the asset folder as base URL, so the relative img src resolves to the gif
		// in assets.
		assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"w13z.gif\""));
		// Opening the asset throws an IOException if w13z.gif is not packaged, so the test also
		// guards that file.
		gif.getAssets().open("w13z.gif").close();

		SmileyAnimActivity still = AnimTestSupport.effect("!asgb09b; \ue23a ");
		ImageView image = (ImageView) still.findViewById(R.id.imageView1);
		assertEquals(R.drawable.b09b, shadowOf(image.getBackground()).getCreatedFromResId());
		assertNotNull(image.getAnimation());
		closesAfter(still, 6000);
	}

	private static void closesAfter(SmileyAnimActivity effect, long displayTime) {
		// Idles 200 ms short of the display time and then 400 ms more, so the close must fall
		// within 200 ms either side of displayTime.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(displayTime - 200));
		assertFalse(effect.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(effect.isFinishing());
	}
}
