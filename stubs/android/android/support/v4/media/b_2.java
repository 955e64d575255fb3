// Stand-in for the AdMob SDK's FullScreenContentCallback (shrunk): i() dismissed, j(error) failed
// to show, l() shown.
package android.support.v4.media;

public abstract class b_2 {

    public void i() {
    }

    public void j(com.google.android.gms.ads.AdError adError) {
    }

    public void l() {
    }
}
