// Stand-in for a shrunk deferred component of an outside SDK: its current provider c and the listeners d
// kept while c is still a placeholder.
package kc;

import java.util.HashSet;
import java.util.Set;

import nc.b_2;

public class a_2 {
    public b_2 c;
    public final Set<nc.a_2> d = new HashSet<>();

    public a_2(b_2 provider) {
        this.c = provider;
    }
}
