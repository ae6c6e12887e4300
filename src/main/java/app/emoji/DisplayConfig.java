package app.emoji;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Used for storing Display Information
 *
 */
public final class DisplayConfig {
	/**
	 * All display fields are static, so every construction overwrites them for the whole process,
	 * and the last one wins.
	 */
	private static int referenceWidth = 0,
			referenceHeight = 0;
	private static int frameBufferWidth,
			frameBufferHeight;
	private static float widthRatio,
			heightRatio,
			scaleFactor;
	private static int ratioIndex = 0;

	private static String folderName;
	private static DisplayMetrics displayMetrics = null;

	/**
	 * Leaves all static display fields as they are. Values from an earlier construction, or the
	 * defaults, remain.
	 */
	public DisplayConfig() {
	}

	/**
	 * Create the Display Configuration object
	 *
	 * @param activity
	 */

	public DisplayConfig( MainActivity activity ) {
		WindowManager manager = (WindowManager) activity
				.getSystemService( Context.WINDOW_SERVICE );
		displayMetrics = new DisplayMetrics();

		manager.getDefaultDisplay().getMetrics( displayMetrics );

		frameBufferWidth = displayMetrics.widthPixels;
		frameBufferHeight = displayMetrics.heightPixels;
		int densityDpi = displayMetrics.densityDpi;

		boolean isLandScape = false;
		// Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined are treated
		// alike.
		final int orientation = activity.getResources().getConfiguration().orientation;
		if ( orientation == Configuration.ORIENTATION_LANDSCAPE ){
			isLandScape = true;

		}

		float tempRatio = 0;
		if(isLandScape){
			// Each branch divides the long side by the short side, so the ratio is at least 1 for
			// a display whose longer side matches the reported orientation.
			tempRatio = (float) displayMetrics.widthPixels / displayMetrics.heightPixels;
		}else{
			tempRatio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
		}

		// A device counts as having a navigation bar when AppUtils.isIcsOrLater() is false or
		// there is no permanent menu key. In that case the ratio is forced to 0, so the switch
		// below always picks index 0 and images_5_3 whatever the real aspect ratio is.
		boolean doesHaveNavBar =	 (!AppUtils.isIcsOrLater() || !ViewConfiguration.get(activity)
				.hasPermanentMenuKey());
		if(doesHaveNavBar){
			tempRatio = 0;
		}

		// The ratio is truncated to one decimal digit, not rounded. Examples: 1280x800 gives 1.6,
		// which is 16; 1920x1080 gives 1.777, which is 17; 1024x768 gives 1.333, which is 13;
		// 480x320 gives 1.5, which is 15. Any other value, including 0 from the navigation bar
		// check, takes the default branch.
		int ratio = (int)(tempRatio * 10);

		switch ( ratio ) {

			case 15 :
				ratioIndex = 8;
				folderName = "images_3_2";
				break;
			case 13 :
				ratioIndex = 4;
				folderName = "images_4_3";
				break;

			case 16 :
				ratioIndex = 2;
				folderName = "images_5_3";
				break;
			case 17 :
				ratioIndex = 1;
				folderName = "images_16_9";
				break;
			default:
				ratioIndex = 0;
				folderName = "images_5_3";
				break;
		}
		DisplayMetrics realDisplayMetrics = getRealMetrics(manager);
		// The reference size follows orientation: 1280x768 in landscape, 768x1280 in portrait. It
		// is reassigned only when the real display is not square and differs from the current
		// reference. The references are static and start at 0, so they keep the value set by an
		// earlier construction.
		if( realDisplayMetrics.heightPixels != realDisplayMetrics.widthPixels && ( realDisplayMetrics.widthPixels !=  referenceWidth || realDisplayMetrics.heightPixels != referenceHeight)){
			if( isLandScape ){
				referenceWidth = 1280;
				referenceHeight = 768;
			}else{
				referenceWidth = 768;
				referenceHeight = 1280;
			}
		}

		widthRatio = frameBufferWidth / (float) referenceWidth;
		heightRatio = frameBufferHeight / (float) referenceHeight;
		// In landscape this takes the smaller of the two ratios; in portrait it is always
		// widthRatio. Example: landscape 1920x1080 against 1280x768 gives widthRatio 1.5 and
		// heightRatio 1.40625, so scaleFactor is 1.40625. Landscape 1024x768 gives 0.8 and 1.0, so
		// scaleFactor is 0.8.
		scaleFactor = isLandScape && !( widthRatio < heightRatio) ? heightRatio : widthRatio ;

		if(ratioIndex != 0){
			DisplayMetrics realMetrics = getRealMetrics( manager );
			int realWidth = realMetrics.widthPixels;
			int realHeight = realMetrics.heightPixels;

		}

		String ratio_Log = "Ratio ; " + ratioIndex;
		if (DisplayLog.billingHelper.debugLogging) {
			Log.i(DisplayLog.billingHelper.getLogTag(), ratio_Log);
		}

		String folderName_Log = "Folder Name : " + folderName;
		if (DisplayLog.billingHelper.debugLogging) {
			Log.i(DisplayLog.billingHelper.getLogTag(), folderName_Log);
		}

		String density_Log = "Density : " + displayMetrics.density;
		if (DisplayLog.billingHelper.debugLogging) {
			Log.i(DisplayLog.billingHelper.getLogTag(), density_Log);
		}

		String refreshRate = "Refresh Rate : " + manager.getDefaultDisplay().getRefreshRate();
		if (DisplayLog.billingHelper.debugLogging) {
			Log.i(DisplayLog.billingHelper.getLogTag(), refreshRate);
		}

		String m_frameBufferWidth_Log = "FrameBuffer Width : " + frameBufferWidth;
		if (DisplayLog.billingHelper.debugLogging) {
			Log.i(DisplayLog.billingHelper.getLogTag(), m_frameBufferWidth_Log);
		}

		String m_frameBufferHeight_Log = "FrameBuffer Height : " + frameBufferHeight;
		if (DisplayLog.billingHelper.debugLogging) {
			Log.i(DisplayLog.billingHelper.getLogTag(), m_frameBufferHeight_Log);
		}

		String scaleFactor_Log = "Scale Factor : " + scaleFactor;
		if (DisplayLog.billingHelper.debugLogging) {
			Log.i(DisplayLog.billingHelper.getLogTag(), scaleFactor_Log);
		}

		float scaledDensity = displayMetrics.scaledDensity;

	}

