// Stand-in for a shrunk part of the myTarget ads SDK: the callback interface it declares.
package com.my.target;

public final class p0_2 {
    private p0_2() {
    }

    public interface a_2 {
        void a();
    }
}
