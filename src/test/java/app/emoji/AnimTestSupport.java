/*
 * Robolectric helpers. launch builds an activity with the choreographer paused and records its
 * controller, and the named start-ups supply the intent or preferences each screen reads.
 * awaitFall waits for a real Timer to drop a view, and stopAll tears down every launched screen.
 * started is static, so controllers stay listed across tests until stopAll runs.
 */
package app.emoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Device set-up and start-ups shared by the falling-effect and overlay tests. */
public final class AnimTestSupport {

	private static final List<ActivityController<?>> started = new ArrayList<>();

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Makes the given activity the top of the one running task that getRunningTasks reports. */
	public static void topActivity(String packageName, String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, className);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** FEA and FAA get the code as the main screen sends it: extra FALLING. */
	static <T extends Activity> T fallingScreen(Class<T> type, String code) {
		return launch(type, new Intent(app(), type).putExtra("FALLING", code));
	}

	/** SmileyAnimActivity as the accessibility service starts it, after storing the clicked text. */
	static SmileyAnimActivity effect(String clickedText) {
		// commit writes synchronously, so the value is stored under mySmiley in the arrayList
		// preferences before the activity is built.
		app().getSharedPreferences("arrayList", Context.MODE_PRIVATE).edit().putString("mySmiley", clickedText).commit();
		return launch(SmileyAnimActivity.class,
				new Intent(app(), SmileyAnimActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Animation frames run only when a test moves the clock, so the screen's own timings stay measurable. */
	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// Paused before build, so no frame runs during setup and animations advance only when
		// idleFor is called.
		ShadowChoreographer.setPaused(true);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		started.add(controller);
		// setup runs create, start, postCreate, resume and visible in that order.
		controller.setup();
		// the first frame attaches the window
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		return controller.get();
	}

	/** Lets the screen's Timer tick until a view falls (at most 2 s), then runs 100 ms of animation frames. */
	static void awaitFall(List<View> falling) throws InterruptedException {
		// Real sleeps are needed because the Timer counts wall-clock time on its own thread; idle
		// then runs whatever it posted to the main looper.
		for (int i = 0; i < 100 && falling.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Runs even if nothing fell, so a timeout returns quietly and the caller's own check on
		// falling reports it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Stops every screen started here, which cancels its Timer. */
	static void stopAll() {
		for (ActivityController<?> controller : started) {
			controller.pause().stop().destroy();
		}
		// Cleared so the next test starts with an empty list and no controller is destroyed twice.
		started.clear();
	}
}
