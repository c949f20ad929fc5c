// Stand-in for the Google Mobile Ads SDK (not served); AdRequest: carries nothing.
package ads;

public class AdRequestConfig {
	public AdRequestConfig(actions.ActionListener builder) {
	}
}
