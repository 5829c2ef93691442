/* Stand-in for the HJ runtime, used only so that Soot can resolve the names; it runs nothing. */
package hj.runtime.wsh;

public class Place extends hj.lang.place {
}
