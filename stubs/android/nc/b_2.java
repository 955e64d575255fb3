// Stand-in for a shrunk component provider of an outside SDK: b(listener) hands a listener to it.
package nc;

public interface b_2 {
    void b(a_2 listener);
}
