package soot.HjToJimple.util;

import java.util.List;

import soot.Local;
import soot.Value;

/**
 * The operand of a clause: a plain local, or an array element base[index] or
 * base[index + offset].
 */
public interface HjObject
{
    public boolean isArrayAccess();

    public Local getArrayLocal();

    public Value getArrayIndex();

    /**
     * Returns the offset added to the index, or null without one.
     */
    public Value getArrayOffset();

    /**
     * Returns the local; for an array element, the array local until it is replaced by
     * setLocalValue.
     */
    public Value getLocalValue();

    public void setLocalValue(Value value);

    /**
     * Returns the boxes of the values the operand reads: the local, or base, index and offset.
     */
    public List getUseBoxes();
}
