// Stand-in for the AdMob SDK's internal native ad (shrunk): fixed test assets. Field a is the
// remote side (S() headline, J() media content), field c the icon (none here).
package ba;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

public class o20 extends NativeAd {

    public final Remote a;
    public final Image c = null;

    public o20(String adUnitId) {
        this.a = new Remote("Test ad " + adUnitId);
    }

    @Override
    public String getAdvertiser() {
        return "Test advertiser";
    }

    @Override
    public String getBody() {
        return "Test ad body";
    }

    @Override
    public String getCallToAction() {
        return "Install";
    }

    @Override
    public Double getStarRating() {
        return 4.5;
    }

    public static class Remote {
        private final String headline;

        Remote(String headline) {
            this.headline = headline;
        }

        public String S() throws RemoteException {
            return headline;
        }

        public Object J() throws RemoteException {
            return headline;
        }
    }

    public static class Image {
        public Drawable b;
    }
}
