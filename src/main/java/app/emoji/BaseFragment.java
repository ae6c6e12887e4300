/*
 * Dialog fragment base carrying bookkeeping fields (index, ids, tag, flags, arguments, saved state
 * and manager) that other code reads and writes directly.
 */
package app.emoji;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the fragments the app hosts (all of them dialogs), with the state FragmentState saves
 * and restores.
 */
public class BaseFragment extends DialogFragment {

	int mIndex = -1;
	boolean mFromLayout;
	int mFragmentId;
	int mContainerId;
	String mTag;
	boolean mRetainInstance;
	boolean mDetached;
	Bundle mArguments;
	Bundle mSavedFragmentState;
	boolean mRestored;
	FragmentManager mFragmentManager;

	/**
	 * className must name a BaseFragment subclass, or the cast throws.
	 */
	public static BaseFragment instantiate(Context context, String className, Bundle arguments) {
		return (BaseFragment) Fragment.instantiate(context, className, arguments);
	}

	/**
	 * Only the index is stored. The parent argument is not read.
	 */
	final void setIndex(int index, BaseFragment parent) {
		mIndex = index;
	}
}
