/*
 * Feeds MyAccessibilityFalling hand-made accessibility events and checks how it reacts to the
 * foreground app. Outside WhatsApp it stops SmileyOverlayService and plays nothing. Inside
 * WhatsApp it keeps the overlay running, saves a clicked emoji code and starts SmileyAnimActivity
 * for it. A window change to another app stops the overlay again. The steps run in order on one
 * service instance, because the foreground app set through AnimTestSupport and the shadow
 * application's queues of started and stopped services and activities carry over from step to
 * step.
 */
package com.obralin.fallingemo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.emoji.AnimTestSupport;
import app.emoji.SmileyAnimActivity;
import app.emoji.SmileyOverlayService;

@RunWith(RobolectricTestRunner.class)
public class MyAccessibilityFallingTest {

	/**
	 * The service's started and stopped intents are recorded on this application's shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static AccessibilityEvent clicked(String text) {
		// A click event whose text list holds the one string the service will read, as a click on
		// a message would report it.
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
		event.getText().add(text);
		return event;
	}

	@Test
	public void inWhatsAppItShowsTheOverlayAndPlaysClickedCodesAndElsewhereStopsIt() {
		// setupService creates the service and calls onCreate, as the system does before it
		// delivers events.
		MyAccessibilityFalling service = Robolectric.setupService(MyAccessibilityFalling.class);
		// no task reported, as for other apps' tasks from Android 5.0 on
		service.onAccessibilityEvent(clicked("!as<2Hi>; \ue23a"));
		// With no task reported, the service does not treat WhatsApp as on top, so even a valid
		// code only stops the overlay.
		assertEquals(SmileyOverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());

		AnimTestSupport.topActivity("com.whatsapp", "com.whatsapp.Conversation");

		// Ordinary message text starts the overlay but no animation.
		service.onAccessibilityEvent(clicked("see you at 8"));
		assertEquals(SmileyOverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());

		service.onAccessibilityEvent(clicked("!as<2Hi>; \ue23a"));
		// The clicked code is stored under mySmiley in the arrayList preferences as well as
		// played.
		assertEquals("!as<2Hi>; \ue23a", app.getSharedPreferences("arrayList", Context.MODE_PRIVATE).getString("mySmiley", null));
		Intent effect = shadowOf(app).getNextStartedActivity();
		assertEquals(SmileyAnimActivity.class.getName(), effect.getComponent().getClassName());
		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK; on a device,
		// Android throws without it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, effect.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		// a shared emoji code, as the main screen copies it
		service.onAccessibilityEvent(clicked("!asgb09b; \ue23a "));
		assertEquals(SmileyAnimActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		service.onAccessibilityEvent(clicked("!asgaa6a; \ue23a "));
		assertEquals(SmileyAnimActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Each shared code started exactly one animation, so nothing else is queued.
		assertNull(shadowOf(app).getNextStartedActivity());

		AnimTestSupport.topActivity("com.android.launcher", "com.android.launcher.Launcher");
		// With the launcher now on top, a window state change is what makes the service stop the
		// overlay.
		service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
		assertEquals(SmileyOverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
