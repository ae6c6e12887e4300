/*
 * Shows a non-cancelable dialog with the signed-in Facebook user's picture and name, offering to
 * change user or continue. newInstance hands back one shared fragment and stores the user in a
 * static field, so it must run before the dialog is built, and the last user passed is the one
 * shown. Either button calls back into the hosting FacebookShareActivity and then dismisses the
 * dialog. Change User resets the session and reopens login. Continue asks for permissions for the
 * pending action.
 */
package app.emoji;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

/**
 * The Class AccountDialogFragment.
 */
public final class AccountDialogFragment extends DialogFragmentBase implements DialogInterface.OnClickListener
{

	/**
	 * Created once and then returned by every later newInstance call, so all callers share this
	 * fragment.
	 */
	private static AccountDialogFragment instance;

	private static GraphUser user;

	/**
	 * New instance.
	 * 
	 * @return the account dialog fragment
	 */
	public static AccountDialogFragment newInstance(GraphUser graphUser)
	{
		if (instance == null) 
		{
			instance = new AccountDialogFragment();
		}

		// Overwritten on each call, even when the instance already exists, so createDialog always
		// shows the most recently supplied user.
		user = graphUser;
		return instance;
	}

	/**
	 * OnCreateDialog
	 * @return
	 */
	@Override
	public final Dialog createDialog() 
	{
		ProfilePictureView profile = new ProfilePictureView(getActivity());
		// user must be non-null here, which means newInstance has to be called before the dialog
		// is created.
		profile.setProfileId(user.getId());
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Currently Logged in as " + user.getName());
		builder.setView(profile);
		builder.setMessage("Would you like to continue ?");
		builder.setPositiveButton("Change User", this);
		builder.setNegativeButton("Continue", this);
		return builder.create();
	}

	/**
	 * OnResume
	 */
	@Override
	public final void onResume()
	{
		super.onResume();
		// setCancelable(false) keeps the back key and outside touches from closing the dialog, so
		// the user has to pick one of the two buttons.
		dismissed = false;
		if (dialog != null)
		{
			dialog.setCancelable(false);
		}
	}
	
	/**
	 * OnClick listener for dialog fragment
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int id) 
	{		
		// The cast requires the host activity to be a FacebookShareActivity; any other host throws
		// ClassCastException.
		final FacebookShareActivity activity = (FacebookShareActivity) getActivity();

		switch (id) 
		{
		case Dialog.BUTTON_POSITIVE:
			final Session session = Session.getActiveSession();
			// The token is cleared and the active session is set to null before openSession, so
			// login starts from a fresh session rather than reusing the old user.
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
			activity.openSession();
			activity.finishRequested = true;
			break;
			
		case Dialog.BUTTON_NEGATIVE:
			activity.requestPermissionThenPerform(FacebookShareActivity.pendingAction);
			break;
		}
		// Runs after either button, so the dialog closes whichever choice is made.
		dismissDialog(false);
	}
}
