package app.imagecache;

/** A compiled SQL program that query arguments are bound to (see database.BoundProgram). */
public interface SqlProgram {
}
