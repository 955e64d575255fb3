// Stand-in for a shrunk component-listener type of an outside SDK (no members are called).
package nc;

public interface a_2 {
}
