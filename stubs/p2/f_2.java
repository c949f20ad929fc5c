// Stand-in for the Google Mobile Ads SDK (not served); AdRequest.Builder: builds nothing.
package p2;

public class f_2 {
	public f_2(int kind) {
	}
}
