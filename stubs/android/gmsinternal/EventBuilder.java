// Stand-in for a shrunk Play services log-event builder: builds an EncodedMessage of the payload it holds.
package gmsinternal;

public class EventBuilder implements MessageBuilder {
    public final byte[] payload;

    public EventBuilder(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public Object build() {
        return new EncodedMessage(payload);
    }
}
