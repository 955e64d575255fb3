// Stand-in for a shrunk Play services lite message type (no members are called).
package gmsinternal;

public interface LiteMessage {
}
