package app.emoji;

/**
 * Int-keyed map held in two parallel arrays, with keys kept sorted for binary search. Deletes
 * leave a DELETED marker that gc() compacts later.
 */
public class SparseObjectArray<E> {

	/**
	 * Compared by identity, so no stored value can be mistaken for it.
	 */
	private static final Object DELETED = new Object();
	private boolean mGarbage = false;

	
	private int[] mKeys;
	private Object[] mValues;
	private int mSize;

	/**
	 * Creates a new SparseObjectArray containing no mappings.
	 */
	public SparseObjectArray() {
		this(10);
	}

	/**
	 * Creates a new SparseObjectArray containing no mappings that will not
	 * require any additional memory allocation to store the specified
	 * number of mappings.
	 * 
	 * @param capacity
	 *            the number of mappings that the SparseObjectArray
	 *            should be able to hold
	 *            without new memory being allocated
	 */
	public SparseObjectArray(int capacity) {
		int ideal = idealCapacity(capacity);

		mKeys = new int[ideal];
		mValues = new Object[ideal];
		mSize = 0;
	}

	/**
	 * Gets the E mapped from the specified key, or <code>null</code>
	 * if no such mapping has been made.
	 * 
	 * @param key
	 * @return
	 */
	public E get(int key) {
		return get(key, null);
	}

	/**
	 * Gets the Object mapped from the specified key, or the specified Object
	 * if no such mapping has been made.
	 * 
	 * @param key
	 * @param valueIfKeyNotFound
	 * @return
	 */
	public E get(int key, E valueIfKeyNotFound) {
		int i = binarySearch(mKeys, 0, mSize, key);

		// A slot marked DELETED reads as absent.
		if (i < 0 || mValues[i] == DELETED) {
			return valueIfKeyNotFound;
		} else {
			return (E) mValues[i];
		}
	}

	/**
	 * Removes the mapping from the specified key, if there was any.
	 * 
	 * @param key
	 */
	public void delete(int key) {
		int i = binarySearch(mKeys, 0, mSize, key);

		if (i >= 0) {
			if (mValues[i] != DELETED) {
				// Only marks the slot. Compaction waits for size, keyAt, valueAt, or a put into a
				// full array.
				mValues[i] = DELETED;
				mGarbage = true;
			}
		}
	}

	/**
	 * Alias for {@link #delete(int)}.
	 * 
	 * @param key
	 */
	@SuppressWarnings("unchecked")
	public void remove(int key) {
		delete(key);
	}

	/**
	 * Moves live entries to the front in their existing key order, so binary search stays valid.
	 */
	private void gc() {
		int n = mSize;
		int o = 0;
		int[] keys = mKeys;
		Object[] values = mValues;
		for (int i = 0; i < n; i++) {
			Object val = values[i];

			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
				}
				o++;
			}
		}
		mGarbage = false;
		mSize = o;
	}

	/**
	 * Adds a mapping from the specified key to the specified value,
	 * replacing the previous mapping from the specified key if there was one.
	 * 
	 * @param key
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	public void put(int key, E value) {
		int i = binarySearch(mKeys, 0, mSize, key);

		if (i >= 0) {
			mValues[i] = value;
		} else {
			i = ~i;
			// Reuses a deleted slot at the insertion point, which keeps the keys ordered because
			// it already sits between its neighbours.
			if (i < mSize) {
				if (mValues[i] == DELETED) {
					mKeys[i] = key;
					mValues[i] = value;
					return;
				}
			}
			// Compacts only when full. The insertion index is recomputed because entries have
			// shifted.
			if (mGarbage && mSize >= mKeys.length) {
				gc();
				i = ~binarySearch(mKeys, 0, mSize, key);
			}
			if (mSize >= mKeys.length) {
				// E.g. mSize 10 gives idealCapacity(11) = roundUpCapacity(44)/4 = 52/4 = 13.
				int n = idealCapacity(mSize + 1);
				int[] nkeys = new int[n];
				Object[] nvalues = new Object[n];
				System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
				System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

				mKeys = nkeys;
				mValues = nvalues;
			}
			// Shifts the tail right by one to open slot i.
			if (mSize - i != 0) {
				System.arraycopy(mKeys, i, mKeys, i + 1,
						mSize - i);
				System.arraycopy(mValues, i, mValues,
						i + 1, mSize - i);
			}
			mKeys[i] = key;
			mValues[i] = value;
			mSize++;
		}
	}

	/**
	 * Returns the number of key-value mappings that this
	 * SparseObjectArray currently stores.
	 * 
	 * @return
	 */
	public int size() {
		if (mGarbage) {
			gc();
		}
		return mSize;
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns
	 * the key from the <code>index</code>th key-value mapping that this
	 * SparseObjectArray stores.
	 * 
	 * @param index
	 * @return
	 */
	public int keyAt(int index) {
		if (mGarbage) {
			gc();
		}

		// index is into the compacted arrays and is valid for 0..size()-1.
		return mKeys[index];
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns
	 * the value from the <code>index</code>th key-value mapping that this
	 * SparseObjectArray stores.
	 * 
	 * @param index
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public E valueAt(int index) {
		if (mGarbage) {
			gc();
		}

		return (E) mValues[index];
	}

	/**
	 * Removes all key-value mappings in array
	 */
	public void clear() {
		int n = mSize;
		Object[] values = mValues;

		// Values are nulled so they can be collected. Keys are left but lie beyond mSize.
		for (int i = 0; i < n; i++) {
			values[i] = null;
		}
		mSize = 0;
		mGarbage = false;
	}

	/**
	 * Returns the key's index, or ~insertionPoint when absent. E.g. keys {2,5,9} and key 6 give ~2
	 * = -3.
	 */
	private static int binarySearch(int[] a, int start, int len, int key) {
		int high = start + len, low = start - 1, guess;

		while (high - low > 1) {
			guess = (high + low) / 2;

			if (a[guess] < key) {
				low = guess;
			} else {
				high = guess;
			}
		}

		if (high == start + len) {
			return ~(start + len);
		} else if (a[high] == key) {
			return high;
		} else {
			return ~high;
		}
	}
	
	/**
	 * Smallest 2^i - 12 for i in 4..31 that is at least n, e.g. 40 gives 52. Larger n is returned
	 * unchanged.
	 */
	static int roundUpCapacity(int n) {
		for (int i = 4; i < 32; i++) {
			if (n <= (1 << i) - 12) {
				return (1 << i) - 12;
			}
		}
		return n;
	}

	static int idealCapacity(int i) {
		// Treats each entry as 4 bytes, e.g. 10 gives 40, then 52, then 13 slots.
		return roundUpCapacity(i << 2) / 4;
	}
}
