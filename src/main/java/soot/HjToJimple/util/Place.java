package soot.HjToJimple.util;

import soot.Value;

/**
 * The place an async runs at, as in async (p).
 */
public interface Place extends HjObject
{
    public Value getPlaceValue();
}
