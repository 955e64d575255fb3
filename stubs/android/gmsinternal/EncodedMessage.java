// Stand-in for a shrunk Play services message: holds its encoded bytes.
package gmsinternal;

public class EncodedMessage {
    private final byte[] bytes;

    public EncodedMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes;
    }
}
