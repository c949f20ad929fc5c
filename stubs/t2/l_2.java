// Stand-in for the Google Mobile Ads SDK (not served); LoadAdError.
package t2;

public class l_2 extends a_2 {
}
