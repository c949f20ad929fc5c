package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public final class ll1 {
    public final SparseArray b = new SparseArray<>();
    public int a = -1;

    /**
     * Keys must arrive in non-decreasing order, and a smaller key fails checkArgument. An equal
     * key replaces the last value, because SparseArray.append falls back to put.
     */
    public final void b(int i, el1 value) {
        if (this.a == -1) {
            checks.ValueMatcher.checkState(this.b.size() == 0);
            this.a = 0;
        }
        if (this.b.size() > 0) {
            SparseArray sparseArray = this.b;
            int keyAt = sparseArray.keyAt(sparseArray.size() - 1);
            checks.ValueMatcher.checkArgument(i >= keyAt);
            if (keyAt == i) {
                ((el1) this.b.valueAt(this.b.size() - 1)).getClass();
                int ignored = ti1.a;
            }
        }
        this.b.append(i, value);
    }

    // Walks the cached position towards key i and returns the value stored there.
    public final Object a(int i) {
        if (this.a == -1) {
            this.a = 0;
        }
        // Ends on the entry with the largest key not above i, or on the first entry when i is
        // below every key. For keys 0, 10 and 20, a(15) returns the value at 10. Keeping a between
        // calls makes nearby lookups cheap.
        while (true) {
            int current = this.a;
            if (current > 0 && i < this.b.keyAt(current)) {
                this.a--;
            } else if (this.a >= this.b.size() - 1 || i < this.b.keyAt(this.a + 1)) {
                return this.b.valueAt(this.a);
            } else {
                this.a++;
            }
        }
    }
}
