// Stand-in for a shrunk part of the Google Mobile Ads SDK: b(value) gives a ba.pn0 that holds the value.
package ja;

import ba.pn0;

public interface b0_2 {
    pn0 b(p_2 value);
}
