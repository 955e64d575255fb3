package app.imagecache;

/** A query: its SQL text and the arguments it binds to a program. */
public interface SqlQuery {
    String getKey();

    void bindArgs(SqlProgram program);
}
