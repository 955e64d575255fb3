// Stand-in for a shrunk Play services callback that writes its value to the object it is given.
package gmsinternal;

public interface ValueConsumer {
    void writeTo(Object object);
}
