/*
 * Records a phaser mode alongside whatever Soot Local, or base, index and optional offset, the
 * HjObject_c superclass holds. Constructors that take no mode start at Phaser.SIG. getUseBoxes
 * prefers the local value's use boxes, and toString appends the mode to the superclass's text.
 */
package soot.HjToJimple.util;

import java.util.ArrayList;
import java.util.List;

import soot.Local;
import soot.Value;

public class Phaser_c extends HjObject_c implements Phaser
{
    protected int mode;

    /**
     * The mode defaults to Phaser.SIG (1) here and in the base-and-index constructor.
     */
    public Phaser_c(Local local) {
        super(local);
        mode = Phaser.SIG;
    }

    public Phaser_c(Local local, int mode) {
        super(local);
        this.mode = mode;
    }

    public Phaser_c(Local base, Value index) {
        super(base, index);
        mode = Phaser.SIG;
    }

    public Phaser_c(Local base, Value index, int mode) {
        super(base, index);
        this.mode = mode;
    }

    public Phaser_c(Local base, Value index, Value offset, int mode) {
        super(base, index, offset);
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * When the local value has use boxes, its list is returned as is. Otherwise a new ArrayList
     * copy of the superclass's boxes is returned, so a caller adding to the result does not alter
     * the superclass's own list.
     */
    public List getUseBoxes()
    {
        List l = getLocalValue().getUseBoxes();
        // fall back to the superclass's use boxes when the local value has none
        if (l.size() == 0)
        {
            l = new ArrayList();
            l.addAll(super.getUseBoxes());
        }
        return l;
    }
    public String toString()
    {
        return "Phaser: " + super.toString() + " with mode: " + mode;
    }
}
