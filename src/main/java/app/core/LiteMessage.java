package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite messages. A message answers dynamicMethod with the part asked for: 4 a new
 * instance, 5 a new builder (see ItemList).
 */
public abstract class LiteMessage {
    static final int NEW_INSTANCE = 4;
    static final int NEW_BUILDER = 5;
    private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, Object arg1, Object arg2);

    protected static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    protected final Builder createBuilder() {
        return (Builder) dynamicMethod(NEW_BUILDER, null, null);
    }

    /**
     * Reads data in the protocol-buffer wire format into a new instance. The layout that would map
     * field numbers to fields is hidden (blank), so every field is read past as an unknown one;
     * malformed or cut input throws.
     */
    protected static LiteMessage parseFrom(LiteMessage defaultInstance, byte[] data, ExtensionLookup extensions)
            throws InvalidMessageException {
        LiteMessage message = (LiteMessage) defaultInstance.dynamicMethod(NEW_INSTANCE, null, null);
        new WireReader(data).skipFields(0);
        return message;
    }

    /** Builds a message of its default instance's type. */
    public static class Builder {
        protected final LiteMessage instance;

        protected Builder(LiteMessage defaultInstance) {
            instance = (LiteMessage) defaultInstance.dynamicMethod(NEW_INSTANCE, null, null);
        }

        public LiteMessage build() {
            return instance;
        }
    }

    private static final class WireReader {
        private final byte[] data;
        private int pos;

        WireReader(byte[] data) {
            this.data = data;
        }

        /** Reads past fields to the end of the input, or to the end tag of group field `group`. */
        void skipFields(int group) throws InvalidMessageException {
            while (pos < data.length) {
                int tag = (int) varint();
                int field = tag >>> 3;
                if (field == 0) {
                    throw new InvalidMessageException("Protocol message contained an invalid tag (zero).");
                }
                switch (tag & 7) {
                    case 0:
                        varint();
                        break;
                    case 1:
                        skip(8);
                        break;
                    case 2:
                        skip(varint());
                        break;
                    case 3:
                        skipFields(field);
                        break;
                    case 4:
                        if (field == group) {
                            return;
                        }
                        throw new InvalidMessageException("Protocol message end-group tag did not match expected tag.");
                    case 5:
                        skip(4);
                        break;
                    default:
                        throw new InvalidMessageException("Protocol message tag had invalid wire type.");
                }
            }
            if (group != 0) {
                throw truncated();
            }
        }

        private long varint() throws InvalidMessageException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= data.length) {
                    throw truncated();
                }
                byte b = data[pos++];
                value |= (long) (b & 0x7F) << shift;
                if (b >= 0) {
                    return value;
                }
            }
            throw new InvalidMessageException("CodedInputStream encountered a malformed varint.");
        }

        private void skip(long length) throws InvalidMessageException {
            if (length < 0 || length > data.length - pos) {
                throw truncated();
            }
            pos += (int) length;
        }

        private static InvalidMessageException truncated() {
            return new InvalidMessageException("While parsing a protocol message, the input ended unexpectedly.");
        }
    }
}
