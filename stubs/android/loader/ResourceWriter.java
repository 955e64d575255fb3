// Stand-in for a shrunk image-loader resource encoder: says how a resource is written and writes one to a file.
package loader;

import java.io.File;

public interface ResourceWriter {
    WriteMode load(LoadOptions options);

    boolean encodeBitmap(Object resource, File file, LoadOptions options);
}
