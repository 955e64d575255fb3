// Stand-in for a shrunk part of the Google Mobile Ads SDK: a value type (no members are called).
package ba;

public class qg2 {
}
