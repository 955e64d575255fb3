package app.imagecache;

import androidx.sqlite.db.SupportSQLiteProgram;

/** A query: its SQL text and the arguments it binds to a program. */
public interface SqlQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram program);
}
