package app.window;

/** Something that identifies a window. */
public interface WindowTokenSource {
}
