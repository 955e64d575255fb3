// Stand-in for a shrunk SQLite-support program wrapper: binds through the framework SQLiteProgram it wraps.
package database;

import android.database.sqlite.SQLiteProgram;

import app.imagecache.SqlProgram;

public class BoundProgram implements SqlProgram {
    public final SQLiteProgram delegate;

    public BoundProgram(SQLiteProgram delegate) {
        this.delegate = delegate;
    }
}
