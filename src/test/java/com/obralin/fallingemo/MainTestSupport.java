/*
 * Gives the Robolectric tests one place to shape the simulated device before MainActivity starts,
 * and to find what the activity produced afterwards. The set-up helpers write settings, installed
 * packages, network state and preferences into the same shadow application that app() returns.
 * They must therefore run before launch, which builds the activity from the real launcher intent
 * and drains the main looper. The look-ups then read from that activity, from the chooser intent
 * it started or from the shadow clipboard, and throw AssertionError when the expected thing is
 * missing.
 */
package com.obralin.fallingemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Device set-up and look-ups shared by the tests. */
public final class MainTestSupport {

	/**
	 * Flattened package/class name of the app's accessibility service, in the format the
	 * enabled-services setting holds; accessibility(true) writes exactly this one entry.
	 */
	static final String SERVICE = "com.obralin.fallingemo/com.obralin.fallingemo.services.MyAccessibilityFalling";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Both settings change together: the master switch alone would leave the service list empty.
	 * Turning it off clears the list to an empty string as well as writing 0.
	 */
	static void accessibility(boolean on) {
		ContentResolver resolver = app().getContentResolver();
		Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
		Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, on ? SERVICE : "");
	}

	public static void installWhatsApp() {
		install("com.whatsapp");
	}

	/**
	 * Only the package names are filled in, with no activities or services, so look-ups by name
	 * find the package but nothing in it can be launched.
	 */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/**
	 * Every NetworkInfo the shadow reports is set to DISCONNECTED, so isConnected() is false on
	 * each one; the networks themselves are not removed.
	 */
	public static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE.
		return app().getSharedPreferences(name, 0);
	}

	/** Marks the one-time screens (help screens, share-app popup) as seen. */
	static void helpSeen() {
		// commit() writes synchronously, so the flags are in place before launch() builds the
		// activity that reads them.
		prefs("rate_us").edit().putBoolean("ishelp_done", true).putBoolean("isOffHelpDone", true)
				.putBoolean("share_done", true).commit();
	}

	/** Starts MainActivity as the launcher does, with an AnimatedSmiley extra when it is not 0. */
	static MainActivity launch(int animatedSmiley) {
		// The intent comes from the app's own launcher entry, so it reaches MainActivity with the
		// same action and category as a tap on the icon.
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		if (animatedSmiley != 0) {
			intent.putExtra("AnimatedSmiley", animatedSmiley);
		}
		// setup() drives the activity through create, start, resume and visible. idle() then runs
		// the work those steps posted to the main looper, so anything posted during start-up has
		// run before the test looks.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs every task already due on the main looper; in Robolectric's paused looper mode,
		// posted work does not run on its own.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main-screen emoji button whose content description is the code. */
	static View emoji(Activity activity, String code) {
		// findViewsWithText matches content descriptions as case-insensitive substrings, so the
		// loop below keeps only an exact match. For code aa6a, a view described as xaa6a is found
		// here but skipped.
		ArrayList<View> found = new ArrayList<View>();
		activity.findViewById(R.id.layout_container).findViewsWithText(found, code,
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		for (View view : found) {
			if (code.contentEquals(view.getContentDescription())) {
				return view;
			}
		}
		throw new AssertionError("no emoji " + code);
	}

	/** The intent inside a chooser, after checking that it targets WhatsApp. */
	static Intent whatsAppShare(Intent chooser) {
		// The shared intent travels as EXTRA_INTENT inside the ACTION_CHOOSER wrapper, and it must
		// name com.whatsapp as its package.
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		if (!Intent.ACTION_CHOOSER.equals(chooser.getAction()) || !"com.whatsapp".equals(target.getPackage())) {
			throw new AssertionError("not a WhatsApp share: " + chooser);
		}
		return target;
	}

	static String clipboardText() {
		android.content.ClipboardManager clipboard =
				(android.content.ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		// Assumes a clip was set and reads the text of its first item.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}
}
