// Stand-in for a shrunk media-timing helper of an outside SDK: the converter interface it declares.
package b7;

public final class a_2 {
    private a_2() {
    }

    /** Converts a media time in microseconds to a target time. */
    public interface d_2 {
        long timeUsToTargetTime(long timeUs);
    }
}
