// Stand-in for a shrunk image-loader encode strategy (no members are called).
package loader;

public class WriteMode {
}
