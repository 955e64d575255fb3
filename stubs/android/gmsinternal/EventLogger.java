// Stand-in for a shrunk Play services event logger: a switch and the sink that events go to.
package gmsinternal;

public class EventLogger {
    public final boolean enabled;
    public final LogSink sink;

    public EventLogger(boolean enabled, LogSink sink) {
        this.enabled = enabled;
        this.sink = sink;
    }
}
