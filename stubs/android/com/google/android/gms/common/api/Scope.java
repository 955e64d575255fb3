// Stand-in for the Play services OAuth scope: a scope name, equal by name.
package com.google.android.gms.common.api;

public final class Scope {

    public final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && name.equals(((Scope) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
