// Stand-in for a shrunk image-loader resource: get() gives the value it holds.
package engine;

public interface ResourceHandle {
    Object get();
}
