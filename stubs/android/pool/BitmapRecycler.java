// Stand-in for a shrunk image-loader bitmap pool type (no members are called).
package pool;

public interface BitmapRecycler {
}
