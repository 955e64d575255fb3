/*
 * Self-bounded builder interface whose put takes a string key and may throw ProtoException.
 */
package app.core;

public interface Builder<T extends Builder<?>> {
    Builder put(String key) throws ProtoException;
}
