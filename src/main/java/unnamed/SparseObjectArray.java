package unnamed;

/**
 * SparseObjectArray maps integers to Objects. Unlike a normal array of Objects, there
 * can be gaps in the indices.
 */
public final class SparseObjectArray<E> {
    /**
     * Marks a removed slot. compact() drops marked slots while keeping key order.
     */
    private static final Object TOMBSTONE = new Object();

    private boolean needsGc = false;
    private int[] keys;
    private Object[] values;
    private int size;

    private SparseObjectArray(byte ignored) {
        // Starts with 13 slots. The arrays are longer than size, so only indices below size() are
        // meaningful.
        keys = new int[13];
        values = new Object[13];
        size = 0;
    }

    /**
     * Creates a new SparseObjectArray containing no mappings.
     */
    public SparseObjectArray() {
        this((byte)0);
    }

    private void compact() {
        int n = size;
        int[] keys = this.keys;
        Object[] values = this.values;

        int o = 0;
        // Live entries are slid left. For example, values [A, TOMBSTONE, B] with size 3 become [A,
        // B] with size 2.
        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != TOMBSTONE) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                }

                o++;
            }
        }

        needsGc = false;
        size = o;
    }

    /**
     * Returns the number of key-value mappings that this SparseObjectArray
     * currently stores.
     */
    public final int size() {
        // Compaction runs lazily on read, so indices stay dense for keyAt and valueAt.
        if (needsGc) {
            compact();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseObjectArray stores.
     */
    public final int keyAt(int index) {
        if (needsGc) {
            compact();
        }

        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseObjectArray stores.
     */
    @SuppressWarnings("unchecked")
	public final E valueAt(int index) {
        if (needsGc) {
            compact();
        }

        return (E) values[index];
    }

    /**
     * Removes all key-value mappings from this SparseObjectArray for re-use.
     */
    public final void clear() {
        final int n = size;
        final Object[] values = this.values;

        // Only values are nulled so their objects can be collected. Keys stay but are unreachable
        // once size is 0.
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        needsGc = false;
    }
}
