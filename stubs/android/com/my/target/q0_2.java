// Stand-in for a shrunk part of the myTarget ads SDK: a() is the action a callback runs; here it counts the runs.
package com.my.target;

public class q0_2 {
    public int runs;

    public void a() {
        runs++;
    }
}
