// Stand-in for a shrunk part of the Google Mobile Ads SDK: a source whose zza_5() gives an ad loader.
package ba;

public interface ks1 {
    dd1 zza_5();
}
