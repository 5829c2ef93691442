/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.runtime.wsh;

import java.util.List;

import hj.runtime.wsh.phaser.PhaserRegMode;

public abstract class Activity implements hj.lang.activity {
    protected List phasers;
    protected Object asyncReturn;

    public Activity() {
    }

    public Activity(List phasers) {
        this.phasers = phasers;
    }

    public PhaserRegMode checkPhaserUse(PhaserRegMode mode) {
        return mode;
    }

    public void pushException(Throwable t) {
    }

    public void startFinish() {
    }

    public void stopFinish() {
    }

    public void setAsyncReturn(Object value) {
        asyncReturn = value;
    }

    public boolean isHjTaskReady() {
        return true;
    }
}
