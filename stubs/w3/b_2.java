// Stand-in for the Google Mobile Ads SDK (not served); ObjectWrapper.
package w3;

public class b_2 {
	public b_2(Object object) {
	}
}
