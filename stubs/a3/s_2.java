// Stand-in for the Google Mobile Ads SDK (not served); the full-screen callback wrapper.
package a3;

public class s_2 {
	public s_2(com.google.android.gms.ads.FullScreenContentCallback callback) {
	}
}
