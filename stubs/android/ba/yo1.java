// Stand-in for a shrunk part of the Google Mobile Ads SDK: an object with no members called.
package ba;

public class yo1 {
}
