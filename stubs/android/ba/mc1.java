// Stand-in for a shrunk part of the Google Mobile Ads SDK: a supplier of one value.
package ba;

public interface mc1 {
    Object zza_4();
}
