// Stand-in for the AdMob SDK's NativeAd (shrunk): a() advertiser, b() body, c() call to action,
// d() star rating; c_2 is its OnNativeAdLoadedListener.
package f9;

public abstract class b_2 {

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract Double d();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
