/*
 * Drives FacebookShareActivity through each action with the Facebook SDK's Session and Request,
 * then reads back what the Graph paths hold to confirm each post, score, request or like page.
 * start launches the activity with an action and string extras and drains the main looper so the
 * result dialog already exists. Results are checked through the latest alert dialog's message, the
 * stored Graph data, the saved token file and whether the activity is finishing.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.obralin.fallingemo.MainTestSupport;
import com.obralin.fallingemo.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import app.emoji.FacebookShareActivity.ActionType;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareActivityTest {

	private Application app;

	@Before
	public void newProcess() {
		app = RuntimeEnvironment.getApplication();
		// Clearing the active session puts each test where a fresh process starts, so the activity
		// must open or restore a session itself.
		Session.setActiveSession(null);
	}

	/** Starts the activity as a caller would: the action, then each extra as key, value. */
	private FacebookShareActivity start(ActionType action, String... extras) {
		Intent intent = new Intent(app, FacebookShareActivity.class).putExtra("action", action);
		// Extras come in key, value pairs, so an odd count ends in ArrayIndexOutOfBoundsException;
		// every value is a String.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		FacebookShareActivity activity = Robolectric.buildActivity(FacebookShareActivity.class, intent).setup().get();
		// Idles the main looper so work the activity posted during setup, such as the result
		// dialog, has run before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times, idling the main looper and sleeping 20 ms between checks, so
		// about two seconds; the last assertTrue fails the test if the condition never held.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	private static String resultMessage() {
		// Only the latest alert dialog counts, so a test that opens several dialogs sees the last
		// one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static JSONArray stored(String path) throws Exception {
		// Issues a blocking GET with the active session and returns its "data" array; the test
		// needs a session, which the activity has opened earlier.
		return new Request(Session.getActiveSession(), path, null, HttpMethod.GET, null).executeAndWait()
				.getGraphObject().getInnerJSONObject().getJSONArray("data");
	}

	/** A page (or app) that another user made, as it would be on Facebook; gives its id. */
	private String makePage(String username) throws Exception {
		// Opens a separate publishing session and posts to me/accounts, so the page exists under
		// another user and later lookups by its username resolve.
		Session owner = new Session.Builder(app).build();
		owner.openForPublish(new Session.OpenRequest(null).setPermissions(Arrays.asList("publish_actions")));
		Bundle page = new Bundle();
		page.putString("username", username);
		String id = (String) new Request(owner, "me/accounts", page, HttpMethod.POST, null).executeAndWait()
				.getGraphObject().getProperty("id");
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	private AccessToken2 savedToken() throws Exception {
		// Reads back the token the activity serialized into the private "facebook_access_token"
		// file; throws if the file is absent.
		try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("facebook_access_token"))) {
			return (AccessToken2) in.readObject();
		}
	}

	@Test
	public void eachPostIsStoredAndReported() throws Exception {
		makePage("emo_page");
		// Columns are action, extra key, extra value, Graph path to read back and expected dialog
		// message. page_name is passed in every case, but only the POST_ON_PAGE row reads from the
		// page path.
		Object[][] cases = {
				{ ActionType.POST_FEED, "message", "hi feed", "me/feed", "Feed Successfully Posted To Timeline" },
				{ ActionType.POST_PHOTO, "url", "http://img/a.png", "me/photos", "Photo Successfully Posted To Timeline" },
				{ ActionType.POST_STATUS, "message", "new status", "me/feed", "Status Successfully Changed" },
				{ ActionType.POST_SCORE, "score", "42", "me/scores", "Score Successfully Posted To Timeline" },
				{ ActionType.POST_ON_PAGE, "message", "on page", "emo_page/feed", "Successfully Posted To Timeline" } };
		for (Object[] c : cases) {
			// Every case starts without an active session, so each post opens its own.
			Session.setActiveSession(null);
			start((ActionType) c[0], (String) c[1], (String) c[2], "page_name", "emo_page");
			assertEquals(c[4], resultMessage());
			JSONArray posts = stored((String) c[3]);
			// The newest entry on the path must hold the posted value under the same key as the
			// extra.
			assertEquals(c[2], posts.getJSONObject(posts.length() - 1).getString((String) c[1]));
		}
	}

	@Test
	public void openSessionAsksWhichAccountBeforeAPost() throws Exception {
		// The first start leaves a session open, so the second start shows the account prompt
		// before posting.
		start(ActionType.POST_FEED, "message", "first");
		start(ActionType.POST_STATUS, "message", "second");
		AlertDialog account = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(account).getTitle().toString().startsWith("Currently Logged in as User "));
		// The negative button keeps the current account; the status then lands as the second entry
		// in me/feed, after "first".
		account.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Status Successfully Changed", resultMessage());
		assertEquals("second", stored("me/feed").getJSONObject(1).getString("message"));
	}

	@Test
	public void withoutConnectionOnlyTheErrorIsShown() {
		// Offline, the error dialog appears and no session is opened.
		MainTestSupport.offline();
		start(ActionType.POST_FEED, "message", "lost");
		assertEquals("Not connected to Internet", resultMessage());
		assertNull(Session.getActiveSession());

		// With the Facebook app package installed the same error appears, and its positive button
		// finishes the activity.
		MainTestSupport.install("com.facebook.katana");
		FacebookShareActivity activity = start(ActionType.POST_FEED, "message", "lost");
		assertEquals("Not connected to Internet", resultMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tokenIsSavedAndReusedUntilItExpires() throws Exception {
		// FETCH_USER_INFO saves a token that expires after now and sets currentUser to the id that
		// "me" returns.
		start(ActionType.FETCH_USER_INFO);
		AccessToken2 saved = savedToken();
		String user = FacebookShareActivity.currentUser.getId();
		assertEquals(user, new Request(Session.getActiveSession(), "me", null, HttpMethod.GET, null).executeAndWait()
				.getGraphObject().getProperty("id"));
		assertTrue(saved.expires.after(new Date()));

		Session.setActiveSession(null);
		// With no active session, a second start restores the saved token, fetches the same user
		// and finishes.
		FacebookShareActivity again = start(ActionType.FETCH_USER_INFO);
		assertEquals(saved.token, Session.getActiveSession().getAccessToken());
		assertEquals(user, FacebookShareActivity.currentUser.getId());
		assertTrue(again.isFinishing());

		// Rewrites the saved token with both dates at time zero, so the next start must find it
		// expired.
		try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("facebook_access_token", 0))) {
			out.writeObject(new AccessToken2(saved.token, new Date(0), new Date(0), saved.permissions, saved.source));
		}
		Session.setActiveSession(null);
		start(ActionType.FETCH_USER_INFO);
		// An expired token is replaced: a new token is saved and made active, and it belongs to a
		// different user id.
		assertNotEquals(saved.token, savedToken().token);
		assertEquals(savedToken().token, Session.getActiveSession().getAccessToken());
		assertNotEquals(user, FacebookShareActivity.currentUser.getId());
	}

	@Test
	public void scoresAreReadOrTheGraphErrorIsShown() throws Exception {
		start(ActionType.POST_SCORE, "score", "7");
		assertTrue(start(ActionType.READ_SCORE).isFinishing());
		Session.setActiveSession(null);
		// The for_all_apps flag makes the session ask for user_games_activity before scores are
		// read.
		Intent forAllApps = new Intent(app, FacebookShareActivity.class).putExtra("action", ActionType.READ_SCORE)
				.putExtra("for_all_apps", true);
		FacebookShareActivity allApps = Robolectric.buildActivity(FacebookShareActivity.class, forAllApps).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Session.getActiveSession().getPermissions().contains("user_games_activity"));
		assertTrue(allApps.isFinishing());
		// READ_ALL_SCORE reads app_id/scores; an app made by makePage succeeds, while an unknown
		// id shows the Graph error text and leaves the activity open.
		String appId = makePage("emo_app");
		assertTrue(start(ActionType.READ_ALL_SCORE, "app_id", appId).isFinishing());
		FacebookShareActivity unknown = start(ActionType.READ_ALL_SCORE, "app_id", "nowhere");
		assertEquals("Unknown path: nowhere/scores", resultMessage());
		assertFalse(unknown.isFinishing());
	}

	@Test
	public void parseScoresKeepsWhatEachEntryHas() throws Exception {
		// The second entry is empty, so parseScores must give null user and app nodes and an empty
		// score for it; an object without "data" gives null rather than an empty list.
		ArrayList<ScoreNode> nodes = FacebookShareActivity.parseScores(new JSONObject("{data:["
				+ "{user:{id:'1',name:'Ann'},score:12,application:{id:'9',name:'Emo'}},{}]}"));
		assertEquals("Ann", nodes.get(0).userNode.userName);
		assertEquals("12", nodes.get(0).score);
		assertEquals("9", nodes.get(0).appNode.key);
		assertNull(nodes.get(1).userNode);
		assertNull(nodes.get(1).appNode);
		assertEquals("", nodes.get(1).score);
		assertNull(FacebookShareActivity.parseScores(new JSONObject("{}")));
	}

	@Test
	public void inviteFriendsStoresTheRequest() throws Exception {
		FacebookShareActivity activity = start(ActionType.INVITE_FRIENDS, "message", "join me");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The request lands in me/apprequests with the message extra, and the activity finishes
		// afterwards.
		assertEquals("join me", stored("me/apprequests").getJSONObject(0).getString("message"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void likeAppShowsTheLikePageToANonFan() throws Exception {
		makePage("emo_like");
		final FacebookShareActivity activity = start(ActionType.LIKE_APP, "app_url_to_like", "emo_like");
		// The like fragment appears only after the page lookup completes, so the test polls for
		// its tag.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getFragmentManager().findFragmentByTag("like_on_facebook") != null;
			}
		});
		LikePageDialog like = (LikePageDialog) activity.getFragmentManager().findFragmentByTag("like_on_facebook");
		assertTrue(like.getDialog().isShowing());
		// The web view loads the page URL built from the app_url_to_like value.
		assertEquals("https://www.facebook.com/emo_like",
				shadowOf((WebView) like.getView().findViewById(R.id.web_view_dialog_like_page)).getLastLoadedUrl());
	}

	@Test
	public void likeAppOfAnUnknownPageOrOneWithoutIdEndsInTheNetworkError() throws Exception {
		makePage("emo_like");
		// "nowhere" gets a Graph error; "emo_like/photos" gets a list, which has no id
		for (String url : new String[] { "nowhere", "emo_like/photos" }) {
			// Resetting the stored dialogs makes the wait below see only this round's dialog.
			ShadowAlertDialog.reset();
			final FacebookShareActivity activity = start(ActionType.LIKE_APP, "app_url_to_like", url);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowAlertDialog.getLatestAlertDialog() != null;
				}
			});
			// Both failures show the same network error; its positive button finishes the
			// activity.
			assertEquals("Error in Network Connection", resultMessage());
			ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
		}
	}
}
