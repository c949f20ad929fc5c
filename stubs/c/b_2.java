// Stand-in for the Google Mobile Ads SDK (not served); FullScreenContentCallback; the stand-ins never call it.
package c;

public abstract class b_2 {
	public void l() {
	}

	public void m(t2.a_2 error) {
	}

	public void n() {
	}

	public void o() {
	}
}
