/*
 * Runs the app's main screen. onCreate sizes a header and a sliding panel to the screen width,
 * fills the layout container with the first emoji grid, and picks a startup dialog from an intent
 * extra and the accessibility state. onClick routes each tap: it opens links, starts a category
 * purchase, opens a preview for locked emojis, or shares the emoji. Purchase state is kept in the
 * "fallingPaid" preferences, which the billing callbacks write and refreshPaidButtons reads to
 * show or hide buy buttons. Static fields hold the live instance, the fragment manager and the
 * panel state for the static toggleMenuPanel, so onCreate must run before it.
 */
package com.obralin.fallingemo;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import app.emoji.AnimatedSmileyActivity;
import app.emoji.ActionHelper;
import app.emoji.AppUtils;
import app.emoji.BillingBaseActivity;
import app.emoji.BillingResult;
import app.emoji.ClosableActivity;
import app.emoji.DialogDismissListener;
import app.emoji.DisplayConfig;
import app.emoji.DismissClickListener;
import app.emoji.EmojiCategory;
import app.emoji.ErrorListener;
import app.emoji.FallingAnimationActivity;
import app.emoji.FallingEmojiActivity;
import app.emoji.FallingEmojiActivity2;
import app.emoji.HelpActivity;
import app.emoji.ModeTwoClickListener;
import app.emoji.ModeZeroClickListener;
import app.emoji.NodeRegistry;
import app.emoji.OnInventoryListener;
import app.emoji.OpenActivityListener;
import app.emoji.OrangeSwatchListener;
import app.emoji.RateLaterClickListener;
import app.emoji.RateNowClickListener;
import app.emoji.RedSwatchListener;
import app.emoji.ModeOneClickListener;
import app.emoji.RightMenuFragment;
import app.emoji.SettingsClickListener;
import app.emoji.TextShareClickListener;
import app.emoji.SlideInAnimation;
import app.emoji.SlideOutAnimation;
import app.emoji.SmileyWatchService;
import app.emoji.TextSubmitClickListener;

/**
 * Serves as the click listener for the views given it and as the billing callback target. A
 * purchase starts with purchase(this) and is settled in deliver, onError and onInventoryFinished.
 */
