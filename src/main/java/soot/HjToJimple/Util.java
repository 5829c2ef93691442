package soot.HjToJimple;

import soot.PrimType;
import soot.Type;

public class Util
{
    /**
     * Returns the wrapper class type of a primitive type, e.g. java.lang.Integer for int. Any
     * other type is returned as it is.
     */
    public static Type getBoxedReturnType(Type type) {
        if (type instanceof PrimType) {
            return ((PrimType)type).boxedType();
        }
        return type;
    }
}
