/*
 * Runs one parameterised case per code, opening the locked-pack preview, the help demo and the
 * accessibility effect for that code and checking which handler class each screen keeps in a
 * private field. The fields are read by reflection under the names spawnHandler, frameHandler and
 * animHandler, so renaming them breaks every case. The preview's buy button must also return the
 * row's sku in its result.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.obralin.fallingemo.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * One code per prefix group, played by the three screens that branch on it: the locked-pack preview (FEA), the
 * help demo (FAA) and the effect the accessibility service opens (SAA). A null handler means the lips frame
 * animation.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EffectPrefixTest {

	/**
	 * Each row is code, preview handler, demo handler, effect handler and expected sku; the name
	 * pattern labels each case by its code. Null handlers expect the lips frame animation instead
	 * of falling views.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> codes() {
		return Arrays.asList(new Object[][] {
				{ "aa5a", null, null, null, "amo521" },
				{ "aa1a", DrawableEmojiHandler.class, DrawableFallHandler.class, ImageDropHandler.class, "amo521" },
				{ "ab1a", SpawnHandler.class, SizedSpawnHandler.class, AbSpawnHandler.class, "nat522" },
				{ "ac1a", SpawnHandlerArray.class, EmojiSpawnHandler.class, AcSpawnHandler.class, "nat522" },
				{ "af2a", SpawnHandlerMixed.class, FallingArrayHandler.class, DualEmojiSpawnHandler.class, "nat522" },
				{ "ah1a", AhSpawnHandler.class, AhImageFallHandler.class, RandomEmojiHandler.class, "nat522" },
				{ "am1a", SpawnHandlerSmall.class, AmRainHandler.class, RotatingImageFallHandler.class, "nat522" },
				{ "an1a", SpawnHandlerSingle.class, ImageSpawnHandler.class, ImageFallHandler.class, "nat522" },
				{ "ao1a", RandomSmileyHandler.class, SmileySpawnHandler.class, FallingSmileyHandler.class, "nat522" },
				{ "ap2a", SnowflakeDropHandler.class, SnowflakeScreenHandler.class, FixedRainHandler.class, "nat522" },
				{ "ai2a", FlyingEmojiHandler.class, AiRainHandler.class, AiRotatingImageFallHandler.class, "sur523" },
				{ "aj1a", LargeEmojiHandler.class, FixedSpawnHandler.class, SpawnHandlerFixedSize.class, "sur523" },
				{ "ad1a", FallingAdAlSetHandler.class, ConditionalImageFallHandler.class, FallingAdAlHandler.class, "sur523" },
				{ "ak1a", SpawnHandlerSizes.class, AkImageFallHandler.class, FallingAkHandler.class, "sur523" },
				{ "a28a", SharedDrawableSpawnHandler.class, DropImageHandler.class, DrawableRainHandler.class, null } });
	}

	private final String code;
	/**
	 * Expected handler classes for FallingEmojiActivity, FallingAnimationActivity and
	 * SmileyAnimActivity, in that order.
	 */
	private final Class<?> preview, demo, effect;
	private final String sku;

	public EffectPrefixTest(String code, Class<?> preview, Class<?> demo, Class<?> effect, String sku) {
		this.code = code;
		this.preview = preview;
		this.demo = demo;
		this.effect = effect;
		this.sku = sku;
	}

	@After
	public void stop() {
		AnimTestSupport.stopAll();
	}

	@Test
	public void eachScreenPicksThePrefixHandlerAndViewsFall() throws Exception {
		FallingEmojiActivity fea = AnimTestSupport.fallingScreen(FallingEmojiActivity.class, code);
		assertPlays(fea, "spawnHandler", preview, fea.emojiViews);
		fea.findViewById(R.id.btnBuy).performClick();
		Intent result = shadowOf(fea).getResultIntent();
		// A missing result intent and a missing extra both compare as null, so the row with a null
		// sku passes only when buy returns no sku at all.
		assertEquals(sku, result == null ? null : result.getStringExtra("buySmiley"));

		FallingAnimationActivity faa = AnimTestSupport.fallingScreen(FallingAnimationActivity.class, code);
		assertPlays(faa, "frameHandler", demo, faa.fallingViews);
		// The effect screen takes the code wrapped in the same message lead and ending that the
		// other effect tests use.
		SmileyAnimActivity saa = AnimTestSupport.effect("!asg" + code + "; \ue23a ");
		assertPlays(saa, "animHandler", effect, saa.fallingViews);
	}

	private static void assertPlays(Activity screen, String handlerField, Class<?> handler, List<View> falling)
			throws Exception {
		String name = screen.getClass().getSimpleName();
		assertFalse(name, screen.isFinishing());
		// A null handler means the screen plays the frame animation on imageView1, so only its
		// running state is checked and no field is read.
		if (handler == null) {
			View lips = screen.findViewById(R.id.imageView1);
			assertTrue(name, ((AnimationDrawable) lips.getBackground()).isRunning());
			return;
		}
		// Waits for views to fall before reading the handler field and checking the list is
		// non-empty.
		AnimTestSupport.awaitFall(falling);
		Field field = screen.getClass().getDeclaredField(handlerField);
		field.setAccessible(true);
		// Compares exact runtime classes, so a subclass of the expected handler also fails.
		assertEquals(name, handler, field.get(screen).getClass());
		assertFalse(name, falling.isEmpty());
	}
}
