// Stand-in for the Google Mobile Ads SDK (not served); the ad load callback; the stand-ins never call it.
package v2;

public abstract class a_2 {
	public void j(t2.l_2 error) {
	}

	public void k(Object ad) {
	}
}
