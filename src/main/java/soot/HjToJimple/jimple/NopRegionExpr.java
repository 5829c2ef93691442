package soot.HjToJimple.jimple;

import soot.Value;

/**
 * The expression of a status label: its value is a Local, a ConditionExpr or an IntConstant.
 */
public class NopRegionExpr
{
    protected Value nopValue;

    public NopRegionExpr(Value nopValue) {
        this.nopValue = nopValue;
    }

    public Value getNopValue() {
        return nopValue;
    }
}
