// Stand-in for the AdMob SDK's AdListener (shrunk): d(error) is onAdFailedToLoad.
package s8;

public abstract class c_2 {

    public void d(com.google.android.gms.ads.LoadAdError error) {
    }
}
