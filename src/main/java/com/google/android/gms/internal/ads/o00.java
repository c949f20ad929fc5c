package com.google.android.gms.internal.ads;

public final class o00 {

    public Object b;
    public boolean e;
    public Object a;
    public long d;
    public int c;
    public y30 f = y30.b;

    static {
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    // Index of the first entry of the group's state array that is 0 or 1, else its length.
    public final int a(int i) {
        cs group = this.f.a(i);
        int index = 0;
        while (true) {
            int[] states = group.c;
            if (index >= states.length || states[index] == 0 || states[index] == 1) {
                return index;
            }
            index++;
        }
    }

    public final long b(int i, int i2) {
        cs group = this.f.a(i);
        return group.a != -1 ? group.d[i2] : -9223372036854775807L;
    }

    /**
     * Its only effect is a NullPointerException when group i is null.
     */
    public final void c(int i) {
        this.f.a(i).getClass();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || o00.class != obj.getClass()) {
            return false;
        }
        o00 other = (o00) obj;
        return pu0.b(this.a, other.a) && pu0.b(this.b, other.b) && this.c == other.c && this.d == other.d && this.e == other.e && pu0.b(this.f, other.f);
    }

    @Override
    public final int hashCode() {
        Object first = this.a;
        int secondHash = 0;
        int hashCode = first == null ? 0 : first.hashCode();
        Object second = this.b;
        if (second != null) {
            secondHash = second.hashCode();
        }
        int partial = (((((((hashCode + 217) * 31) + secondHash) * 31) + this.c) * 31) + ((int) (this.d ^ (this.d >>> 32)))) * 961;
        return this.f.hashCode() + ((partial + (this.e ? 1 : 0)) * 31);
    }
}
