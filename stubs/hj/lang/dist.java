/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.lang;

import java.util.Iterator;

public class dist {
    public Iterator iterator() {
        return java.util.Collections.emptyIterator();
    }

    public place get(point p) {
        return new place();
    }
}
