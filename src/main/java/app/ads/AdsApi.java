package app.ads;

import ah.o_2;
import rd.p_2;
import yg.b_2;

/**
 * Declares a single call for the ads JSON at this relative path.
 */
public interface AdsApi {

    @o_2("adsdata/resBtcAds.json")
    b_2<p_2> fetchAds();

}
