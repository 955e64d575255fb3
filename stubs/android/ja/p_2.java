// Stand-in for a shrunk part of the Google Mobile Ads SDK: a value type (no members are called).
package ja;

public class p_2 {
}
