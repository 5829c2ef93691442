package soot.HjToJimple;

import soot.BooleanType;
import soot.ByteType;
import soot.DoubleType;
import soot.FloatType;
import soot.IntType;
import soot.LongType;
import soot.RefType;
import soot.ShortType;
import soot.Type;
import soot.HjToJimple.util.HjStringStore;

public class Util
{
    /**
     * Returns the wrapper class type of a primitive type, e.g. java.lang.Integer for int. Any
     * other type is returned as it is.
     */
    public static Type getBoxedReturnType(Type type) {
        if (type instanceof BooleanType) {
            return RefType.v(HjStringStore.JAVA_LANG_BOOLEAN);
        } else if (type instanceof ByteType) {
            return RefType.v(HjStringStore.JAVA_LANG_BYTE);
        } else if (type instanceof ShortType) {
            return RefType.v(HjStringStore.JAVA_LANG_SHORT);
        } else if (type instanceof IntType) {
            return RefType.v(HjStringStore.JAVA_LANG_INTEGER);
        } else if (type instanceof LongType) {
            return RefType.v(HjStringStore.JAVA_LANG_LONG);
        } else if (type instanceof FloatType) {
            return RefType.v(HjStringStore.JAVA_LANG_FLOAT);
        } else if (type instanceof DoubleType) {
            return RefType.v(HjStringStore.JAVA_LANG_DOUBLE);
        }
        return type;
    }
}
