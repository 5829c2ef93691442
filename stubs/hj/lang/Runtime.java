/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.lang;

public class Runtime {
    public static activity getCurrentActivity() {
        return null;
    }

    public static hj.runtime.wsh.Place here() {
        return new hj.runtime.wsh.Place();
    }

    public static place asPlace(place p) {
        return p;
    }

    public static void stopIsolation() {
    }

    public static void stopIsolation(place p) {
    }

    public static void stopIsolation(place[] ps) {
    }
}
