package app.emoji;

import android.app.FragmentTransaction;

/**
 * A MediaSource over one FragmentTransaction; getStatus commits it.
 */
final class Result extends MediaSource {

	private final FragmentTransaction transaction;
	private int count;

	Result(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public final Result load(DialogFragmentBase request) {
		transaction.add(request, null);
		count++;
		return this;
	}

	@Override
	public final Result loadWithTag(DialogFragmentBase request, String tag) {
		transaction.add(request, tag);
		count++;
		return this;
	}

	@Override
	public final Result loadRequest(BaseFragment request) {
		transaction.show(request);
		count++;
		return this;
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final int getStatus() {
		return transaction.commit();
	}
}