public class MainActivity extends BillingBaseActivity
        implements View.OnClickListener, OnInventoryListener, ErrorListener {
    /**
     * Static so that the static toggleMenuPanel can animate it; assigned in onCreate.
     */
    private static LinearLayout slidingPanel;
    private FrameLayout.LayoutParams panelLayoutParams;
    private LinearLayout.LayoutParams headerLayoutParams;
    private DisplayMetrics metrics;
    private static FragmentManager fragmentManager;
    /**
     * The instance most recently created, set in onCreate and null before then; dialogs and
     * preference reads in this class go through it.
     */
    private static MainActivity current;
    /**
     * The panel's x offset when hidden, three quarters of the screen width negated; for example
     * -810 on a display 1080 pixels wide.
     */
    private static int panelHiddenX;
    /**
     * True while the menu panel is slid out; starts false and flips on each toggleMenuPanel call.
     */
    private static boolean menuOpen;
    private static ViewGroup layoutContainer;
    private RelativeLayout header;
    private static LayoutInflater inflater;
    public int defaultMode = 3;
    /**
     * The category key the user last chose to buy. refreshPurchase compares each key with it to
     * decide whether to launch a purchase; "anim" matches none of the three keys.
     */
    private String selectedCategory = "anim";




    /**
     * Returns the static instance set by onCreate, or null if onCreate has not run.
     */
    public static MainActivity getInstance() {
        return current;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logDeviceInfo();
        new DisplayConfig(this);

        setContentView(R.layout.main_layout);
        EmojiCategory.LayoutHelper.applyLayoutParams((RelativeLayout) findViewById(R.id.layout_container), this);

        fragmentManager = getFragmentManager();
        getSharedPreferences("btns", Context.MODE_PRIVATE);

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutContainer = (ViewGroup) findViewById(R.id.layout_container);
        current = this;
        metrics = new DisplayMetrics();
        // Reads the display size; its width sets the panel offset and the header and panel widths
        // below.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        panelHiddenX = (int) (metrics.widthPixels * -0.75);
        header = ((RelativeLayout) findViewById(R.id.header));
        headerLayoutParams = ((LinearLayout.LayoutParams) header.getLayoutParams());
        // Header and panel both take the full screen width, so moving the panel by a fraction of
        // its own width is a fraction of the screen.
        headerLayoutParams.width = metrics.widthPixels;
        header.setLayoutParams(headerLayoutParams);
        slidingPanel = ((LinearLayout) findViewById(R.id.slidingPanel));
        panelLayoutParams = ((FrameLayout.LayoutParams) slidingPanel.getLayoutParams());
        panelLayoutParams.width = metrics.widthPixels;
        slidingPanel.setLayoutParams(panelLayoutParams);

        findViewById(R.id.menuRightButton).setOnClickListener(this);


        System.gc();
        // The container is emptied and refilled with the first category grid. refreshPaidButtons
        // and the animation lookups below use findViewById, so they must run after this inflate.
        layoutContainer.removeAllViews();
        inflater.inflate(R.layout.category_one_layout, layoutContainer);
        EmojiCategory.LayoutHelper.applyLayoutParams(layoutContainer, current);
        refreshPaidButtons();
        updateAnimOffService();
       
        // Starts the zoom animation on the animated-smiley button and animations on two info
        // icons.
        Animation hand_zoom1=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hand_zoom);
        Button animatedSmiley=((Button)findViewById(R.id.btnAnimatedSmiley));
        animatedSmiley.startAnimation(hand_zoom1);
        
        ImageView infoIcon=((ImageView)findViewById(R.id.ic_i13));
        Animation rotation_zoom1=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_ic_info);
        infoIcon.startAnimation(rotation_zoom1);
        
        infoIcon=((ImageView)findViewById(R.id.ic_i12));
        infoIcon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hand_zoom));


        // AnimatedSmiley extra: 1 or 2 skips the startup block below (closable activity, then
        // welcome or rate dialog), and 2 also opens the text dialog. Any other value, including
        // the default 0, runs the block.
        int animatedSmileyExtra=getIntent().getIntExtra("AnimatedSmiley", 0);
        if(animatedSmileyExtra==1||animatedSmileyExtra==2)
        {
        	
        }     
        else
        {
            // The closable activity is started first; the dialogs below are built on this activity
            // through current.
            startActivity(new Intent(this, ClosableActivity.class));       	  
       
        // With the accessibility service off, the welcome dialog offers settings and help buttons;
        // with it on, the launch counter for the rate dialog advances.
        if (!ActionHelper.isAccessibilityEnabled(this)) {
            final Dialog dialog =
                    new Dialog(current, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.welcome_popup);

            EmojiCategory.LayoutHelper.applyLayoutParams((LinearLayout) dialog.findViewById(R.id.layout_dialog), current);

            dialog.findViewById(R.id.btnActivation)
                    .setOnClickListener(new SettingsClickListener(this, dialog));

            dialog.findViewById(R.id.btnHelp).setOnClickListener(
                    new OpenActivityListener(this, dialog));

            dialog.show();
        }

        else {
            // rate_popup counts launches that reach this branch. The dialog appears when the count
            // is above 2, is a multiple of 4 and rate_done is unset: counts 4, 8 and 12 show it,
            // while 1 to 3 and 5 to 7 do not.
            SharedPreferences prefs = getSharedPreferences("rate_us", Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            int rate_popup = prefs.getInt("rate_popup", 0);
            rate_popup++;
            editor.putInt("rate_popup", rate_popup);
            // commit writes synchronously, so the new count is saved before the check runs.
            editor.commit();
            if ((rate_popup > 2)
                    && (!prefs.getBoolean("rate_done", false))
                    && (rate_popup % 4 == 0)) {
                showRateDialog();
            }
        }
        
         
    }
        
        if(animatedSmileyExtra==2)
        {
       	 showTextDialog();
        }

        // Syncs the off notice and the watch service once more, after the activities and dialogs
        // started above.
        updateAnimOffService();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final SharedPreferences prefs =
                getSharedPreferences("rate_us", Activity.MODE_PRIVATE);
        if (ActionHelper.isAccessibilityEnabled(this)) {
            if (!prefs.getBoolean("share_done", false)) {
                Editor editor = prefs.edit();
                editor.putBoolean("share_done", true);
                editor.commit();
                final Dialog dialog =
                        new Dialog(current, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.shareapp_popup);
                EmojiCategory.LayoutHelper.applyLayoutParams((LinearLayout) dialog.findViewById(R.id.layout_dialog),
                        current);
                dialog.findViewById(R.id.btnShareApp).setOnClickListener(
                        new DialogDismissListener(this, dialog));
                dialog.show();
            }
        }
       
    }

    @Override
    public final void deliver(final BillingResult result) {
        super.deliver(result);
        purchase(MainActivity.this);
        refreshPaidButtons();
    }

    @Override
    protected void onStart() {
        // Starts the analytics session that onDestroy ends.
        super.onStart();

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FlurryAgent.onEndSession(this);
    }

    /**
     * Relies on fragmentManager, current, slidingPanel and panelHiddenX from onCreate. Opening
     * puts a new menu fragment in place each time, then slides the panel by -0.75 of its own
     * width. Closing only animates back and leaves the fragment in place.
     */
    public static void toggleMenuPanel() {
        if (!menuOpen) {
            menuOpen = true;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.menuPanel, new RightMenuFragment(current));
            transaction.commit();
            new SlideOutAnimation(slidingPanel, panelHiddenX, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -0.75f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                    0f);
        } else {
            menuOpen = false;
            new SlideInAnimation(slidingPanel, panelHiddenX, Animation.RELATIVE_TO_SELF, -0.75f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        }
    }

    
    
    @Override
    public void onClick(View v) {
        // Dispatches on view id. When there is no connection, the link cases break instead of
        // returning, which also ends the method because nothing follows the switch. Any id not
        // listed is handled as an emoji button whose content description holds its code.
        switch (v.getId()) {

        case R.id.btnOffAnim: {
            // Started for a result with request code 0, so onActivityResult can recheck the
            // service state on return.
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivityForResult(intent, 0);
            return;
        }

        case R.id.btnText: {
            FlurryAgent.logEvent("CATEGORY_TEXT");
            showTextDialog();
            return;
        }

        // Each store link opens only when a connection is found; otherwise the tap does nothing.
        case R.id.ic_ridedie: {
            if (AppUtils.checkInternetConnection(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.rideordie")));
                return;
            }
            break;
        }

        case R.id.ic_animated: {
            if (AppUtils.checkInternetConnection(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.smiley")));
                return;
            }
            break;
        }

        case R.id.ic_bouncyjump: {
            if (AppUtils.checkInternetConnection(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.bouncyjump")));
                return;
            }
            break;
        }

        // Each buy button stores its category key before calling purchase. refreshPurchase later
        // compares keys with selectedCategory to pick the one to buy.
        case R.id.amo521: {

            selectedCategory = "amo521";
            purchase(MainActivity.this);
            return;
        }

        case R.id.nat522: {

            selectedCategory = "nat522";
            purchase(MainActivity.this);

            return;
        }

        case R.id.sur523: {

            selectedCategory = "sur523";
            purchase(MainActivity.this);

            return;
        }

        case R.id.btnShareApp: {
            ActionHelper.shareSmiley(current);

            return;
        }

        // The video and more-apps links also open only with a connection.
        case R.id.btnWatchVideo: {
            if (AppUtils.checkInternetConnection(current)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.youtube.com/watch?v=VIDEO_ID")));
            }
            break;
        }

        case R.id.btn_moreApp: {
            if (AppUtils.checkInternetConnection(current)) {
                current.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }

            break;
        }

        case R.id.btnAnimatedSmiley: {
            startActivity(new Intent(this, AnimatedSmileyActivity.class));
            return;
        }

        case R.id.menuRightButton: {
            toggleMenuPanel();
            return;

        }

        default: {

            // Three branches. With the service on and help not yet seen, help opens once. With the
            // service off and isOffHelpDone unset, the falling preview opens once for the tapped
            // code. Otherwise the code is shared or previewed by category.
            SharedPreferences p = getSharedPreferences("rate_us", Context.MODE_PRIVATE);
            if ((ActionHelper.isAccessibilityEnabled(this)) && (!p.getBoolean("ishelp_done", false))) {
                Editor editor = p.edit();
                editor.putBoolean("ishelp_done", true);
                editor.commit();
                startActivity(new Intent(this, HelpActivity.class));
            }

            else if ((!ActionHelper.isAccessibilityEnabled(this))
                    && (!p.getBoolean("isOffHelpDone", false))) {
                Editor editor = p.edit();
                editor.putBoolean("isOffHelpDone", true);
                editor.commit();
                // Appending "" turns a null content description into the string "null" instead of
                // failing on it.
                String code = v.getContentDescription() + "";
                Intent intent =
                        new Intent(getApplicationContext(), FallingAnimationActivity.class);
                intent.putExtra("FALLING", code);
                startActivity(intent);
                return;
            } else {

                String code = v.getContentDescription() + "";

                // Free emojis of the paid categories are shared directly
                if (code.equals("aa6a")
                        || code.equals("aa3a")
                        || code.equals("af1a")
                        || code.equals("ap2a")
                        || code.equals("al4a")
                        || code.equals("ai1a")) {
                    shareFalling(code);

                    return;
                }

                // A code in an unpaid category opens the preview with request code 2; its result
                // can carry a buySmiley key, which onActivityResult turns into a purchase. For
                // example, "aa5a" with amo521 unset opens the preview. The & operator always
                // evaluates both sides, including the preference read.
                if (code.startsWith("aa") & code.endsWith("a")
                        & (!current.getSharedPreferences("fallingPaid", 1).getBoolean("amo521",
                                false))) {
                    FlurryAgent.logEvent("CATEGORY_AMOR");
                    Intent intent =
                            new Intent(getApplicationContext(), FallingEmojiActivity.class);
                    intent.putExtra("FALLING", code + "");
                    startActivityForResult(intent, 2);
                    return;
                }

                if ((EmojiCategory.isNature(code)) & (!current.getSharedPreferences("fallingPaid", 1).getBoolean("nat522", false))) {
                    FlurryAgent.logEvent("CATEGORY_NATURE");

                    Intent intent =
                            new Intent(getApplicationContext(), FallingEmojiActivity.class);
                    intent.putExtra("FALLING", code + "");
                    startActivityForResult(intent, 2);
                    return;
                }

                if ((EmojiCategory.isSurprise(code))
                        & (!current.getSharedPreferences("fallingPaid", 1).getBoolean("sur523", false))) {
                    FlurryAgent.logEvent("CATEGORY_SURPRISE");
                    Intent intent =
                            new Intent(getApplicationContext(), FallingEmojiActivity.class);
                    intent.putExtra("FALLING", code + "");
                    startActivityForResult(intent, 2);
                    return;
                }

                // Reached for codes in no paid category, or in a paid category whose flag is set.
                shareFalling(code);

                return;
            }

        }
        }

    }

    /**
     * With accessibility on, wraps the code in a text token and either copies it to the clipboard
     * (when started with AnimatedSmiley 1) or sends it to a fixed messaging package through a
     * chooser, closing the activity in both cases. With accessibility off, shares the code's
     * drawable as an image stream to the same package. If that package is missing, nothing is sent
     * and the activity stays open.
     */
    private void shareFalling(String code) {
        logCategoryEvent(code);

        if (ActionHelper.isAccessibilityEnabled(this)) {
            try {
                String smiley_Text = "!asg" + code + "; \ue23a ";
                if (getIntent().getIntExtra("AnimatedSmiley", 0) == 1)

                {
                    // Devices before Honeycomb have only the older text ClipboardManager; both
                    // paths put the same text on the clipboard.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard;
                        clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(smiley_Text);
                    } else {
                        android.content.ClipboardManager clipboard;
                        clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                        android.content.ClipData clip =
                                android.content.ClipData.newPlainText("text", smiley_Text);
                        clipboard.setPrimaryClip(clip);

                    }
                    // The recent list is updated only on the clipboard path, just before the
                    // activity closes.
                    saveRecentFalling(code);
                    Toast.makeText(getApplicationContext(), ActionHelper.MESSAGE_COPIED,
                            Toast.LENGTH_LONG).show();
                    finish();
                }

                else {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");

                    if (ActionHelper.isWhatsAppInstalled(current)) {

                        sendIntent.putExtra(Intent.EXTRA_TEXT, smiley_Text);
                        startActivity(Intent.createChooser(sendIntent, "Share with"));

                        finish();
                    }

                }
            } catch (Exception e) {
                // Any exception in the copy or send path shows a toast and closes the activity.
                Toast.makeText(getApplicationContext(), "Coping Error", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            if (ActionHelper.isWhatsAppInstalled(current)) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.whatsapp");
                // The stream URI joins the package name with the drawable id that
                // ActionHelper.getDrawableId returns for the code.
                shareIntent
                        .putExtra(
                                "android.intent.extra.STREAM",
                                Uri.parse("android.resource://" + getPackageName() + "/drawable/"
                                        + ActionHelper.getDrawableId(this, code)));

                startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
            }
        }
    }

    /**
     * Tests run in the same order as onClick, so an "aa...a" code logs CATEGORY_AMOR before the
     * other tests. A code that starts and ends with "a" and matches no named category logs
     * CATEGORY_BLUE; anything else logs nothing.
     */
    private static void logCategoryEvent(String code) {
        if (code.startsWith("aa") & code.endsWith("a")) {
            FlurryAgent.logEvent("CATEGORY_AMOR");
        } else if (EmojiCategory.isNature(code)) {
            FlurryAgent.logEvent("CATEGORY_NATURE");
        }

        else if (EmojiCategory.isSurprise(code)) {
            FlurryAgent.logEvent("CATEGORY_SURPRISE");
        } else if (code.startsWith("a") & code.endsWith("a")) {
            FlurryAgent.logEvent("CATEGORY_BLUE");
        }
    }

    /**
     * ActionHelper.codeList is a comma-separated list in a static field, and a code already in it
     * (ignoring case) leaves it unchanged. Example: with "ab1a,cd2a" and the new code "ef3a", the
     * list becomes "ef3a,ab1a,cd2a" (14 characters) and is cut to 9, giving "ef3a,ab1a"; a
     * four-character code plus its comma is five characters.
     */
    private static void saveRecentFalling(String code) {
        String[] codes = ActionHelper.codeList.split(",");
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equalsIgnoreCase(code)) {
                return;
            }
        }
        // Put the code in front and drop the last five characters
        ActionHelper.codeList = code + "," + ActionHelper.codeList;
        ActionHelper.codeList = (String) ActionHelper.codeList.subSequence(0, ActionHelper.codeList.length() - 5);
    }

    /**
     * Builds a translucent full-screen dialog and gives each of its three buttons a listener that
     * holds this activity and the dialog.
     */
    public final void showRateDialog() {

        final Dialog dialog =
                new Dialog(current, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.rate_us_popup);
        EmojiCategory.LayoutHelper.applyLayoutParams((LinearLayout) dialog.findViewById(R.id.layout_dialog), current);
        dialog.findViewById(R.id.btnLikeIt).setOnClickListener(
                new RateNowClickListener(this, dialog));
        dialog.findViewById(R.id.btnDntLike).setOnClickListener(
                new RateLaterClickListener(this, dialog));

        dialog.show();

        dialog.findViewById(R.id.btnLater).setOnClickListener(
                new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The preview and share listeners read the same EditText. Each of the five mode buttons gets a
     * listener holding itself first, then the other four and the text field, so one tap can update
     * every button and the text together. The typeface comes from the asset porks.ttf before the
     * dialog shows.
     */
    private void showTextDialog() {

        final Dialog dialog =
                new Dialog(current, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.text_popup);
        EmojiCategory.LayoutHelper.applyLayoutParams((LinearLayout) dialog.findViewById(R.id.layout_dialog), current);
        final EditText txt = (EditText) dialog.findViewById(R.id.editText);

        dialog.findViewById(R.id.btnPreview).setOnClickListener(
                new TextSubmitClickListener(this, txt, dialog));

        dialog.findViewById(R.id.btnShare).setOnClickListener(
                new TextShareClickListener(this, txt, dialog));

        final ImageButton btnModeZero = (ImageButton) dialog.findViewById(R.id.btntexty);
        final ImageButton btnModeOne = (ImageButton) dialog.findViewById(R.id.btntextb);
        final ImageButton btnModeTwo = (ImageButton) dialog.findViewById(R.id.btntextp);
        final ImageButton btnModeThree = (ImageButton) dialog.findViewById(R.id.btntextr);
        final ImageButton btnModeFour = (ImageButton) dialog.findViewById(R.id.btntexto);

        btnModeZero.setOnClickListener(new ModeZeroClickListener(this, btnModeZero, btnModeOne,
                btnModeTwo, btnModeThree, btnModeFour, txt));

        btnModeOne.setOnClickListener(new ModeOneClickListener(this, btnModeOne, btnModeZero,
                btnModeTwo, btnModeThree, btnModeFour, txt));

        btnModeTwo.setOnClickListener(new ModeTwoClickListener(this, btnModeTwo, btnModeZero,
                btnModeOne, btnModeThree, btnModeFour, txt));

        btnModeThree.setOnClickListener(new RedSwatchListener(this, btnModeThree, btnModeZero,
                btnModeOne, btnModeTwo, btnModeFour, txt));

        btnModeFour.setOnClickListener(new OrangeSwatchListener(this, btnModeFour, btnModeZero,
                btnModeOne, btnModeTwo, btnModeThree, txt));

        txt.setTypeface(Typeface.createFromAsset(current.getAssets(), "porks.ttf"));

        dialog.show();

    }

    /**
     * Passes on the caller's AnimatedSmiley extra (default 0), so the falling activity sees the
     * same launch mode. Request code 2 sends its result to the buy path in onActivityResult.
     */
    public static void startFallingActivity(MainActivity current, int fallingCode, String fallingText) {
        Intent intent = new Intent(current.getApplicationContext(), FallingEmojiActivity2.class);
        intent.putExtra("FALLING_CODE", fallingCode);
        intent.putExtra("FALLING_TEXT", fallingText);
        intent.putExtra("AnimatedSmiley", current.getIntent().getIntExtra("AnimatedSmiley", 0));
        current.startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with RESULT_OK means the preview asked to buy: buySmiley becomes the selected
        // category before purchase runs. data and its extras must not be null here.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            selectedCategory = data.getExtras().getString("buySmiley");

            purchase(MainActivity.this);

        }

        // Request 0 is the accessibility settings screen; on return the notice and the service
        // follow the new state.
        if (requestCode == 0) {
            updateAnimOffService();
        }

    }

    /**
     * Service on: hides the off notice and stops the watch service. Service off: shows the notice
     * and starts the service. animOffLayout must exist in the current layout.
     */
    public final void updateAnimOffService() {
        if (ActionHelper.isAccessibilityEnabled(this)) {
            findViewById(R.id.animOffLayout).setVisibility(View.GONE);
            stopService(new Intent(getApplicationContext(), SmileyWatchService.class));
        } else {

            findViewById(R.id.animOffLayout).setVisibility(View.VISIBLE);
            startService(new Intent(getApplicationContext(), SmileyWatchService.class));

        }
    }

    @Override
    public final void onError(BillingResult result) {
        // A responseCode of 0 counts as success and refreshes the buttons; any other code shows a
        // failure toast.
        if (result.responseCode == 0) {
            refreshPaidButtons();
        } else {
            Toast.makeText(this, "Purchase unsuccessfull", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void onInventoryFinished(BillingResult result, NodeRegistry nodeRegistry) {

        // On a successful inventory, each of the three keys is checked. A purchase launches only
        // for the selected key when it is not owned. The reset to "anim" afterward stops a later
        // inventory from launching it again.
        if (result.responseCode == 0) {
            refreshPurchase(nodeRegistry, "amo521");
            refreshPurchase(nodeRegistry, "nat522");
            refreshPurchase(nodeRegistry, "sur523");
            selectedCategory = "anim";

        }
    }

    /**
     * Finds the buy button whose id name equals the key. An owned key is saved as true and its
     * button hidden. A key missing from the inventory is never saved as false, so a stored true
     * stays.
     */
    private void refreshPurchase(NodeRegistry nodeRegistry, String sku) {
        Button btn =
                (Button) findViewById(ActionHelper.getResourceId(current, sku, "id", getPackageName()));

        SharedPreferences prefs = current.getSharedPreferences("fallingPaid", 1);
        SharedPreferences.Editor editor = prefs.edit();

        if (nodeRegistry.entries.containsKey(sku)) {
            editor.putBoolean(sku, true);
            editor.commit();
            btn.setVisibility(View.INVISIBLE);
        } else if (selectedCategory.equals(sku)) {
            purchaseWithPayload(sku, this, this);
        }
    }

    /**
     * Reads the three flags. For each unpaid category, the buy button is shown and its two sample
     * buttons get the free icon. A paid category only hides its buy button and leaves the sample
     * icons as they are.
     */
    private void refreshPaidButtons() {
        if (current.getSharedPreferences("fallingPaid", 1).getBoolean("amo521", false)) {
            findViewById(R.id.amo521).setVisibility(View.INVISIBLE);
        } else {

            findViewById(R.id.amo521).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.aa6a)).setImageResource(R.drawable.free_icon);
            ((ImageButton) findViewById(R.id.aa3a)).setImageResource(R.drawable.free_icon);
        }
        if (current.getSharedPreferences("fallingPaid", 1).getBoolean("nat522", false)) {
            findViewById(R.id.nat522).setVisibility(View.INVISIBLE);
        }

        else {

            findViewById(R.id.nat522).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.af1a)).setImageResource(R.drawable.free_icon);
            ((ImageButton) findViewById(R.id.ap2a)).setImageResource(R.drawable.free_icon);
        }

        if (current.getSharedPreferences("fallingPaid", 1).getBoolean("sur523", false)) {
            findViewById(R.id.sur523).setVisibility(View.INVISIBLE);
        }

        else {
            findViewById(R.id.sur523).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.al4a)).setImageResource(R.drawable.free_icon);
            ((ImageButton) findViewById(R.id.ai1a)).setImageResource(R.drawable.free_icon);
        }
    }
}
