// Stand-in for a shrunk placeholder provider of an outside SDK: it keeps the listeners it is handed.
package nc;

import java.util.ArrayList;
import java.util.List;

public class c_2 implements b_2 {
    public final List<a_2> listeners = new ArrayList<>();

    @Override
    public void b(a_2 listener) {
        listeners.add(listener);
    }
}
