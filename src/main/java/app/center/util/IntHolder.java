package app.center.util;

import android.content.Context;
import android.os.Parcel;

import callback.IntCallback;

import com.google.android.gms.internal.ads.dn0;
import com.google.android.gms.internal.ads.dp;
import com.google.android.gms.internal.ads.ep;
import com.google.android.gms.internal.ads.h40;
import com.google.android.gms.internal.ads.q30;
import com.google.android.gms.internal.ads.rn0;
import com.google.android.gms.internal.ads.tv0;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.z9;

// kind selects which of its roles an instance plays
public final class IntHolder implements ResourceResolver, h40, q30, rn0, tv0 {
	public int value;
	public final int kind;

	public IntHolder() {
		kind = 9;
		value = 2;
	}

	public IntHolder(int v, int k) {
		kind = k;
		value = v;
	}

	/**
	 * Takes v1 only when k is 1, else v0: IntHolder(3, 7, 1) holds 7 and IntHolder(3, 7, 2) holds
	 * 3.
	 */
	public IntHolder(int v0, int v1, int k) {
		kind = k;
		int v = (k != 1) ? v0 : v1;
		value = v;
	}

	public IntHolder(int value) {
		kind = 5;
		this.value = value;
	}

	/**
	 * Copies only value; the copy always gets kind 10, whatever the kind of other.
	 */
	public IntHolder(IntHolder other) {
		kind = 10;
		value = other.value;
	}

	@Override
	public Object a_4() {
		switch (this.kind) {
		case 11:
			return Integer.valueOf(value);
		default:
			return Integer.valueOf(value);
		}
	}

	/**
	 * Only kind 1 translates value; every other kind returns it unchanged.
	 */
	public int getCode() {
		switch (this.kind) {
		case 1:
			// Maps the stored value to its code; unknown values give 0
			switch (value) {
			case 2:
				return 10;
			case 5:
				return 11;
			case 22:
				return 1073741824;
			case 23:
				return 15;
			case 29:
				return 12;
			case 42:
				return 16;
			}
			return 0;
		default:
			return value;
		}
	}

	@Override
	public int resolveInt(Context context, String name) {
		return value;
	}

	/**
	 * Always 0, whatever the arguments.
	 */
	@Override
	public int resolveFlag(Context context, String name, boolean value) {
		return 0;
	}

	/**
	 * data must be of the type cast for this kind, or ClassCastException is thrown. Kinds 3 and 6
	 * both pass value to an IntCallback.
	 */
	@Override
	public void f(Object data) {
		switch (kind) {
		case 3:
			IntCallback sOptMgr3 = (IntCallback) data;
			int val2 = value;
			sOptMgr3.onResult(val2);
			break;
		case 4:
			dn0 err4 = (dn0) data;
			int val3 = value;
			err4.M(val3);
			break;
		case 6:
			IntCallback sOptMgr5 = (IntCallback) data;
			int val0 = value;
			sOptMgr5.onResult(val0);
			break;
		case 7:
			vp err7 = (vp) data;
			int val1 = value;
			err7.G(val1);
			break;
		default:
			int val = value;
			z9 err = (dp) ((ep) data);
			Parcel h = err.c0();
			h.writeInt(val);
			err.t1(h, 7);
		}
		return;
	}
}
