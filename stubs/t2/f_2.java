// Stand-in for the Google Mobile Ads SDK (not served); AdRequest: carries nothing.
package t2;

public class f_2 {
	public f_2(p2.f_2 builder) {
	}
}
