/*
 * Right-hand settings menu: onCreateView inflates the layout, wires five buttons to onClick, sets
 * the animation button's background from the accessibility state and attaches a swipe listener.
 * onClick chooses by view id; each case calls toggleMenuPanel and starts help, feedback, the rate
 * dialog, a share chooser or the accessibility settings. Coming back from the settings screen
 * triggers onActivityResult, which refreshes the button.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.R;

/** Fragment for the right-hand settings menu */
@SuppressLint("ValidFragment")
public final class RightMenuFragment 
extends Fragment 
implements View.OnClickListener {

	/**
	 * Kept so refreshAnimButton can change its background again after the settings screen returns.
	 */
	private View animButton;
	/**
	 * The host activity must be a MainActivity, or the cast in onCreateView throws.
	 */
	private MainActivity mainActivity;
	
	/**
	 * Takes MainActivity through a non-default constructor, which is why the ValidFragment lint
	 * check is suppressed. The system recreates the fragment through the no-argument one, and
	 * onCreateView then takes the activity it is attached to.
	 */
	public RightMenuFragment(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
    }

	public RightMenuFragment() {
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.rightmenu, container, false);
		EmojiCategory.LayoutHelper.applyLayoutParams((RelativeLayout) rootView.findViewById(R.id.header), getActivity());
		animButton = rootView.findViewById(R.id.btnAnim);
		animButton.setOnClickListener(this);
		rootView.findViewById(R.id.btnFeedback).setOnClickListener(this);
		rootView.findViewById(R.id.btnInviteFriends).setOnClickListener(this);
		rootView.findViewById(R.id.btnHelp).setOnClickListener(this);
		rootView.findViewById(R.id.btnContactUs).setOnClickListener(this);
		// Runs last because it needs both animButton and mainActivity set above.
		refreshAnimButton();
		// A rightward fling on the menu closes it.
		rootView.findViewById(R.id.main_rightlayout).setOnTouchListener(
				new SwipeTouchListener(getActivity(), false));
		return rootView;
	}

	/**
	 * Chooses the on or off background from ActionHelper.isAccessibilityEnabled, then calls
	 * mainActivity.updateAnimOffService; calling it before onCreateView would find animButton
	 * still null.
	 */
	private void refreshAnimButton()  {
		if (ActionHelper.isAccessibilityEnabled(getActivity())) {
			animButton.setBackgroundResource(R.drawable.setting_anim_on);
		} else {
			animButton.setBackgroundResource(R.drawable.setting_anim_off);
		}
		mainActivity.updateAnimOffService();
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// No request code is checked, since request 0 is the only one this fragment starts.
		refreshAnimButton();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
			case R.id.btnHelp :
				MainActivity.toggleMenuPanel();
				startActivity(new Intent(getActivity(), HelpActivity.class));
				break;
			case R.id.btnAnim :
				FlurryAgent.logEvent("MAIN_SCREEN_ACTIVATION");
				Intent intentAnim = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
				intentAnim.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult and not only to the activity's.
				startActivityForResult(intentAnim, 0);
				MainActivity.toggleMenuPanel();
				break;
			case R.id.btnInviteFriends :
				FlurryAgent.logEvent("INVITE_FRIENDS");
				MainActivity.toggleMenuPanel();
				Intent it = new Intent(android.content.Intent.ACTION_SEND);
				it.setType("text/plain");
				it.setPackage("com.whatsapp");
				it.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text1) 
						+ " https://play.google.com/store/apps/details?id=com.example.smiley\n"
						+ getString(R.string.app_share_text2));
				startActivity(Intent.createChooser(it, "Share with"));
				break;
			case R.id.btnFeedback :
				MainActivity.toggleMenuPanel();
				mainActivity.showRateDialog();
				break;
			case R.id.btnContactUs :
				MainActivity.toggleMenuPanel();
				startActivity(new Intent(mainActivity, FeedbackActivity.class));
				break;
		}
	}
}
