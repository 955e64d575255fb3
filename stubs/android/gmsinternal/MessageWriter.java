// Stand-in for a shrunk Play services message writer: takes a key and its message.
package gmsinternal;

public interface MessageWriter {
    void write(MessageKey key, LiteMessage message);
}
