// Stand-in for a shrunk Play services message key type (no members are called).
package gmsinternal;

public interface MessageKey {
}
