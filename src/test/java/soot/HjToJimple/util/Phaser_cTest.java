/*
 * Checks which value boxes Phaser_c reports as uses, before and after its local value is replaced,
 * and the text it prints for an element clause and for a plain local.
 */
package soot.HjToJimple.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import soot.ArrayType;
import soot.IntType;
import soot.Local;
import soot.RefType;
import soot.ValueBox;
import soot.jimple.IntConstant;
import soot.jimple.Jimple;

public class Phaser_cTest {

    /**
     * Unwraps the boxes so lists of values can be compared with equals.
     */
    static List<Object> values(List boxes) {
        List<Object> l = new ArrayList<Object>();
        for (Object box : boxes) {
            l.add(((ValueBox)box).getValue());
        }
        return l;
    }

    @Test
    public void getUseBoxesReadsTheLocalValueOrElseTheOperand() {
        RefType phaser = RefType.v("hj.lang.phaser");
        Local ph = Jimple.v().newLocal("ph", phaser);
        Local phs = Jimple.v().newLocal("phs", ArrayType.v(phaser, 1));
        Local i = Jimple.v().newLocal("i", IntType.v());

        // A plain phaser reports only its local; an element reports base, index and offset in that
        // order.
        assertEquals(Arrays.asList(ph), values(new Phaser_c(ph).getUseBoxes()));
        Phaser_c element = new Phaser_c(phs, i, IntConstant.v(1), Phaser.WAIT);
        assertEquals(Arrays.asList(phs, i, IntConstant.v(1)), values(element.getUseBoxes()));

        // a local value with boxes of its own gives those alone
        element.setLocalValue(Jimple.v().newArrayRef(phs, i));
        assertEquals(Arrays.asList(phs, i), values(element.getUseBoxes()));
    }

    @Test
    public void toStringShowsTheOperandAndMode() {
        Local phs = Jimple.v().newLocal("phs", ArrayType.v(RefType.v("hj.lang.phaser"), 1));
        Local i = Jimple.v().newLocal("i", IntType.v());
        assertEquals("Phaser: phs[i + 1] with mode: 2",
                new Phaser_c(phs, i, IntConstant.v(1), Phaser.WAIT).toString());
        // The one-local constructor's mode prints as 1, where WAIT above printed as 2.
        assertEquals("Phaser: i with mode: 1", new Phaser_c(i).toString());
    }
}
