/*
 * Holds a clause operand as Soot value boxes: a plain local, or an array element base[index] with
 * an optional offset. Every constructor fills the local box; only the array constructors fill the
 * array boxes, and nothing clears them, so isArrayAccess tells how the object was built.
 * setLocalValue changes only the local box, leaving base, index and offset as given.
 */
package soot.HjToJimple.util;

import java.util.ArrayList;
import java.util.List;

import soot.Local;
import soot.Value;
import soot.ValueBox;
import soot.jimple.Jimple;

public class HjObject_c implements HjObject
{
    protected ValueBox localBox;
    protected ValueBox arrayLocalBox;
    protected ValueBox arrayIndexBox;
    protected ValueBox arrayOffsetBox;

    public HjObject_c(Local local) {
        localBox = Jimple.v().newRValueBox(local);
    }

    /**
     * For an element the base sits in both the local box and the array box. Index and offset go in
     * immediate boxes, so each must be a local or a constant.
     */
    public HjObject_c(Local base, Value index) {
        this(base);
        arrayLocalBox = Jimple.v().newLocalBox(base);
        arrayIndexBox = Jimple.v().newImmediateBox(index);
    }

    public HjObject_c(Local base, Value index, Value offset) {
        this(base, index);
        arrayOffsetBox = Jimple.v().newImmediateBox(offset);
    }

    public boolean isArrayAccess() {
        return arrayLocalBox != null;
    }

    public Local getArrayLocal() {
        return arrayLocalBox == null ? null : (Local)arrayLocalBox.getValue();
    }

    public Value getArrayIndex() {
        return arrayIndexBox == null ? null : arrayIndexBox.getValue();
    }

    public Value getArrayOffset() {
        return arrayOffsetBox == null ? null : arrayOffsetBox.getValue();
    }

    public Value getLocalValue() {
        return localBox.getValue();
    }

    public void setLocalValue(Value value) {
        localBox.setValue(value);
    }

    /**
     * For an element this returns the array boxes even after setLocalValue has replaced the local
     * value.
     */
    public List getUseBoxes() {
        List l = new ArrayList();
        if (isArrayAccess()) {
            l.add(arrayLocalBox);
            l.add(arrayIndexBox);
            if (arrayOffsetBox != null) {
                l.add(arrayOffsetBox);
            }
        } else {
            l.add(localBox);
        }
        return l;
    }

    /**
     * Base phs, index i and offset 1 print as phs[i + 1].
     */
    public String toString() {
        if (!isArrayAccess()) {
            return getLocalValue().toString();
        }
        String index = getArrayIndex().toString();
        if (arrayOffsetBox != null) {
            index += " + " + getArrayOffset();
        }
        return getArrayLocal() + "[" + index + "]";
    }
}
