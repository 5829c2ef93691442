/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.runtime.wsh;

public class PhaserImpl {
    public static class Mode {
        public final int value;

        public Mode(int value) {
            this.value = value;
        }
    }

    public static Mode IntToMode(int mode) {
        return new Mode(mode);
    }
}
