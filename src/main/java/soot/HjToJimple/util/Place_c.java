/*
 * A place operand is always a plain local; getPlaceValue returns its current value.
 */
package soot.HjToJimple.util;

import soot.Local;
import soot.Value;

public class Place_c extends HjObject_c implements Place
{
    public Place_c(Local local) {
        super(local);
    }

    public Value getPlaceValue() {
        return getLocalValue();
    }
}
