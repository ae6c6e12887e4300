/*
 * Runs one Facebook Graph action per launch, chosen by the intent's "action" extra, or by the
 * saved name after a restart. onCreate opens or reuses the active session, and reuses a stored
 * token when the Facebook app is absent or the brand is Blackberry. call() receives each session
 * state change, saves the token after a login started by openSession, and dispatches through
 * performPendingAction. Post methods that lack permissions request them and set pendingAction
 * again, so the next opened-session callback retries. Separate callback classes take the results,
 * finish the activity or show a result dialog, and share the static fields.
 */
package app.emoji;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.obralin.fallingemo.R;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookShareActivity extends BaseActivity implements Session.StatusCallback{

	/**
	 * Static so that callbacks and the saved-state path see the same value. performPendingAction
	 * resets it to NONE before dispatch, and a post method sets it back when it still lacks
	 * permissions.
	 */
	protected static ActionType pendingAction = ActionType.NONE;
	/**
	 * Set by openSession so that only a session opened through the login flow gets its token
	 * written to the "facebook_access_token" file in call().
	 */
	private boolean saveTokenPending;
	private boolean connectedToInternet = true;
	static GraphUser currentUser;
	/**
	 * Graph ids filled in by FetchIdsRunnable on a background thread; null means not fetched yet
	 * and "" means the fetch returned no id.
	 */
	String userId;
	String pageId;
	/**
	 * Attempt counter shared by both retry loops in FetchIdsRunnable, which resets it to 0 before
	 * each loop.
	 */
	int retryCount = 0;
	boolean finishRequested;
	/**
	 * Permissions requested when openSession opens a session for publishing.
	 */
	private static final List<String> publishPermissions = Arrays.asList("publish_actions", "publish_stream");
	private static Intent intent;
	/**
	 * The last instance to run onCreate or onResume; static helpers and the callback classes
	 * finish the activity and build dialogs through it.
	 */
	static FacebookShareActivity currentActivity;

	public static enum ActionType {
		NONE,
		POST_PHOTO,
		POST_FEED,
		POST_STATUS,
		POST_SCORE,
		POST_ON_PAGE,
		READ_SCORE,
		READ_ALL_SCORE,
		INVITE_FRIENDS,
		LIKE_PAGE,
		FETCH_USER_INFO,
		LIKE_APP
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(getRequestedOrientation());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentActivity = this;
		WindowManager.LayoutParams layoutparms = getWindow().getAttributes();
		layoutparms.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutparms.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setAttributes(layoutparms);
		intent = getIntent();
		// After a restart the action comes from onSaveInstanceState as an enum name; on first
		// launch it is the enum value passed in the intent extras.
		if(savedInstanceState != null){
			pendingAction = ActionType.valueOf(savedInstanceState.getString("action"));
		} else {
			pendingAction = ((ActionType) getIntent().getExtras().get("action"));
		}

		// Without a connection the progress layout is never set and no session is touched; the
		// result dialog either shows the error or finishes at once.
		if(!AppUtils.checkInternetConnection(this)){
			connectedToInternet = false;
			showResultDialog("Error", "Not connected to Internet", "Not connected to Internet");
			return;
		}

		setContentView(R.layout.progress_bar_layout);

		try
		{
			Session session = Session.getActiveSession();
			// Token written by call() on an earlier run; it is null if none has been saved.
			AccessToken2 serializedToken = (AccessToken2)Storage.store.loadObject(currentActivity, "facebook_access_token");

			// Without the native app the stored token is reused: a missing or expired one forces a
			// fresh login, otherwise the session is reopened from it and call() continues the
			// flow.
			if((Build.BRAND.equalsIgnoreCase("Blackberry")) || !isFacebookInstalled()){
				// use Facebook SDK
				if(session == null || !session.isOpened()){
					if(serializedToken == null || !serializedToken.expires.after(Calendar.getInstance().getTime())){
						openSession();
					} else {
						AccessToken token = AccessToken.createFromExistingAccessToken(serializedToken.token, serializedToken.expires, serializedToken.lastRefresh, serializedToken.source,  serializedToken.permissions);
						Session.openActiveSessionWithAccessToken(currentActivity, token, this);
					}
				} else {
					// For the three post actions with notifications on, the user is fetched first,
					// so CurrentUserCallback shows the account dialog instead of posting straight
					// away.
					if(intent.getBooleanExtra("show_Notifications", true)
							&& (pendingAction == ActionType.POST_FEED || 
							pendingAction == ActionType.POST_PHOTO || pendingAction == ActionType.POST_STATUS)){
						fetchCurrentUser();
					} else{
						requestPermissionThenPerform(pendingAction);
					}
				}
			} else { // not Blackberry and Facebook app installed
				// With the native app installed, an open session goes straight to the permission
				// check; otherwise login is started.
				if(session != null && session.isOpened()){
					requestPermissionThenPerform(pendingAction);
				} else {
					openSession();
				}
			}
		} catch(Exception e){
			// Any failure during session setup ends in the error dialog with the exception
			// message.
			this.showResultDialog("Error", e.getMessage(), e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

	@Override
	public void finish() {
		finishRequested = false;
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the login or permission result to the SDK session, which reports the new state
		// back through call().
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Mirrors the branch in onCreate for a session restored from a cached token: the account
		// dialog is shown before any post, and nothing is dispatched here.
		if(((Build.BRAND.equalsIgnoreCase("Blackberry")) || !isFacebookInstalled()) && session.getState() == SessionState.CREATED_TOKEN_LOADED 
			&& (pendingAction == ActionType.POST_FEED || pendingAction == ActionType.POST_PHOTO 
			|| pendingAction == ActionType.POST_STATUS) && intent.getBooleanExtra("show_Notifications", true)){
				fetchCurrentUser();
				return;
		}
		if(session.isOpened()){
			// Writes the token as a serialized object, with the current time as its last refresh.
			// Failures are only logged, so the action still runs without a saved token.
			if(saveTokenPending){
				AccessToken2 serializedToken = new AccessToken2(session.getAccessToken(), session.getExpirationDate(), Calendar.getInstance().getTime(), session.getPermissions(), AccessTokenSource.FACEBOOK_APPLICATION_NATIVE);
				OutputStream out = null;
				ObjectOutputStream oo = null;
				try {
					out = currentActivity.openFileOutput("facebook_access_token", Context.MODE_PRIVATE);
					oo = new ObjectOutputStream(out);
					oo.writeObject(serializedToken);
				} catch (Exception e)
				{
					String error = e.getMessage();
					if(Storage.store.loggingEnabled){
						Log.e(Storage.store.getLogTag(), error);
					}
				} finally {
					// Each stream is flushed and closed in its own try, so an IOException on one
					// still lets the other close.
					if(out != null){
						try{
							out.flush();
							out.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(oo != null){
						try
						{
							oo.flush();
							oo.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// Cleared even when the write failed, so later state changes in this run do not
				// rewrite the file.
				saveTokenPending = false;
				if(Storage.store.loggingEnabled){
					Log.i(Storage.store.getLogTag(), "Access Token Saved");
				}
			}
			// Every opened-session callback, including the one after a permission grant, retries
			// whatever action is pending.
			performPendingAction();
		} else {
			// A session that is not open is reported only when an action was waiting and the SDK
			// gave an exception, or when login failed; the pending action is then dropped.
			if((pendingAction != ActionType.NONE && exception != null) || 
				state == SessionState.CLOSED_LOGIN_FAILED){
				this.showResultDialog("Error", "Permission Not Granted", exception.getMessage());
				pendingAction = ActionType.NONE;
			}
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("FacebookShare.onSaveInstanceState()");
		// Stored by name so that onCreate can rebuild it with ActionType.valueOf.
		outState.putString("action", pendingAction.name());
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves the screen only during like actions; every other action must end through its
		// callback or the result dialog.
		if((pendingAction == ActionType.LIKE_APP) || (pendingAction == ActionType.LIKE_PAGE)){
			super.onBackPressed();
		}
	}

	private void performPendingAction() {
		TextView view = (TextView)findViewById(R.id.progress_bar_text);
		String logString = pendingAction + " Started";
		if(Storage.store.loggingEnabled){
			Log.i(Storage.store.getLogTag(), logString);
		}
		// The action is cleared before dispatch so that a repeated session callback does not run
		// it twice; a post method that lacks permission restores it.
		ActionType previouslyPendingAction = pendingAction;
		pendingAction = ActionType.NONE;
		switch (previouslyPendingAction){
			case POST_PHOTO:
				this.postPhoto();
				break;

			case POST_FEED:
				this.postFeed();
				break;
			
			case POST_STATUS:
				this.postStatus();
				break;

			case POST_SCORE:
				this.postScore();
				break;

			case POST_ON_PAGE:
				this.postOnPage();
				break;

			case INVITE_FRIENDS:
				view.setText("Process Friend Selection Request");
				this.showRequestsDialog();
				break;

			case READ_SCORE:
				view.setText("Fetching Score");
				this.readScore();
				break;

			case READ_ALL_SCORE:
				view.setText("Fetching Score");

				this.readAllScores();
				break;

			case FETCH_USER_INFO:
				view.setText("Fetching User Info");
				Session session = Session.getActiveSession();
				if(session != null){
					Request request = Request.newMeRequest(session, new UserInfoCallback(this));
					request.executeAsync();
				}
				break;

			case LIKE_APP:
				// FetchIdsRunnable looks up the Graph ids of the user and of this URL off the UI
				// thread, then runs PageFanRunnable on the UI thread.
				String appUrl = intent.getStringExtra("app_url_to_like");
				runLikeRequests(appUrl);
				break;
			// In case no actions are there, nothing happens
			case NONE:
			default:
		}
	}
	
	private boolean runLikeRequests(String appUrl){
		Request meRequest = Request.newGraphPathRequest(Session.getActiveSession(), "me", null);
		Request pageRequest = Request.newGraphPathRequest(Session.getActiveSession(), appUrl, null);
		FetchIdsRunnable fetchIdsRunnable = new FetchIdsRunnable(this, meRequest, pageRequest);
		new Thread(fetchIdsRunnable).start();
		return false;
	}
	
	/**
	 * Shows the like-page dialog under tag "like_on_facebook", reusing the one the fragment manager
	 * already holds if there is one.
	 */
	public static void showLikePage(){
		FragmentManager fragmentManager = currentActivity.getFragmentManager();
		LikePageDialog dialog = (LikePageDialog) fragmentManager.findFragmentByTag("like_on_facebook");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(dialog != null){
			transaction.show(dialog);
		} else {
			dialog = LikePageDialog.getInstance();
			transaction.add(dialog, "like_on_facebook");
		}
		transaction.commit();		
	}

	/**
	 * The READ_SCORE response is handled like the all-scores one.
	 */
	void handleResponse(Response response) {
		new ScoresResponseCallback(this).onCompleted(response);
	}

	static FacebookShareActivity getCurrentActivity() {
		return currentActivity;
	}

	private void showRequestsDialog() {
		Session session = Session.getActiveSession();
		// The intent extras become the parameters of the requests dialog.
		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(currentActivity, session, intent.getExtras())
				.build();
		requestsDialog.setOnCompleteListener(new DialogCompleteListener(this));
		requestsDialog.show();
	}

	private void postStatus() {
		// When publish_actions is missing, hasPermissions also starts the permission request, and
		// its result comes back through call().
		if (hasPermissions("publish_actions")) {
			Session session = Session.getActiveSession();
			Request request = Request.newStatusUpdateRequest(session, intent.getStringExtra("message"), new StatusPostCallback(this));
			request.executeAsync();
		} else {
			pendingAction = ActionType.POST_STATUS;
		}
	}

	private void postPhoto() {
		if(hasPermissions("publish_actions")){
			Session session = Session.getActiveSession();
			// All intent extras are sent as the parameters of the photo post.
			Request request = new Request(session, "me/photos", intent.getExtras(), HttpMethod.POST, new PhotoPostCallback(this));
			request.executeAsync();
		} else {
			pendingAction = ActionType.POST_PHOTO;
		}
	}

	private void postScore() {
		if (hasPermissions("publish_actions")) {
			Session session = Session.getActiveSession();
			Request request = new Request(session, "me/scores", intent.getExtras(), HttpMethod.POST, new ScorePostCallback(this));
			Request[] array = { request };
			Request.executeBatchAsync(array);
		} else {
			pendingAction = ActionType.POST_SCORE;
		}
	}

	private void postOnPage(){
		if (hasPermissions("publish_actions", "publish_stream")){
			String objectId = intent.getStringExtra("page_name");
			Session session = Session.getActiveSession();
			Bundle extras = intent.getExtras();
			extras.putString("access_token", session.getAccessToken());
			// The value of "page_name" forms the path, so "mypage" gives "mypage/feed/".
			String graphPath = objectId + "/feed/";
			Request request = new Request(session, graphPath, intent.getExtras(), HttpMethod.POST, new TimelinePostCallback(this));
			request.executeAsync();
		} else {
			pendingAction = ActionType.POST_ON_PAGE;
			return;
		}
	}

	private void postFeed() {
		if (hasPermissions("publish_actions")) {
			Session session = Session.getActiveSession();
			Bundle extras = intent.getExtras();
			Request request = new Request(session, "me/feed", extras, HttpMethod.POST, new FeedPostCallback(this));
			request.executeAsync();
		} else {
			pendingAction = ActionType.POST_FEED;
			return;
		}
	}

	private void readScore() {
		boolean forAllApps = intent.getBooleanExtra("for_all_apps", false);
		// user_games_activity is needed only when reading for all apps. If it is missing, it is
		// requested as a read permission and the read stays pending.
		if (forAllApps && !Session.getActiveSession().getPermissions().contains("user_games_activity")) {
			Session.getActiveSession().requestNewReadPermissions(new Session.NewPermissionsRequest(this, Arrays.asList("user_games_activity")));
			pendingAction = ActionType.READ_SCORE;
			return;
		}
		Session session = Session.getActiveSession();
		Request request = new Request(session, "me/scores", null, HttpMethod.GET, new ResponseForwardCallback(this));
		Request[] array = { request };
		Request.executeBatchAsync(array);
	}

	private void readAllScores(){
		String appId = intent.getStringExtra("app_id");
		Session session = Session.getActiveSession();
		// Reads every score for the id in "app_id"; an id of 123 gives the path "123/scores".
		String graphPath = appId + "/scores";
		Request request = new Request(session, graphPath, null, HttpMethod.GET, new ScoresResponseCallback(this));
		Request[] array = { request };
		Request.executeBatchAsync(array);
	}

	/**
	 * Builds one ScoreNode per entry of the "data" array. A missing "user" or "application" object
	 * leaves userNode or appNode null, and missing strings become "" through optString. Returns
	 * null if "data" or any of its entries is not of the expected JSON type.
	 */
	static ArrayList parseScores(final JSONObject jsonObject){
		try
		{
			ArrayList<ScoreNode> allScores = new ArrayList<ScoreNode>();
			JSONArray arr = jsonObject.getJSONArray("data");
			for(int i=0; i<arr.length(); i++){
				JSONObject json = arr.getJSONObject(i);

				ScoreNode node = new ScoreNode();
				JSONObject userJson = json.optJSONObject("user");
				UserNode user = null;
				// instanceof is false for the null that optJSONObject returns when the key is
				// missing.
				if(userJson instanceof JSONObject){
					user = new UserNode();
					user.userName = userJson.optString("name");
					user.userId = userJson.optString("id");
				}
				node.userNode = user;
				node.score = json.optString("score");
				JSONObject appJson = json.optJSONObject("application");
				StringPair pair = null;
				if(appJson instanceof JSONObject){
					pair = new StringPair();
					pair.value = appJson.optString("name");
					pair.key = appJson.optString("id");
				}
				node.appNode = pair;
				allScores.add(node);
			}
			return allScores;
		}catch (JSONException jsonexception) {
			Log.d("Json","Exception occured " +jsonexception);
		}
		return null;
	}

	/**
	 * Counts how many of the given permissions the session holds. For example, asking for
	 * publish_actions and publish_stream with only publish_actions granted gives 1 of 2, so both
	 * are requested again as publish permissions and false is returned.
	 */
	private boolean hasPermissions(String... permissions) {
		int grantedCount = 0;

		Session session = Session.getActiveSession();
		List<String> availableList = session.getPermissions();
		for(String perm : permissions){
			if(availableList.contains(perm)){
				++grantedCount;
			}
		}
		if(grantedCount >= permissions.length){
			return true;
		}
		else{
			session = Session.getActiveSession();
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, Arrays.asList(permissions)));
			return false;
		}
	}

	protected final void requestPermissionThenPerform(ActionType action){
		// With no active session nothing happens, and pendingAction is left unchanged.
		if(Session.getActiveSession() != null){
			pendingAction = action;
			// Every action, including the reads, waits for publish_actions: without it the action
			// runs from call() after the grant, and with it the action runs now.
			if (!Session.getActiveSession().getPermissions().contains("publish_actions")){
				Session session = Session.getActiveSession();
				String[] permissions = { "publish_actions" };
				Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(this, Arrays.asList(permissions));
				session.requestNewPublishPermissions(permissionsRequest);
			}else {
				performPendingAction();
			}
		}
	}

	void openSession() {
		Session session = Session.getActiveSession();
		saveTokenPending = true;
		// A session that is missing or closed is not reopened; a new one is built and replaces it
		// as the active session.
		if ((session == null) || (session.getState() == SessionState.CLOSED_LOGIN_FAILED) || (session.getState() == SessionState.CLOSED))
		{
			session = new Session.Builder(currentActivity).build();
			Session.setActiveSession(session);
		}
		Session.OpenRequest openRequest = new Session.OpenRequest(this);
		openRequest.setDefaultAudience(SessionDefaultAudience.EVERYONE);
		openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
		openRequest.setPermissions(publishPermissions);
		session.addCallback(this);
		session.openForPublish(openRequest);
		// If the session is in CREATED_TOKEN_LOADED after the open call, the user is fetched here
		// so that the account dialog is shown.
		if (((Build.BRAND.equalsIgnoreCase("Blackberry")) || !isFacebookInstalled()) && (session.getState() == SessionState.CREATED_TOKEN_LOADED))
			fetchCurrentUser();
	}

	private void fetchCurrentUser(){
		Session session = Session.getActiveSession();
		if (session == null)
			return;
		Request request = Request.newMeRequest(session, new CurrentUserCallback(this,  true));
		Request[] requests = { request };
		Request.executeBatchAsync(requests);
	}

	void showResultDialog(String title, String message, String errorText) {
		// With the native app, the session and its token are cleared whenever a result dialog is
		// requested, so the next launch logs in again. The stored-token path keeps its session.
		if ((!Build.BRAND.equalsIgnoreCase("Blackberry")) && isFacebookInstalled())
		{
			Session session = Session.getActiveSession();
			if(session != null) session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
		// With notifications off, nothing is shown and the activity finishes at once.
		if(intent.getBooleanExtra("show_Notifications", true)){
			FragmentTransaction transaction = FacebookShareActivity.currentActivity.getFragmentManager().beginTransaction();
			transaction.add(new ResultDialogFactory(this, title, message, errorText), "Result_Dialog");
			transaction.commit();
		} else {
			currentActivity.finish();
		}
	}

	private boolean isFacebookInstalled(){
		boolean installed =false;
		try {
			PackageManager packageManager = getPackageManager();
			// Throws NameNotFoundException when the package "com.facebook.katana" is not
			// installed.
			packageManager.getApplicationInfo("com.facebook.katana", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
