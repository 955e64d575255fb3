// Stand-in for a shrunk image-loader options type (no members are called).
package loader;

public class LoadOptions {
}
