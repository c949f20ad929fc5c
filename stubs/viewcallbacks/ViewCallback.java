// Stand-in for the Google Mobile Ads SDK (not served); OnInitializationCompleteListener.
package viewcallbacks;

public interface ViewCallback {
}
