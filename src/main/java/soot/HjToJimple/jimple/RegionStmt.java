package soot.HjToJimple.jimple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soot.Value;
import soot.ValueBox;
import soot.jimple.Jimple;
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

    @Override
    public List<ValueBox> getUseBoxes() {
        if (!(regionExpr instanceof NopRegionExpr)) {
            return Collections.emptyList();
        }
        // A status label reads its status value, so the locals in it count as uses.
        Value value = ((NopRegionExpr)regionExpr).getNopValue();
        List<ValueBox> uses = new ArrayList<ValueBox>();
        uses.add(Jimple.v().newRValueBox(value));
        uses.addAll(value.getUseBoxes());
        return uses;
    }
}
