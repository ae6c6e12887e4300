/*
 * Hands each Parcel to FragmentState's own constructor to read; newArray gives an array of the
 * requested size with every slot null.
 */
package app.emoji;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FragmentState records from a Parcel.
 */
final class FragmentStateCreator implements Parcelable.Creator<FragmentState> {

	@Override
	public final FragmentState createFromParcel(Parcel in) {
		return new FragmentState(in);
	}

	@Override
	public final FragmentState[] newArray(int size) {
		return new FragmentState[size];
	}
}
