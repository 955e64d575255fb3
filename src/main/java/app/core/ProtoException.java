package app.core;

public final class ProtoException extends Exception {
    public ProtoException(String str) {
        super(str);
    }

    public ProtoException(String str, Throwable th2) {
        super(str, th2);
    }
}
