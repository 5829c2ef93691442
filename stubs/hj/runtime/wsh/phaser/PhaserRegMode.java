/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.runtime.wsh.phaser;

import hj.lang.PhaserAbst;
import hj.runtime.wsh.PhaserImpl;

public class PhaserRegMode {
    public final PhaserAbst phaser;
    public final PhaserImpl.Mode mode;

    public PhaserRegMode(PhaserAbst phaser, PhaserImpl.Mode mode) {
        this.phaser = phaser;
        this.mode = mode;
    }
}
