// Stand-in for a shrunk part of the Google Mobile Ads SDK: a source whose zza_5() gives its value (none here).
package ba;

public class ci1 {
    public Object zza_5() {
        return null;
    }
}