	public static float getScaleFactor() {
		return scaleFactor;
	}

	/**
	 * Returns the display size in pixels, using the most complete size available on the running
	 * SDK level. Only widthPixels and heightPixels are filled in on the reflection path.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private static DisplayMetrics getRealMetrics(WindowManager windowManager){
		DisplayMetrics realDisplayMetrics = new DisplayMetrics();

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)   {
			windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
		}else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			//SDK 14 - ICS Version;
			Method rawWidth = null, rawHeight = null;
			// The raw size is read through reflection because getRawWidth and getRawHeight are not
			// called directly on this SDK level. If reflection fails, the stack trace is printed
			// and both sizes stay 0. The caller then sees a square display and leaves the
			// reference size unchanged.
			try {
				rawWidth = Display.class.getMethod("getRawWidth");
				rawHeight = Display.class.getMethod("getRawHeight");
				int realWidth = (Integer)rawWidth.invoke(windowManager.getDefaultDisplay());
				int realHeight = (Integer)rawHeight.invoke(windowManager.getDefaultDisplay());
				realDisplayMetrics.heightPixels = realHeight;
				realDisplayMetrics.widthPixels = realWidth;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}else{
			// Every other SDK level uses getMetrics. This reports the application area, not the
			// full physical display.
			windowManager.getDefaultDisplay().getMetrics(realDisplayMetrics);
		}
		return realDisplayMetrics;

	}

	/**
	 * In-app billing helper; also holds the IDs of the color resources
	 *
	 */
	public static final class BillingHelper {


		/**
		 * Debug tag, for logging
		 */
		private String mDebugTag;

		/**
		 * Current operation which is running
		 */
		public String mAsyncOperation;

		/**
		 * Whether to show the debug logs
		 */
		private boolean debugLogging;

		/**
		 * Public key which is used to verify the purchased item
		 */
		private String mSignatureBase64;

		/**
		 * Item type which is being purchased
		 */
		private String mPurchasingItemType;

		/**
		 * Information about the billing service
		 */
		public BillingService mService;
		public BillingServiceConnection serviceConnection;
		/**
		 * mSetupDone must be true and mDisposed false before any operation. mAsyncInProgress is
		 * set by startAsyncOperation and cleared on failure or in handleActivityResult.
		 */
		public boolean mSetupDone;
		public boolean mDisposed;
		public boolean mSubscriptionsSupported;
		public boolean mAsyncInProgress;



		/**
		 * Application context
		 */
		public Context mContext;

		/**
		 * Request code which is used to identify the call back from third party 
		 * applications
		 */
		private int mRequestCode;


		/**
		 * Listener which will get notified for purchase completion.
		 * The main activity will implement the listener. 
		 */
		public MainActivity mPurchaseListener;

		/**
		 * Each field repeats the generated R.color ID of the same name.
		 */
		public final static int com_facebook_blue = R.color.com_facebook_blue;
		public final static int com_facebook_loginview_text_color = R.color.com_facebook_loginview_text_color;
		public final static int com_facebook_usersettingsfragment_connected_shadow_color = R.color.com_facebook_usersettingsfragment_connected_shadow_color;
		public final static int com_facebook_usersettingsfragment_connected_text_color = R.color.com_facebook_usersettingsfragment_connected_text_color;
		public final static int com_facebook_usersettingsfragment_not_connected_text_color = R.color.com_facebook_usersettingsfragment_not_connected_text_color;
		/*********************************************************************************************
		 * methods used in IAB Helper Class
		 *********************************************************************************************/

		public BillingHelper(){

		}

		String getLogTag() {
			return mDebugTag;
		}

		/**
		 * Create a new instance of the IabHelper class
		 * 
		 * @param context Activity context
		 * @param base64PublicKey Public key which is used to verify the purchase
		 */
		public BillingHelper( BillingBaseActivity context,
							  String base64PublicKey ) {
			// Debug logging starts off, so logDebug prints nothing unless debugLogging is changed.
			// Errors and warnings are always logged.
			debugLogging = false;
			mDebugTag = "IabHelper";
			mSetupDone = false;
			mDisposed = false;
			mSubscriptionsSupported = false;
			mAsyncInProgress = false;
			mAsyncOperation = "";
			mSignatureBase64 = null;
			// Only the application context is kept, so the helper does not hold on to the activity
			// passed in.
			mContext = context.getApplicationContext();
			mSignatureBase64 = base64PublicKey;
		}

