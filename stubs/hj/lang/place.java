/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.lang;

import hj.runtime.wsh.Activity;

public class place {
    public void runAsync(Activity activity) {
    }

    public Future runAsyncWithReturn(Activity activity) {
        return new Future();
    }
}
