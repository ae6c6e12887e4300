/*
 * Holds the identity fields of a BaseFragment so they can travel in a Parcel and later rebuild an
 * equivalent fragment. One constructor copies the fields from a live fragment, and writeToParcel
 * and the Parcel constructor serialise them in the same order. restoreFragment then instantiates a
 * new fragment by class name and copies the fields back, caching the result.
 */
package app.emoji;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class FragmentState implements Parcelable {

private String className;
private int index;
private boolean fromLayout;
private int fragmentId;
private int containerId;
private String tag;
private boolean retainInstance;
private boolean detached;
private Bundle arguments;
/**
 * Package-visible and not filled by the BaseFragment constructor, so it stays null unless it is
 * assigned afterwards or read back from a parcel.
 */
Bundle savedState;

BaseFragment fragment;

public FragmentState(BaseFragment frag) {
    className = frag.getClass().getName();
    index = frag.mIndex;
    fromLayout = frag.mFromLayout;
    fragmentId = frag.mFragmentId;
    containerId = frag.mContainerId;
    tag = frag.mTag;
    retainInstance = frag.mRetainInstance;
    detached = frag.mDetached;
    arguments = frag.mArguments;
}

public FragmentState(Parcel in) {
    className = in.readString();
    index = in.readInt();
    // Booleans travel as ints, 1 for true and 0 for false, and any nonzero value reads back as
    // true.
    fromLayout = in.readInt() != 0;
    fragmentId = in.readInt();
    containerId = in.readInt();
    tag = in.readString();
    retainInstance = in.readInt() != 0;
    detached = in.readInt() != 0;
    arguments = in.readBundle();
    savedState = in.readBundle();
}

public final BaseFragment restoreFragment(BaseActivity activity, BaseFragment parent) {
    // Repeated calls return the first rebuilt fragment instead of instantiating another.
    if (fragment != null) return fragment;

    if (arguments != null){
        // A bundle read from a parcel needs the app's class loader before app-defined values
        // inside it can be unmarshalled.
        arguments.setClassLoader(activity.getClassLoader());
    }
    fragment = BaseFragment.instantiate(activity, className, arguments);
    if (savedState != null) {
        savedState.setClassLoader(activity.getClassLoader());
        fragment.mSavedFragmentState = savedState;
    }
    fragment.setIndex(index, parent);
    fragment.mFromLayout = fromLayout;
    fragment.mRestored = true;
    fragment.mFragmentId = fragmentId;
    fragment.mContainerId = containerId;
    fragment.mTag = tag;
    fragment.mRetainInstance = retainInstance;
    fragment.mDetached = detached;
    fragment.mFragmentManager = activity.getFragmentManager();
    return fragment;
}

@Override
public final int describeContents() {
    return 0;
}

@Override
public final void writeToParcel(Parcel parcel, int flags) {
    // A parcel has no field names, so this order must match the Parcel constructor exactly. A new
    // field goes at the same position in both.
    parcel.writeString(className);
    parcel.writeInt(index);
    parcel.writeInt(fromLayout ? 1 : 0);
    parcel.writeInt(fragmentId);
    parcel.writeInt(containerId);
    parcel.writeString(tag);
    parcel.writeInt(retainInstance ? 1 : 0);
    parcel.writeInt(detached ? 1 : 0);
    parcel.writeBundle(arguments);
    parcel.writeBundle(savedState);
}

public static final Parcelable.Creator<FragmentState> CREATOR
        = new FragmentStateCreator();
}
