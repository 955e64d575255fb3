// Stand-in for a shrunk media-timing object of an outside SDK: f(timeUs) gives the target time, here the same.
package b7;

public class p_2 {
    public long f(long timeUs) {
        return timeUs;
    }
}
