// Stand-in for a shrunk part of the Google Mobile Ads SDK: an ad loader type (no members are called).
package ba;

public interface dd1 {
}
