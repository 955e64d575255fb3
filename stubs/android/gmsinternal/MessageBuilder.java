// Stand-in for a shrunk Play services message builder: build() gives the finished message.
package gmsinternal;

public interface MessageBuilder {
    Object build();
}
