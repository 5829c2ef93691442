/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.lang;

public class phaser {
    public PhaserAbst getPhaser() {
        return new PhaserAbst();
    }
}
