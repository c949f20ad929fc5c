// Stand-in for the Google Mobile Ads SDK (not served); AdError (field c is the message).
package t2;

public class a_2 {
	public Object c;
}
