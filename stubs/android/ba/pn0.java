// Stand-in for a shrunk part of the Google Mobile Ads SDK: a() gives a new pn0; f(key, value) keeps the value under the key.
package ba;

import java.util.HashMap;
import java.util.Map;

import ja.p_2;

public class pn0 {
    public final Map<String, p_2> values = new HashMap<>();

    public pn0 a() {
        return new pn0();
    }

    public void f(String key, p_2 value) {
        values.put(key, value);
    }
}
