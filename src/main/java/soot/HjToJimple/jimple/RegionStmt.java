package soot.HjToJimple.jimple;

import soot.jimple.internal.JNopStmt;

/**
 * Marks a region of a body, such as a delayed async's region or its status label. It acts as a
 * nop wherever it stands and holds the region's expression.
 */
public class RegionStmt extends JNopStmt
{
    protected Object regionExpr;

    public RegionStmt(Object regionExpr) {
        this.regionExpr = regionExpr;
    }

    public Object getRegionExpr() {
        return regionExpr;
    }
}