		/**
		 * Initiates the purchase flow for the given sku
		 * 
		 * @param act
		 * @param sku
		 * @param listener
		 */
		public final void launchPurchaseFlow( MainActivity act, String sku, MainActivity listener ) {

			if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
			checkSetupState("launchPurchaseFlow");
			// From here on, every early return and every catch block clears mAsyncInProgress and
			// mAsyncOperation. Otherwise the next startAsyncOperation would throw. After a
			// successful launch they stay set until handleActivityResult clears them.
			startAsyncOperation("launchPurchaseFlow");

			if ( "inapp".equals( "subs" ) &&
					!mSubscriptionsSupported ) {

				BillingResult r = new BillingResult( -1009, "Subscriptions are not available." );
				mAsyncInProgress = false;
				mAsyncOperation = "";
				if (listener != null) listener.onError(r);
				return;
			}

			try {
				// API version 3 with item type "inapp" and an empty developer payload. A nonzero
				// response code in the bundle ends the flow before any intent is started.
				Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", "");

				int response = getResponseCodeFromBundle(buyIntentBundle);
				if ( response != 0 ) {
					String Log_Message =  "Unable to buy item, Error response: " + getResponseDesc(response);

					logError( Log_Message );
					BillingResult r = new BillingResult(response, "Unable to buy item");
					mAsyncInProgress = false;
					mAsyncOperation = "";

					if (listener != null) listener.onError(r);

					return;
				}

				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

				//Initiate the Purchase Activity
				mRequestCode = 1;
				// The listener and item type are stored before the purchase screen starts.
				// handleActivityResult reads them when the result arrives.
				mPurchaseListener = listener;
				mPurchasingItemType = "inapp";
				// The result comes back through the activity's onActivityResult with request code
				// 1. It must be passed to handleActivityResult, which ignores any other request
				// code.
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), mRequestCode, new Intent(),
						0, 0, 0);
			}
			catch (IntentSender.SendIntentException e) {

				logError( "SendIntentException while launching purchase flow for sku " + sku );
				e.printStackTrace();

				mAsyncInProgress = false;
				mAsyncOperation = "";
				BillingResult r = new BillingResult(-1004, "Failed to send intent.");
				if (listener != null) listener.onError(r);
			}
			catch (RemoteException e) {
				logError( "RemoteException while launching purchase flow for sku " + sku );
				e.printStackTrace();

				mAsyncInProgress = false;
				mAsyncOperation = "";
				BillingResult r = new BillingResult(-1001,
						"Remote exception while starting purchase flow");
				if (listener != null) listener.onError(r);
			}
		}



		/**
		 * Initiate the inventory refresh request
		 * 
		 * @param mQueryListener
		 */
		public final void refreshInventoryAsync( final MainActivity mQueryListener ) {
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// from a thread that has one, such as the main thread. The Handler is created before
			// the disposal and setup checks.
			final Handler handler = new Handler();
			if (mDisposed) { throw new IllegalStateException("IabHelper was disposed of, so it cannot be used."); }
			checkSetupState("queryInventory");
			startAsyncOperation("refresh inventory");
			// The query runs on a new thread, not on the caller's thread. startAsyncOperation has
			// already marked the operation as running.
			Thread t = new Thread(new InventoryRefreshTask(this, true, null, mQueryListener, handler));
			t.start();
		}


		/**
		 * Need to call this method in the on Activity result. This 
		 * will handle the result received from the store.
		 * 
		 * @param requestCode
		 * @param resultCode
		 * @param data
		 * @return
		 */
		public final boolean handleActivityResult( int requestCode, int resultCode, Intent data ) {
			// The request code is checked first. Results meant for other callers return false,
			// even after disposal or before setup.
			if (requestCode != mRequestCode) return false;

			if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
			checkSetupState("handleActivityResult");

			// Indicate that the purchase request/call is completed 
			mAsyncInProgress = false;
			mAsyncOperation = "";

			// From here every path returns true, and mAsyncInProgress has already been cleared.
			// That lets a new operation start whatever the outcome.
			int responseCode;
			String purchaseData;
			String dataSignature;
			Purchase purchase = null;

			// If the Purchase Data is not available then the purchase returns with an error
			if (data == null) {

				logError( "Null data in IAB activity result." );

				BillingResult result = new BillingResult(-1002, "Null data in IAB result");
				if (mPurchaseListener != null) {
					mPurchaseListener.onError(result);
				}
				return true;
			}

			// Get the responce code from the intent data
			Object responseCodeObj = data.getExtras().get("RESPONSE_CODE");
			if (responseCodeObj == null) {
				// A missing response code is treated as 0, meaning OK.
				logError( "Intent with no response code, assuming OK (known issue)" );
				responseCode = 0;
			}
			else if ( responseCodeObj instanceof Integer ) {
				responseCode = ((Integer)responseCodeObj).intValue();
			}
			else if ( responseCodeObj instanceof Long ) {
				// A Long code is narrowed by a cast, so a value outside the int range wraps
				// around.
				responseCode = (int)((Long)responseCodeObj).longValue();
			}
			else {
				logError( "Unexpected type for intent response code." );
				Log.e(mDebugTag, "In-app billing error: " + responseCodeObj.getClass().getName());
				// Any other type of response code throws instead of reporting to the listener.
				throw new RuntimeException("Unexpected type for intent response code: " + responseCodeObj.getClass().getName());
			}

			// Get the purchase details and the data signature
			purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			// If the response result from the bundle is ok and the purchase 
			// result is sucess the process the receipt to deliver the item
			if ((resultCode == Activity.RESULT_OK) && (responseCode == 0)) {
				logDebug( "Extras: " + data.getExtras() );

				//If either of the data is empty the terminate the operation
				if (purchaseData == null || dataSignature == null) {
					logError( "BUG: either purchaseData or dataSignature is null." );
					logDebug( "Extras: " + data.getExtras().toString() );
					BillingResult result = new BillingResult( -1008,
							"IAB returned null purchaseData or dataSignature" );

					if ( mPurchaseListener != null ) {
						mPurchaseListener.onError(result);
					}
					return true;
				}

				//Process the receipt to deliver the purchase item
				try {
					// Purchase data is parsed before the signature is checked. Malformed JSON is
					// reported as -1002 even if the signature would also fail.
					purchase = new Purchase(mPurchasingItemType, purchaseData, dataSignature);
					String sku = purchase.mSku;

					// Check the signature verification
					if (!SignatureVerifier.verify(mSignatureBase64, purchaseData, dataSignature)) {

						String Log_Message =  "Purchase signature verification FAILED for sku " + sku ;
						logError( Log_Message );
						BillingResult result = new BillingResult(-1003, "Signature verification failed for sku " + sku);
						if (mPurchaseListener != null) {
							mPurchaseListener.onError(result);
						}
						return true;

					}

					// Notify the main activity on the purchase result
					if (mPurchaseListener != null) {
						mPurchaseListener.onError(new BillingResult(0, "Success"));
					}
				}
				catch (JSONException e) {

					logError( "Failed to parse purchase data." );
					e.printStackTrace();
					BillingResult result = new BillingResult(-1002, "Failed to parse purchase data.");
					if (mPurchaseListener != null) {
						mPurchaseListener.onError(result);
					}
					return true;
				}
			}
			// Check if the resultcode is with the code result_Ok and billing result is not ok
			else if (resultCode == Activity.RESULT_OK) {

				// The activity result is OK but the billing response is not
				String response_Desc = getResponseDesc(responseCode);
				if (mPurchaseListener != null) {
					BillingResult result = new BillingResult(responseCode, "Problem purchashing item.");
					mPurchaseListener.onError(result);

				}
			}
			// Process the request result if the user has canceled
			else if (resultCode == Activity.RESULT_CANCELED ) {

				String response_Desc = getResponseDesc(responseCode);
				BillingResult result = new BillingResult(
						-1005, "User canceled.");
				if (mPurchaseListener != null) {
					mPurchaseListener.onError(result);
				}
			}
			// Some other Error happened 
			else {

				// Any result code other than OK or canceled is reported as -1006.
				String Log_Message = "Purchase failed. Result code: " + Integer.toString(resultCode)
						+ ". Response: " + getResponseDesc(responseCode);
				logError( Log_Message  );
				BillingResult result = new BillingResult(-1006, "Unknown purchase response.");
				if (mPurchaseListener != null) {
					mPurchaseListener.onError(result);
				}
			}
			return true;
		}


		/**
		 * Queries the inventory: all owned items and their sku details,
		 * and subscriptions too if they are supported
		 * 
		 * @param querySkuDetails not used; sku details are always queried
		 * @return
		 * @throws ErrorException
		 */
		public final NodeRegistry queryInventory(boolean querySkuDetails) throws ErrorException {

			if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
			checkSetupState("queryInventory");
			try {

				NodeRegistry inv = new NodeRegistry();
				// The steps run in this order: owned in-app items, their details, then
				// subscriptions and their details if supported. The first nonzero code aborts with
				// ErrorException and no inventory is returned.
				int r = queryPurchases(inv, "inapp");
				if (r != 0) {
					throw new ErrorException(r, "Error refreshing inventory (querying owned items).");
				}

				r = querySkuDetails("inapp", inv, null);
				if (r != 0) {
					throw new ErrorException(r, "Error refreshing inventory (querying prices of items).");
				}

				// If subscriptions are supported, then also query for subscriptions
				if (mSubscriptionsSupported) {
					r = queryPurchases(inv, "subs");
					if (r != 0) {
						throw new ErrorException(r, "Error refreshing inventory (querying owned subscriptions).");
					}

					r = querySkuDetails("subs", inv, null);
					if (r != 0) {
						throw new ErrorException(r, "Error refreshing inventory (querying prices of subscriptions).");
					}
				}

				return inv;
			}
			catch (RemoteException e) {
				// RemoteException maps to -1001 and JSONException to -1002. These are the same
				// codes getResponseDesc describes.
				throw new ErrorException(-1001, "Remote exception while refreshing inventory.", e);
			}
			catch (JSONException e) {
				throw new ErrorException(-1002, "Error parsing JSON response while refreshing inventory.", e);
			}
		}

		/**
		 * Get the response description corresponding to the response
		 * code
		 * 
		 * @param code
		 * @return
		 */
		public static String getResponseDesc(int code) {
			String[] iab_msgs = ("0:OK/1:User Canceled/2:Unknown/" +
					"3:Billing Unavailable/4:Item unavailable/" +
					"5:Developer Error/6:Error/7:Item Already Owned/" +
					"8:Item not owned").split("/");
			String[] iabhelper_msgs = ("0:OK/-1001:Remote exception during initialization/" +
					"-1002:Bad response received/" +
					"-1003:Purchase signature verification failed/" +
					"-1004:Send intent failed/" +
					"-1005:User cancelled/" +
					"-1006:Unknown purchase response/" +
					"-1007:Missing token/" +
					"-1008:Unknown error/" +
					"-1009:Subscriptions not available/" +
					"-1010:Invalid consumption attempt").split("/");

			// Helper codes map to table positions by distance from -1000. For example, -1003 gives
			// index 3, "-1003:Purchase signature verification failed". -1011 and below fall
			// outside the table and get "Unknown IAB Helper Error". Codes from -1 to -999, and
			// codes of 9 or more, return "<code>:Unknown".
			if (code <= -1000) {
				int index = -1000 - code;
				if (index >= 0 && index < iabhelper_msgs.length) return iabhelper_msgs[index];
				else return String.valueOf(code) + ":Unknown IAB Helper Error";
			}
			else if (code < 0 || code >= iab_msgs.length)
				return String.valueOf(code) + ":Unknown";
			else
				return iab_msgs[code];
		}


		/*********************************************************************************************
		 * methods used in purchase request. This methods are called internally
		 * and not available to the application module.
		 *********************************************************************************************/

		/**
		 * Terminates the operation if the setup operation is not done.
		 * 
		 * @param operation
		 */
		private void checkSetupState(String operation) {
			// Every public operation shown calls this after its disposal check. Nothing proceeds
			// until mSetupDone is true.
			if (!mSetupDone) {
				logError( "Illegal state for operation (" + operation + "): IAB helper is not set up." );
				throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
			}
		}

		/**
		 * Get the response code from the purchase bundle
		 * 
		 * @param bundle
		 * @return
		 */
		private int getResponseCodeFromBundle(Bundle bundle) {
			// A missing response code counts as 0, meaning OK. A Long is narrowed by a cast. Any
			// other type throws RuntimeException.
			Object responseCode = bundle.get("RESPONSE_CODE");
			if (responseCode == null) {
				return 0;
			}
			else if (responseCode instanceof Integer) {
				return ((Integer)responseCode).intValue();
			}
			else if (responseCode instanceof Long) {
				return (int)((Long)responseCode).longValue();
			}
			else {
				logError( "Unexpected type for bundle response code." );
				Log.e(mDebugTag, "In-app billing error: " + responseCode.getClass().getName());
				throw new RuntimeException("Unexpected type for bundle response code: " + responseCode.getClass().getName());
			}
		}

		/**
		 * Indicate that the asynchronous opreation has started
		 * 
		 * @param operation
		 */
		private void startAsyncOperation(String operation) {
			// Only one operation may run at a time. A second start throws and names both
			// operations.
			if (mAsyncInProgress)
				throw new IllegalStateException("Can't start async operation (" +
						operation + ") because another async operation(" +
						mAsyncOperation + ") is in progress.");
			mAsyncOperation = operation;
			mAsyncInProgress = true;
		}

		/**
		 * Query all inventory for the particular object type
		 * @param inv
		 * @param itemType
		 * @return response code
		 * @throws JSONException
		 * @throws RemoteException
		 */
		private int queryPurchases(NodeRegistry inv, String itemType)
				throws JSONException, RemoteException
		{
			// Query purchases
			logDebug("Package name: " + mContext.getPackageName());
			boolean verificationFailed = false;
			String continueToken = null;

			// Results come in pages. Each page carries a continuation token, and the loop repeats
			// until the token is null or empty. A nonzero response code on any page returns at
			// once and leaves the earlier pages' items in inv.
			do {
				Bundle ownedItems = mService.getPurchases(3, mContext.getPackageName(), itemType, continueToken);

				int response = getResponseCodeFromBundle(ownedItems);
				if (response != 0) {
					logDebug("getPurchases() failed: " + getResponseDesc(response));
					return response;
				}
				// All three lists must be present. Otherwise the bundle is rejected with -1002
				// before any item is read.
				if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") ||
						!ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") ||
						!ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
					logError( "Bundle returned from getPurchases() doesn't contain required fields." );
					return -1002;
				}

				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

				// The three lists are read in parallel by index. The loop length comes from
				// purchaseDataList, so the signature and SKU lists must be at least as long.
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					String signature = signatureList.get(i);
					String sku = ownedSkus.get(i);
					if (SignatureVerifier.verify(mSignatureBase64, purchaseData, signature)) {
						Purchase purchase = new Purchase(itemType, purchaseData, signature);

						// A purchase with an empty token only logs a warning. It is still recorded
						// below.
						if (TextUtils.isEmpty(purchase.mToken)) {
							logWarn( "BUG: empty/null token!" );
						}

						// Record ownership and token
						inv.entries.put(purchase.mSku, purchase);
					}
					else {
						String eMessage = "Purchase signature verification **FAILED**. Not adding item.";
						logWarn( eMessage );
						verificationFailed = true;
					}
				}

				continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
			} while (!TextUtils.isEmpty(continueToken));

			// Items that fail verification are skipped, but every valid item on every page is
			// still added to inv. A caller receiving -1003 therefore gets a partly filled
			// inventory, and queryInventory discards it by throwing.
			return verificationFailed ? -1003 : 0;
		}

		/**
		 * Query sku details for all myobjects in the inventory
		 * @param itemType
		 * @param inv
		 * @param moreSkus
		 * @return
		 * @throws JSONException
		 * @throws RemoteException
		 */
		private int querySkuDetails(String itemType, NodeRegistry inv, List<String> moreSkus)
				throws JSONException, RemoteException {
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.addAll(inv.valuesFor(itemType));
			// With no SKUs of this type in the inventory, the service is not called and 0 is
			// returned.
			if (skuList.size() == 0) {
				return 0;
			}

			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			Bundle skuDetails = mService.getSkuDetails(3, mContext.getPackageName(), itemType, querySkus);

			// The response code is examined only when DETAILS_LIST is missing. A bundle with no
			// list and no error code is treated as a bad response, -1002.
			if (!skuDetails.containsKey("DETAILS_LIST")) {
				int response = getResponseCodeFromBundle(skuDetails);
				if (response != 0) {
					logDebug("getSkuDetails() failed: " + getResponseDesc(response));
					return response;
				}
				else {
					logError( "getSkuDetails() returned a bundle with neither an error nor a detail list." );
					return -1002;
				}
			}

			ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

			for (String thisResponse : responseList) {
				SkuDetails d = new SkuDetails(itemType, thisResponse);
				logDebug("Got sku details: " + d);
				inv.byName.put(d.productId, d);
			}
			return 0;
		}

		private void logDebug( String DebugLog ){
			if ( debugLogging ) {
				Log.i(mDebugTag, DebugLog);
			}
		}

		/**
		 * Logged regardless of debugLogging.
		 */
		private void logError( String ErrorLog ) {
			Log.e( mDebugTag, "In-app billing error: " + ErrorLog );
		}


		private void logWarn(String warn) {
			Log.w( mDebugTag, "In-app billing warning: " + warn );
		}
	}

	/**
	 * Class for holding the IDs of resources used in the 
	 * application and support library
	 *
	 */
	public static final class DimenIds {

		public final static int com_facebook_loginview_height = R.dimen.com_facebook_loginview_height;
		public final static int com_facebook_loginview_padding_bottom = R.dimen.com_facebook_loginview_padding_bottom;
		public final static int com_facebook_loginview_padding_left = R.dimen.com_facebook_loginview_padding_left;
		public final static int com_facebook_loginview_padding_right = R.dimen.com_facebook_loginview_padding_right;
		public final static int com_facebook_loginview_padding_top = R.dimen.com_facebook_loginview_padding_top;
		public final static int com_facebook_loginview_text_size = R.dimen.com_facebook_loginview_text_size;
		public final static int com_facebook_loginview_width = R.dimen.com_facebook_loginview_width;
		public final static int com_facebook_profilepictureview_preset_size_large = R.dimen.com_facebook_profilepictureview_preset_size_large;
		public final static int com_facebook_profilepictureview_preset_size_normal = R.dimen.com_facebook_profilepictureview_preset_size_normal;
		public final static int com_facebook_profilepictureview_preset_size_small = R.dimen.com_facebook_profilepictureview_preset_size_small;
		public final static int com_facebook_usersettingsfragment_profile_picture_height = R.dimen.com_facebook_usersettingsfragment_profile_picture_height;
		public final static int com_facebook_usersettingsfragment_profile_picture_width = R.dimen.com_facebook_usersettingsfragment_profile_picture_width;

	}

	/**
	 * Each field repeats the generated R.layout ID of the same name.
	 */
	public static final class LayoutIds {
		public final static int com_facebook_friendpickerfragment = R.layout.com_facebook_friendpickerfragment;
		public final static int com_facebook_login_activity_layout = R.layout.com_facebook_login_activity_layout;
		public final static int com_facebook_picker_activity_circle_row = R.layout.com_facebook_picker_activity_circle_row;
		public final static int com_facebook_picker_list_row = R.layout.com_facebook_picker_list_row;
		public final static int com_facebook_picker_list_section_header = R.layout.com_facebook_picker_list_section_header;
		public final static int com_facebook_placepickerfragment = R.layout.com_facebook_placepickerfragment;
		public final static int com_facebook_placepickerfragment_list_row = R.layout.com_facebook_placepickerfragment_list_row;
		public final static int com_facebook_usersettingsfragment = R.layout.com_facebook_usersettingsfragment;
		public final static int dialog_like_page = R.layout.dialog_like_page;
		public final static int progress_bar_layout = R.layout.progress_bar_layout;
		/**
		 * layout for the session info dialog 
		 */
		public static final int session_info_dialog = R.layout.session_info_dialog;


		/**
		 * layout for the facebook picker check box library
		 */
		public static final int com_facebook_picker_checkbox = R.layout.com_facebook_picker_checkbox;

		/**
		 * Layout for the facebook picker image library
		 */
		public static final int com_facebook_picker_image = R.layout.com_facebook_picker_image;

		/**
		 * Layout for the facebook picker search box 
		 */
		public static final int com_facebook_picker_search_box = R.layout.com_facebook_picker_search_box;

		/**
		 * Layout for the facebook picker title bar library
		 */
		public static final int com_facebook_picker_title_bar = R.layout.com_facebook_picker_title_bar;

		/**
		 * Layout for the facebook picker title bar stub library
		 */
		public static final int com_facebook_picker_title_bar_stub = R.layout.com_facebook_picker_title_bar_stub;
	}

	/**
	 * Each field repeats the generated R.drawable ID of the same name.
	 */
	public static final class DrawableIds {
		public final static int border = R.drawable.border;
		public final static int close = R.drawable.close;
		public final static int com_facebook_button_check = R.drawable.com_facebook_button_check;
		public final static int com_facebook_button_check_off = R.drawable.com_facebook_button_check_off;
		public final static int com_facebook_button_check_on = R.drawable.com_facebook_button_check_on;
		public final static int com_facebook_button_grey_focused = R.drawable.com_facebook_button_grey_focused;
		public final static int com_facebook_button_grey_normal = R.drawable.com_facebook_button_grey_normal;
		public final static int com_facebook_button_grey_pressed = R.drawable.com_facebook_button_grey_pressed;
		public final static int com_facebook_close = R.drawable.com_facebook_close;
		public final static int com_facebook_icon = R.drawable.com_facebook_icon;
		public final static int com_facebook_list_divider = R.drawable.com_facebook_list_divider;
		public final static int com_facebook_list_section_header_background = R.drawable.com_facebook_list_section_header_background;
		public final static int com_facebook_loginbutton_blue = R.drawable.com_facebook_loginbutton_blue;
		public final static int com_facebook_loginbutton_blue_focused = R.drawable.com_facebook_loginbutton_blue_focused;
		public final static int com_facebook_loginbutton_blue_normal = R.drawable.com_facebook_loginbutton_blue_normal;
		public final static int com_facebook_loginbutton_blue_pressed = R.drawable.com_facebook_loginbutton_blue_pressed;
		public final static int com_facebook_loginbutton_silver = R.drawable.com_facebook_loginbutton_silver;
		public final static int com_facebook_logo = R.drawable.com_facebook_logo;
		public final static int com_facebook_picker_item_background = R.drawable.com_facebook_picker_item_background;
		public final static int com_facebook_picker_list_focused = R.drawable.com_facebook_picker_list_focused;
		public final static int com_facebook_picker_list_longpressed = R.drawable.com_facebook_picker_list_longpressed;
		public final static int com_facebook_picker_list_pressed = R.drawable.com_facebook_picker_list_pressed;
		public final static int com_facebook_picker_list_selector = R.drawable.com_facebook_picker_list_selector;
		public final static int com_facebook_picker_list_selector_background_transition = R.drawable.com_facebook_picker_list_selector_background_transition;
		public final static int com_facebook_picker_list_selector_disabled = R.drawable.com_facebook_picker_list_selector_disabled;
		public final static int com_facebook_picker_top_button = R.drawable.com_facebook_picker_top_button;
		public final static int com_facebook_place_default_icon = R.drawable.com_facebook_place_default_icon;
		public final static int com_facebook_profile_default_icon = R.drawable.com_facebook_profile_default_icon;
		public final static int com_facebook_profile_picture_blank_portrait = R.drawable.com_facebook_profile_picture_blank_portrait;
		public final static int com_facebook_profile_picture_blank_square = R.drawable.com_facebook_profile_picture_blank_square;
		public final static int com_facebook_top_background = R.drawable.com_facebook_top_background;
		public final static int com_facebook_top_button = R.drawable.com_facebook_top_button;
		public final static int com_facebook_usersettingsfragment_background_gradient = R.drawable.com_facebook_usersettingsfragment_background_gradient;

	}

	/**
	 * Each field repeats the generated R.id ID of the same name.
	 */
	public static final class ViewIds {
		public final static int RelativeLayout1 = R.id.RelativeLayout1;
		public final static int bt_close_dialog_like_page = R.id.bt_close_dialog_like_page;
		public final static int com_facebook_login_activity_progress_bar = R.id.com_facebook_login_activity_progress_bar;
		public final static int com_facebook_picker_activity_circle = R.id.com_facebook_picker_activity_circle;
		public final static int com_facebook_picker_checkbox = R.id.com_facebook_picker_checkbox;
		public final static int com_facebook_picker_checkbox_stub = R.id.com_facebook_picker_checkbox_stub;
		public final static int com_facebook_picker_divider = R.id.com_facebook_picker_divider;
		public final static int com_facebook_picker_done_button = R.id.com_facebook_picker_done_button;
		public final static int com_facebook_picker_image = R.id.com_facebook_picker_image;
		public final static int com_facebook_picker_list_section_header = R.id.com_facebook_picker_list_section_header;
		public final static int com_facebook_picker_list_view = R.id.com_facebook_picker_list_view;
		public final static int com_facebook_picker_profile_pic_stub = R.id.com_facebook_picker_profile_pic_stub;
		public final static int com_facebook_picker_row_activity_circle = R.id.com_facebook_picker_row_activity_circle;
		public final static int com_facebook_picker_title = R.id.com_facebook_picker_title;
		public final static int com_facebook_picker_title_bar = R.id.com_facebook_picker_title_bar;
		public final static int com_facebook_picker_title_bar_stub = R.id.com_facebook_picker_title_bar_stub;
		public final static int com_facebook_picker_top_bar = R.id.com_facebook_picker_top_bar;
		public final static int com_facebook_placepickerfragment_search_box_stub = R.id.com_facebook_placepickerfragment_search_box_stub;
		public final static int com_facebook_usersettingsfragment_login_button = R.id.com_facebook_usersettingsfragment_login_button;
		public final static int com_facebook_usersettingsfragment_logo_image = R.id.com_facebook_usersettingsfragment_logo_image;
		public final static int com_facebook_usersettingsfragment_profile_name = R.id.com_facebook_usersettingsfragment_profile_name;
		public final static int img_user = R.id.img_user;
		public final static int large = R.id.large;
		public final static int layout_progress_bar = R.id.layout_progress_bar;
		public final static int normal = R.id.normal;
		public final static int picker_subtitle = R.id.picker_subtitle;
		public final static int progressBar = R.id.progressBar;
		public final static int progress_bar_text = R.id.progress_bar_text;
		public final static int root_layout_dialog_like_page = R.id.root_layout_dialog_like_page;
		public final static int search_box = R.id.search_box;
		public final static int small = R.id.small;
		public final static int txtView_msg_dialog_like_page = R.id.txtView_msg_dialog_like_page;
		public final static int txt_user_name = R.id.txt_user_name;
		public final static int web_view_dialog_like_page = R.id.web_view_dialog_like_page;

	}

	/**
	 * Class for holding string resource Ids
	 *
	 */
	public static final class StringIds {
		public final static int ok = R.string.ok;

		/**
		 * Strings for Facebook Integration and library
		 */
		public final static int hello_user = R.string.hello_user;
		public final static int success = R.string.success;
		public final static int error = R.string.error;
		public final static int status_update = R.string.status_update;
		public final static int photo_post = R.string.photo_post;
		public final static int exception = R.string.exception;
		public final static int updating_timeline = R.string.updating_timeline;
		public static final int msg_like_page = R.string.msg_like_page;
		public static final int permission_not_granted = R.string.permission_not_granted;
		public static final int successfully_posted_post = R.string.successfully_posted_post;

		/**
		 * String used in the facebook library
		 */
		// Caption for the button in the Login View in its logged in state
		public static final int com_facebook_loginview_log_out_button = R.string.com_facebook_loginview_log_out_button;
		//Caption for the button in the Login View in its logged out state
		public static final int com_facebook_loginview_log_in_button = R.string.com_facebook_loginview_log_in_button;
		// Text describing what the LoginView does when logged in
		public static final int com_facebook_loginview_logged_in_as = R.string.com_facebook_loginview_logged_in_as;
		// Text describing what the LoginView does when logged in
		public static final int com_facebook_loginview_logged_in_using_facebook = R.string.com_facebook_loginview_logged_in_using_facebook;
		// Log out action of the logout confirmation dialog
		public static final int com_facebook_loginview_log_out_action = R.string.com_facebook_loginview_log_out_action;
		// Cancel action of the logout confirmation dialog
		public static final int com_facebook_loginview_cancel_action = R.string.com_facebook_loginview_cancel_action;
		// Confirm the OK button on login activity dialog.
		public static final int com_facebook_dialogloginactivity_ok_button = R.string.com_facebook_dialogloginactivity_ok_button;
		//App logo content description (used for screenreaders). 
		public static final int com_facebook_logo_content_description = R.string.com_facebook_logo_content_description;
		// Generic log in/out button
		public static final int com_facebook_usersettingsfragment_log_in_button = R.string.com_facebook_usersettingsfragment_log_in_button;
		// Text for when the user is logged in
		public static final int com_facebook_usersettingsfragment_logged_in = R.string.com_facebook_usersettingsfragment_logged_in;
		// Text for when the user is not logged in
		public static final int com_facebook_usersettingsfragment_not_logged_in = R.string.com_facebook_usersettingsfragment_not_logged_in;
		// Format for subtitle of place picker
		public static final int com_facebook_placepicker_subtitle_format = R.string.com_facebook_placepicker_subtitle_format;
		// Format for subtitle of place picker with just category 
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = R.string.com_facebook_placepicker_subtitle_catetory_only_format;
		// Format for subtitle of place picker with just number of people here
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = R.string.com_facebook_placepicker_subtitle_were_here_only_format;
		// Text on the done button for both the picker activities.
		public static final int com_facebook_picker_done_button_text = R.string.com_facebook_picker_done_button_text;

		// Title of the picker activity for friends
		public static final int com_facebook_choose_friends = R.string.com_facebook_choose_friends;
		// Title of the picker activity for places
		public static final int com_facebook_nearby = R.string.com_facebook_nearby;
		// Message displayed while loading data.
		public static final int com_facebook_loading = R.string.com_facebook_loading;
		// text for the dialog that notifies the user they tried to open a session without the necessary permissions
		public static final int com_facebook_internet_permission_error_title = R.string.com_facebook_internet_permission_error_title;;
		// text for the dialog that notifies the user they tried to open a session without the necessary permissions
		public static final int com_facebook_internet_permission_error_message = R.string.com_facebook_internet_permission_error_message;
		// text for the dialog that notifies the user the session fro the request is invalid
		public static final int com_facebook_requesterror_web_login = R.string.com_facebook_requesterror_web_login;
		// text for the dialog that notifies the user the session fro the request is invalid
		public static final int com_facebook_requesterror_relogin = R.string.com_facebook_requesterror_relogin;
		// text for the dialog that notifies the user the session fro the request is invalid
		public static final int com_facebook_requesterror_password_changed = R.string.com_facebook_requesterror_password_changed;
		// text for the dialog that notifies the user the session fro the request is invalid
		public static final int com_facebook_requesterror_reconnect = R.string.com_facebook_requesterror_reconnect;
		// text for the dialog that notifies the user the session fro the request is invalid
		public static final int com_facebook_requesterror_permissions = R.string.com_facebook_requesterror_permissions;

		//Chartboost App Keys
        public static final int com_chartboost_app_signature = R.string.com_chartboost_app_signature;
        public static final int com_chartboost_app_id = R.string.com_chartboost_app_id;

        //Flurry App Key
        /**
         * String to keep flurry app key
         */
        public final static int com_flurry_product_api_key = R.string.com_flurry_product_api_key;

	}

	/*
	 * Styleable attribute arrays and the indices into them
	 */
	public static final class StyleableIds {
		// Attributes used by the friend picker library
		public static final int[] com_facebook_friend_picker_fragment = { R.attr.multi_select };
		/**
		 * Each index is the position of its attribute in the array above. Reordering an array
		 * requires renumbering its indices.
		 */
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;

		//Attributes used by the facebook login view
		public static final int[] com_facebook_login_view = { R.attr.confirm_logout , R.attr.fetch_user_info, R.attr.login_text,R.attr.logout_text};
		/**
		 * Indices 0 to 3 follow the order of com_facebook_login_view.
		 */
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;

		//Attributes used in the picker fragment library
		public static final int[] com_facebook_picker_fragment={R.attr.show_pictures,R.attr.extra_fields,R.attr.show_title_bar,
			R.attr.title_text,R.attr.done_button_text,R.attr.title_bar_background,R.attr.done_button_background};

		/**
		 * Indices 0 to 6 follow the order of com_facebook_picker_fragment.
		 */
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_extra_fields =1;
		public static final int com_facebook_picker_fragment_show_title_bar=2;
		public static final int com_facebook_picker_fragment_title_text=3;
		public static final int com_facebook_picker_fragment_done_button_text=4;
		public static final int com_facebook_picker_fragment_title_bar_background= 5;
		public static final int com_facebook_picker_fragment_done_button_background = 6;

		// Attributes used in the place picker fragment
		public static final int[] com_facebook_place_picker_fragment = { R.attr.radius_in_meters, R.attr.results_limit,R.attr.search_text ,R.attr.show_search_box};

		/**
		 * Indices 0 to 3 follow the order of com_facebook_place_picker_fragment.
		 */
		public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
		public static final int com_facebook_place_picker_fragment_results_limit=1;
		public static final int com_facebook_place_picker_fragment_search_text=2;
		public static final int com_facebook_place_picker_fragment_show_search_box=3;


		//Attributes used in the profile picture fragment
		public static final int[] com_facebook_profile_picture_view={R.attr.preset_size, R.attr.is_cropped};
		/**
		 * Indices 0 and 1 follow the order of com_facebook_profile_picture_view.
		 */
		public static final int com_facebook_profile_picture_view_preset_size=0;
		public static final int com_facebook_profile_picture_view_is_cropped=1;

	}

}
