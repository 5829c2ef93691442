package soot.HjToJimple;

import soot.Body;
import soot.javaToJimple.DefaultLocalGenerator;

/**
 * Makes fresh locals in a body. Names already taken in the body are skipped, so several
 * generators may work on the same body.
 */
public class HabLocalGenerator extends DefaultLocalGenerator
{
    public HabLocalGenerator(Body body) {
        super(body);
    }
}
