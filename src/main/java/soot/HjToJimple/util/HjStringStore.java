/*
 * Gathers, as public static final String constants, the names the HJ-to-Jimple translation looks
 * up: fully qualified class names from the hj.lang, hj.runtime, hj.array and hj.compilergenerated
 * packages and from java.lang and java.util, bare method names, and a few full method signatures.
 * The class holds no state and no methods. Each value is a compile-time constant, so Java inlines
 * it at every use site, and changing a value means recompiling every class that reads it. Three
 * string forms appear: dotted class names, bare member names that match by name only, and
 * "returnType name(paramTypes)" strings in Soot's subsignature format, which pick out one
 * overload. Many values repeat under different constant names, such as the HABHF_, HABWF_, HJ_ and
 * WS groups for the hj.runtime.wst.adaptive classes, so editing one constant leaves its twins
 * unchanged.
 */
package soot.HjToJimple.util;

/**
 * This contains all the strings needed for the resolving of HJ Source
 * Code into Jimple
 */
public class HjStringStore {
    /* Class Directories */
	public static final String HJ_LANG = "hj.lang"; //$NON-NLS-1$
	/**
	 * These package constants hold dotted package names with no trailing dot, unlike
	 * HABWF_PACKAGE, so joining one to a simple class name needs an added "." separator.
	 */
	public static final String HJ_RUNTIME = "hj.runtime"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_WSH = "hj.runtime.wsh"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_WST = "hj.runtime.wst"; //$NON-NLS-1$
    /**
     * Despite BFASYNCS in its name, this holds the adaptive package, the same string as
     * HJ_RUNTIME_WST_ADAPTIVE.
     */
    public static final String HJ_RUNTIME_WST_BFASYNCS = "hj.runtime.wst.adaptive"; //$NON-NLS-1$

    /**
     * This is a bare name, matched by name only. The same string is also held by
     * HABHF_WORKERGETCURRENTFINISHSCOPE, HABWF_WORKERGETCURRENTFINISHSCOPE and
     * HJ_GETCURRENTFINISHSCOPE_METHODNAME, so the target class decides which method it resolves.
     */
    public static final String closureGetCurrentFinishScopeS = "getCurrentFinishScope"; //$NON-NLS-1$

    /**
     * The HABHF_ constants hold fully qualified names for classes and bare names for members. The
     * exceptions are HABHF_FRAME, a simple class name, and the endMethodSlow and pushBfAsync
     * entries, which are full signatures.
     */
    public static final String HABHF_ACTIVATIONFRAME = "hj.runtime.wst.adaptive.ActivationFrame"; //$NON-NLS-1$
    public static final String HABHF_BFASYNCFRAME = "hj.runtime.wst.adaptive.BfAsyncFrame"; //$NON-NLS-1$
    public static final String HABHF_CLOSURE = "hj.runtime.wst.adaptive.Closure"; //$NON-NLS-1$
    /**
     * This holds getCurrentFinishScope, as HABWF_CLOSUREGETCURRENTFINISHSCOPE does. The two
     * therefore resolve the same method.
     */
    public static final String HABHF_CLOSUREGETCURRENTFINISHSCOPE = "getCurrentFinishScope"; //$NON-NLS-1$
    public static final String HABHF_FINISHTREENODE = "hj.runtime.wst.adaptive.FinishTreeNode"; //$NON-NLS-1$
    public static final String HABHF_FRAME = "Frame"; //$NON-NLS-1$
    public static final String HABHF_FRAMEPC = "pc"; //$NON-NLS-1$
    public static final String HABHF_FRAMESETFINISHSCOPE = "setFinishScope"; //$NON-NLS-1$
    public static final String HABHF_RUNTIME = "hj.runtime.wst.adaptive.Runtime"; //$NON-NLS-1$
    public static final String HABHF_RUNTIMESTARTWORKERS = "startWorkers"; //$NON-NLS-1$
    /**
     * The constant name says SPAWNFRAMESTOLENEXCEPTION, but the value names
     * WorkerBlockedException. WSSpawnFrameStolenExceptionS names the separate
     * SpawnFrameStolenException class, so the two are not interchangeable.
     */
    public static final String HABHF_SPAWNFRAMESTOLENEXCEPTION = "hj.runtime.wst.adaptive.WorkerBlockedException"; //$NON-NLS-1$
    public static final String HABHF_WORKER = "hj.runtime.wst.adaptive.Worker"; //$NON-NLS-1$
    public static final String HABHF_WORKERBEGINMETHOD = "beginMethod"; //$NON-NLS-1$
    public static final String HABHF_WORKERCHECKACTIVATIONFRAMESTOLEN = "checkActivationFrameStolen"; //$NON-NLS-1$
    public static final String HABHF_WORKERENDMETHODFAST = "endMethodFast"; //$NON-NLS-1$
    /**
     * Two strings exist for endMethodSlow, one with no arguments and one taking java.lang.Object.
     * A bare name could match either, while each of these full subsignatures selects exactly one.
     */
    public static final String HABHF_WORKERENDMETHODSLOW =
        "void endMethodSlow()"; //$NON-NLS-1$
    public static final String HABHF_WORKERENDMETHODSLOWOBJECT =
        "void endMethodSlow(java.lang.Object)"; //$NON-NLS-1$
    public static final String HABHF_WORKERGETCLOSURE = "getClosure"; //$NON-NLS-1$
    public static final String HABHF_WORKERGETCURRENTFINISHSCOPE = "getCurrentFinishScope"; //$NON-NLS-1$
    /**
     * The parameter type inside this signature has to stay the fully qualified BfAsyncFrame name,
     * the same text as HABHF_BFASYNCFRAME, because Soot subsignatures spell out full type names; a
     * simple name there would match nothing.
     */
    public static final String HABHF_WORKERPUSHBFASYNC = "void pushBfAsync(hj.runtime.wst.adaptive.BfAsyncFrame)"; //$NON-NLS-1$
    public static final String HABHF_WORKERSTARTFINISH = "startFinish"; //$NON-NLS-1$
    public static final String HABHF_WORKERSTOPFINISHFAST = "stopFinishFast"; //$NON-NLS-1$
    public static final String HABHF_WORKERSTOPFINISHSLOW = "stopFinishSlow"; //$NON-NLS-1$

    /**
     * The HABWF_ class constants hold simple names that become full names once appended to
     * HABWF_PACKAGE. For example, "hj.runtime.wst.adaptive." + "Worker" gives
     * hj.runtime.wst.adaptive.Worker, equal to HABHF_WORKER.
     */
    public static final String HABWF_ACTIVATIONFRAME = "ActivationFrame"; //$NON-NLS-1$
    public static final String HABWF_CLOSURE = "Closure"; //$NON-NLS-1$
    public static final String HABWF_CLOSUREGETCURRENTFINISHSCOPE = "getCurrentFinishScope"; //$NON-NLS-1$
    public static final String HABWF_FINISHTREENODE = "FinishTreeNode"; //$NON-NLS-1$
    public static final String HABWF_FRAME = "Frame"; //$NON-NLS-1$
    public static final String HABWF_FRAMEPC = "pc"; //$NON-NLS-1$
    public static final String HABWF_FRAMESETFINISHSCOPE = "setFinishScope"; //$NON-NLS-1$
    /**
     * Appended to HABWF_PACKAGE, this gives hj.runtime.wst.adaptive.WorkerBlockedException, the
     * same string as HABHF_SPAWNFRAMESTOLENEXCEPTION.
     */
    public static final String HABWF_FRAMESTOLENEXCEPTION = "WorkerBlockedException"; //$NON-NLS-1$
    /**
     * This is the only package constant here that ends with a dot, so a simple name can be
     * concatenated to it directly without a separator.
     */
    public static final String HABWF_PACKAGE = "hj.runtime.wst.adaptive."; //$NON-NLS-1$
    public static final String HABWF_RUNTIME = "Runtime"; //$NON-NLS-1$
    public static final String HABWF_RUNTIMESTARTWORKERS = "startWorkers"; //$NON-NLS-1$
    public static final String HABWF_WORKER = "Worker"; //$NON-NLS-1$
    public static final String HABWF_WORKERBEGINMETHOD = "beginMethod"; //$NON-NLS-1$
    public static final String HABWF_WORKERCHECKACTIVATIONFRAMESTOLEN = "checkActivationFrameStolen"; //$NON-NLS-1$
    public static final String HABWF_WORKERENDMETHODFAST = "endMethodFast"; //$NON-NLS-1$
    public static final String HABWF_WORKERENDMETHODSLOW =
        "void endMethodSlow()"; //$NON-NLS-1$
    public static final String HABWF_WORKERENDMETHODSLOWOBJECT =
        "void endMethodSlow(java.lang.Object)"; //$NON-NLS-1$
    public static final String HABWF_WORKERGETCLOSURE = "getClosure"; //$NON-NLS-1$
    public static final String HABWF_WORKERGETCURRENTFINISHSCOPE = "getCurrentFinishScope"; //$NON-NLS-1$
    /**
     * The popFrame, popAndAbortOnSteal and pushContinuation names appear only in the HABWF_ group,
     * while the HABHF_ group has the pushBfAsync signature instead. Note that the constant names
     * say POPFRAMEORABORT and PUSHFRAME, but the values differ from those words.
     */
    public static final String HABWF_WORKERPOPFRAME = "popFrame"; //$NON-NLS-1$
    public static final String HABWF_WORKERPOPFRAMEORABORT = "popAndAbortOnSteal"; //$NON-NLS-1$
    public static final String HABWF_WORKERPUSHFRAME = "pushContinuation"; //$NON-NLS-1$
    public static final String HABWF_WORKERSTARTFINISH = "startFinish"; //$NON-NLS-1$
    public static final String HABWF_WORKERSTOPFINISHSLOW = "stopFinishSlow"; //$NON-NLS-1$
    public static final String HABWF_WORKERSTOPFINISWFAST = "stopFinishFast"; //$NON-NLS-1$

    public static final String HJ_WSH_RUNTIME_CLASSNAME = "hj.runtime.wsh.WshRuntime_c"; //$NON-NLS-1$

    /*WSH Runtime Activity Names */
    public static final String HJ_WSH_ACTIVITY_CLASSNAME = "hj.runtime.wsh.Activity"; //$NON-NLS-1$
    /**
     * "<init>" is the JVM's internal name for a constructor, so this matches Activity
     * constructors. INIT holds the same string.
     */
    public static final String HJ_ACTIVITY_INIT_METHODNAME = "<init>"; //$NON-NLS-1$
    public static final String HJ_ACTIVITY_PUSHEXCEPTION_METHODNAME = "pushException"; //$NON-NLS-1$
    public static final String HJ_ACTIVITY_ISHJTASKREADY_METHODNAME = "isHjTaskReady"; //$NON-NLS-1$
    public static final String HJ_ACTIVITY_TASK_METHODNAME = "runHjTask"; //$NON-NLS-1$
    public static final String HJ_ACTIVITY_STARTFINISH_METHODNAME = "startFinish"; //$NON-NLS-1$
    public static final String HJ_ACTIVITY_STOPFINISH_METHODNAME = "stopFinish"; //$NON-NLS-1$
    public static final String HJ_DONEXT_METHODNAME = "doNext"; //$NON-NLS-1$
    public static final String HJ_DONEXT1_METHODNAME = "doNext1"; //$NON-NLS-1$
    public static final String HJ_DONEXT2_METHODNAME = "doNext2"; //$NON-NLS-1$
    public static final String HJ_DOSIGNAL_METHODNAME = "doSignal"; //$NON-NLS-1$
    public static final String HJ_DOWAIT_METHODNAME = "doWait"; //$NON-NLS-1$

    public static final String HJ_LANG_OBJECT = "hj.lang.Object"; //$NON-NLS-1$
    public static final String HJ_ARRAY_CLASSNAME = "hj.lang.hjArray"; //$NON-NLS-1$
    public static final String HJ_CHECK_PHASERUSE_METHODNAME = "checkPhaserUse"; //$NON-NLS-1$
    public static final String HJ_PHASER_INT_TO_MODE_METHODNAME = "IntToMode"; //$NON-NLS-1$
    /**
     * The "$" separates outer from nested class in a JVM binary name, so this names Mode nested
     * inside hj.runtime.wsh.PhaserImpl. Soot resolves nested classes by this form, not by the
     * dotted source form.
     */
    public static final String HJ_PHASER_MODE_CLASSNAME = "hj.runtime.wsh.PhaserImpl$Mode"; //$NON-NLS-1$
    public static final String HJ_PHASER_REG_MODE_CLASSNAME = "hj.runtime.wsh.phaser.PhaserRegMode"; //$NON-NLS-1$

    /* HJ/Shared Memory Runtime */
	public static final String HJ_LANG_DIST = "hj.lang.dist"; //$NON-NLS-1$
	/**
	 * The bare names get (also HJ_POINTGET_METHODNAME) and iterator (also
	 * HJ_REGIONITERATOR_METHODNAME) are shared by several lookups; only the class each lookup
	 * targets tells them apart.
	 */
	public static final String HJ_DIST_GET_METHODNAME = "get"; //$NON-NLS-1$
    public static final String HJ_DIST_ITERATOR_METHODNAME = "iterator"; //$NON-NLS-1$
    public static final String HJ_GET_PHASER_METHODNAME = "getPhaser"; //$NON-NLS-1$

	public static final String HJ_LANG_ACTIVITY = "hj.lang.activity"; //$NON-NLS-1$
	/**
	 * These are lower-case array class names in hj.lang. HJ_LANG_DOUBLE_ARRAY and
	 * HJ_LANG_DOUBLEARRAY hold the same string.
	 */
	public static final String HJ_LANG_BOOLEAN_ARRAY = "hj.lang.booleanArray"; //$NON-NLS-1$
	public static final String HJ_LANG_BYTE_ARRAY = "hj.lang.byteArray"; //$NON-NLS-1$
	public static final String HJ_LANG_PHASERABST = "hj.lang.PhaserAbst"; //$NON-NLS-1$
	public static final String HJ_LANG_DOUBLE_ARRAY = "hj.lang.doubleArray"; //$NON-NLS-1$
	public static final String HJ_LANG_FLOAT_ARRAY = "hj.lang.floatArray"; //$NON-NLS-1$
	public static final String HJ_LANG_INT_ARRAY = "hj.lang.intArray"; //$NON-NLS-1$
	public static final String HJ_LANG_LONG_ARRAY = "hj.lang.longArray"; //$NON-NLS-1$
	public static final String HJ_LANG_GENERIC_ARRAY = "hj.lang.genericArray"; //$NON-NLS-1$
	/**
	 * The lower-case hj.lang.phaser is a different class name from HJ_LANG_PHASERABST and from the
	 * PhaserImpl runtime class.
	 */
	public static final String HJ_LANG_PHASER = "hj.lang.phaser"; //$NON-NLS-1$
	public static final String HJ_LANG_PLACE = "hj.lang.place"; //$NON-NLS-1$
	public static final String HJ_LANG_POINT = "hj.lang.point"; //$NON-NLS-1$
	public static final String HJ_LANG_SHORT_ARRAY = "hj.lang.shortArray"; //$NON-NLS-1$
	public static final String HJ_LANG_RUNTIME = "hj.lang.Runtime"; //$NON-NLS-1$
	public static final String HJ_LANG_REGION = "hj.lang.region"; //$NON-NLS-1$
	/**
	 * This holds the same value as HJ_REGIONFACTORY_CLASSNAME. The "$" marks factory as nested
	 * inside hj.lang.region.
	 */
	public static final String HJ_LANG_REGION_FACTORY = "hj.lang.region$factory"; //$NON-NLS-1$

	/* WSH/Shared Memory Runtime */
	public static final String HJ_WSH_PLACE_CLASSNAME = "hj.runtime.wsh.Place"; //$NON-NLS-1$
	public static final String HJ_HERE_METHODNAME = "here"; //$NON-NLS-1$
	public static final String HJ_ASPLACE_METHODNAME = "asPlace"; //$NON-NLS-1$
    public static final String HJ_RUNASYNC_METHODNAME = "runAsync"; //$NON-NLS-1$
    public static final String HJ_RUNASYNCWITHRETURN_METHODNAME = "runAsyncWithReturn"; //$NON-NLS-1$
    public static final String HJ_PLACE0_METHODNAME = "place0"; //$NON-NLS-1$
    public static final String STARTISOLATION = "startIsolation";
    public static final String STOPISOLATION = "stopIsolation";

    /* Future Handling */
    public static final String HJ_LANG_FUTURE = "hj.lang.Future"; //$NON-NLS-1$
    public static final String HJ_LANG_FUTURE_FORCE = "force"; //$NON-NLS-1$
    public static final String HJ_LANG_FUTURE_FORCED = "forced"; //$NON-NLS-1$
    public static final String HJ_WSH_ACTIVITY_FUTURE = "future";
    /**
     * This names the runtime's Future_c class, which is distinct from hj.lang.Future in
     * HJ_LANG_FUTURE.
     */
    public static final String HJ_WSH_FUTUREIMPL = "hj.runtime.wsh.Future_c";//$NON-NLS-1$
    public static final String HJ_WSH_SETASYNCRETURN = "setAsyncReturn"; //$NON-NLS-1$

    public static final String HJ_RUNTIME_PLACE_CLASSNAME = "hj.runtime.wsh.Place"; //$NON-NLS-1$
    /**
     * This holds the same value as HJ_WSH_ACTIVITY_CLASSNAME.
     */
    public static final String HJ_RUNTIME_WSH_ACTIVITY = "hj.runtime.wsh.Activity";
    public static final String HJ_RUNTIME_WSH_PHASERIMPL = "hj.runtime.wsh.PhaserImpl"; //$NON-NLS-1$
    public static final String HJ_GETCURRENTWSHACTIVITY_METHODNAME = "getCurrentWshActivity"; //$NON-NLS-1$

	/* Work Stealing Runtime */
	public static final String HJ_RUNTIME_WST_ADAPTIVE = "hj.runtime.wst.adaptive";
	 /**
	  * This is the only class name in the hj.runtime.wst.basic package. Every other hj.runtime.wst
	  * class named here lies in hj.runtime.wst.adaptive.
	  */
	 public static final String HJ_RUNTIME_WST_BASIC_WORKER =
		 "hj.runtime.wst.basic.Worker"; //$NON-NLS-1$

    /**
     * The four HJ_RUNTIME_WST_BF_ASYNCS_ class names repeat HABHF_ACTIVATIONFRAME, HABHF_CLOSURE,
     * HABHF_RUNTIME and HABHF_WORKER exactly.
     */
    public static final String HJ_RUNTIME_WST_BF_ASYNCS_ACTIVATION_FRAME =
        "hj.runtime.wst.adaptive.ActivationFrame"; //$NON-NLS-1$

    public static final String HJ_RUNTIME_WST_BF_ASYNCS_CLOSURE =
        "hj.runtime.wst.adaptive.Closure"; //$NON-NLS-1$

    public static final String HJ_RUNTIME_WST_BF_ASYNCS_RUNTIME =
        "hj.runtime.wst.adaptive.Runtime"; //$NON-NLS-1$

    public static final String HJ_RUNTIME_WST_BF_ASYNCS_WORKER =
        "hj.runtime.wst.adaptive.Worker"; //$NON-NLS-1$


	/**
	 * These hold the same strings as the HJ_ACTIVITY_ start and stop finish names. By contrast,
	 * the adaptive Worker constants pair startFinish with stopFinishFast and stopFinishSlow rather
	 * than with a plain stopFinish.
	 */
	public static final String HJ_STARTFINISH_METHODNAME = "startFinish"; //$NON-NLS-1$
	public static final String HJ_STOPFINISH_METHODNAME = "stopFinish"; //$NON-NLS-1$
	public static final String HJ_GETCURRENTACTIVITY_METHODNAME = "getCurrentActivity"; //$NON-NLS-1$

	public static final String HJ_POINTGET_METHODNAME = "get"; //$NON-NLS-1$

	public static final String HJ_REGION_METHODNAME = "region"; //$NON-NLS-1$
	public static final String HJ_REGIONFACTORY_CLASSNAME = "hj.lang.region$factory"; //$NON-NLS-1$
	public static final String HJ_REGIONFACTORY_FIELDNAME = "factory"; //$NON-NLS-1$
	public static final String HJ_REGIONHIGH_METHODNAME = "high"; //$NON-NLS-1$
    public static final String HJ_REGIONITERATOR_METHODNAME = "iterator"; //$NON-NLS-1$
    public static final String HJ_REGIONLOW_METHODNAME = "low"; //$NON-NLS-1$
	public static final String HJ_REGIONRANK_METHODNAME = "rank"; //$NON-NLS-1$
	public static final String HJ_REGIONSIZE_METHODNAME = "size"; //$NON-NLS-1$
	/* Java Runtime */
	public static final String INIT = "<init>"; //$NON-NLS-1$
	/**
	 * intValue and the other value-getter names near the end of the class are the wrapper unboxing
	 * methods, the inverse of the valueOf signatures below.
	 */
	public static final String INTVALUE_METHODNAME = "intValue"; //$NON-NLS-1$

	public static final String JAVA_UTIL_LIST = "java.util.List"; //$NON-NLS-1$
	public static final String JAVA_UTIL_LINKEDLIST = "java.util.LinkedList"; //$NON-NLS-1$
	public static final String JAVA_UTIL_ITERATOR = "java.util.Iterator"; //$NON-NLS-1$
	/**
	 * notifyAll is a java.lang.Object method, so it is found on Object or on any class that
	 * inherits it.
	 */
	public static final String JAVA_NOTIFYALL_METHODNAME = "notifyAll"; //$NON-NLS-1$
	public static final String JAVA_LINKEDLIST_ADD_METHODNAME = "add"; //$NON-NLS-1$
	public static final String JAVA_ITERATOR_HASNEXT_METHODNAME = "hasNext"; //$NON-NLS-1$
	public static final String JAVA_ITERATOR_NEXT_METHODNAME = "next"; //$NON-NLS-1$

	/**
	 * Full signatures are used here because valueOf is overloaded on the wrappers; Integer has
	 * both valueOf(int) and valueOf(String), for example. Each string picks the primitive-argument
	 * form, which boxes a value.
	 */
	public static final String JAVA_LANG_BOOLEAN_VALUEOF_METHOD_SIGNATURE =
		"java.lang.Boolean valueOf(boolean)"; //$NON-NLS-1$
	public static final String JAVA_LANG_BYTE_VALUEOF_METHOD_SIGNATURE =
		"java.lang.Byte valueOf(byte)"; //$NON-NLS-1$
	public static final String JAVA_LANG_DOUBLE_VALUEOF_METHOD_SIGNATURE =
		"java.lang.Double valueOf(double)"; //$NON-NLS-1$
	public static final String JAVA_LANG_FLOAT_VALUEOF_METHOD_SIGNATURE =
		"java.lang.Float valueOf(float)"; //$NON-NLS-1$
	public static final String JAVA_LANG_INTEGER_VALUEOF_METHOD_SIGNATURE =
		"java.lang.Integer valueOf(int)"; //$NON-NLS-1$
	public static final String JAVA_LANG_LONG_VALUEOF_METHOD_SIGNATURE =
		"java.lang.Long valueOf(long)"; //$NON-NLS-1$
	public static final String JAVA_LANG_SHORT_VALUEOF_METHOD_SIGNATURE =
		"java.lang.Short valueOf(short)"; //$NON-NLS-1$
	/**
	 * These wrapper class names pair with the valueOf signatures above and the unboxing names
	 * below, for example java.lang.Integer with valueOf(int) and intValue.
	 */
	public static final String JAVA_LANG_OBJECT = "java.lang.Object"; //$NON-NLS-1$
	public static final String JAVA_LANG_BOOLEAN = "java.lang.Boolean"; //$NON-NLS-1$
	public static final String JAVA_LANG_BYTE = "java.lang.Byte"; //$NON-NLS-1$
	public static final String JAVA_LANG_DOUBLE = "java.lang.Double"; //$NON-NLS-1$
	public static final String JAVA_LANG_FLOAT = "java.lang.Float"; //$NON-NLS-1$
	public static final String JAVA_LANG_INTEGER = "java.lang.Integer"; //$NON-NLS-1$
	public static final String JAVA_LANG_LONG = "java.lang.Long"; //$NON-NLS-1$
	public static final String JAVA_LANG_SHORT = "java.lang.Short"; //$NON-NLS-1$
	public static final String JAVA_LANG_ERROR = "java.lang.Error"; //$NON-NLS-1$
	public static final String JAVA_LANG_STRING = "java.lang.String"; //$NON-NLS-1$
	public static final String JAVA_LANG_THROWABLE = "java.lang.Throwable"; //$NON-NLS-1$

	/**
	 * These repeat the adaptive worker and runtime member names (startWorkers, beginMethod,
	 * checkActivationFrameStolen, endMethodFast, getClosure, getCurrentFinishScope,
	 * stopFinishFast, stopFinishSlow) with the same values but no prefix naming a class.
	 */
	public static final String HJ_STARTWORKERS_METHODNAME = "startWorkers"; //$NON-NLS-1$

    public static final String HJ_BEGINMETHOD_METHODNAME = "beginMethod"; //$NON-NLS-1$
    public static final String HJ_CHECKACTIVATIONFRAMESTOLEN_METHODNAME =
        "checkActivationFrameStolen"; //$NON-NLS-1$
	 public static final String HJ_ENDMETHODFAST_METHODNAME = "endMethodFast"; //$NON-NLS-1$
    public static final String HJ_GETCLOSURE_METHODNAME = "getClosure"; //$NON-NLS-1$
    public static final String HJ_GETCURRENTFINISHSCOPE_METHODNAME =
        "getCurrentFinishScope"; //$NON-NLS-1$
    public static final String HJ_STOPFINISHFAST_METHODNAME = "stopFinishFast"; //$NON-NLS-1$
    public static final String HJ_STOPFINISHSLOW_METHODNAME = "stopFinishSlow"; //$NON-NLS-1$

    /**
     * These three signatures equal HABHF_WORKERPUSHBFASYNC, HABHF_WORKERENDMETHODSLOW and
     * HABHF_WORKERENDMETHODSLOWOBJECT character for character.
     */
    public static final String HJ_PUSHBFASYNC_METHOD_SIGNATURE =
        "void pushBfAsync(hj.runtime.wst.adaptive.BfAsyncFrame)"; //$NON-NLS-1$
    public static final String HJ_ENDMETHODSLOW_METHOD_SIGNATURE =
        "void endMethodSlow()"; //$NON-NLS-1$
    public static final String HJ_ENDMETHODSLOWOBJECT_METHOD_SIGNATURE =
        "void endMethodSlow(java.lang.Object)"; //$NON-NLS-1$

    /**
     * The WS constants repeat the adaptive class names once more. WSFrameS is a simple name like
     * HABHF_FRAME, and WSSpawnFrameStolenExceptionS is the one value naming
     * SpawnFrameStolenException.
     */
    public static final String WSActivationFrameS="hj.runtime.wst.adaptive.ActivationFrame";
    public static final String WSBfAsyncFrameS="hj.runtime.wst.adaptive.BfAsyncFrame";
    public static final String WSClosureS="hj.runtime.wst.adaptive.Closure";
    public static final String WSFinishTreeNodeS="hj.runtime.wst.adaptive.FinishTreeNode";
    public static final String WSFrameS="Frame";
    public static final String WSRuntimeS="hj.runtime.wst.adaptive.Runtime";
    public static final String WSSpawnFrameStolenExceptionS="hj.runtime.wst.adaptive.SpawnFrameStolenException";
    public static final String WSWorkerS="hj.runtime.wst.adaptive.Worker";



	/* Array Handling */
	public static final String HJ_ARRAY = "hj.array"; //$NON-NLS-1$
	/**
	 * This package name has no trailing dot, like HJ_ARRAY. The SpecializedArrayFactory class sits
	 * inside this package.
	 */
	public static final String HJ_ARRAY_SHAREMEMORY = "hj.array.sharedmemory"; //$NON-NLS-1$
	public static final String HJ_SHAREMEMORY_SPECIALIZEDARRAYFACTORY =
		"hj.array.sharedmemory.SpecializedArrayFactory"; //$NON-NLS-1$
	/**
	 * These are capitalised simple names, distinct from the lower-case hj.lang array classes such
	 * as hj.lang.doubleArray. Matching is case-sensitive, so DoubleArray and doubleArray never
	 * match each other.
	 */
	public static final String HJ_ARRAYFACTORY_DOUBLEARRAY = "DoubleArray"; //$NON-NLS-1$
	public static final String HJ_ARRAYFACTORY_INTARRAY = "IntArray"; //$NON-NLS-1$
	public static final String HJ_ARRAYFACTORY_LONGARRAY = "LongArray"; //$NON-NLS-1$
	public static final String HJ_ARRAYFACTORY_FLOATARRAY = "FloatArray"; //$NON-NLS-1$
	public static final String HJ_ARRAYFACTORY_SHORTARRAY = "ShortArray"; //$NON-NLS-1$
	public static final String HJ_ARRAYFACTORY_BYTEARRAY = "ByteArray"; //$NON-NLS-1$
	public static final String HJ_ARRAYFACTORY_BOOLEANARRAY = "BooleanArray"; //$NON-NLS-1$
	public static final String HJ_ARRAYFACTORY_GENERICARRAY = "GenericArray"; //$NON-NLS-1$
	public static final String HJ_LANG_DOUBLEARRAY = "hj.lang.doubleArray"; //$NON-NLS-1$
	/**
	 * The ReferenceArray names are capitalised and fully qualified, and they live in hj.lang
	 * alongside the lower-case array classes.
	 */
	public static final String HJ_LANG_DOUBLEREFARRAY =
		"hj.lang.DoubleReferenceArray"; //$NON-NLS-1$
	public static final String HJ_LANG_INTREFARRAY =
		"hj.lang.IntReferenceArray"; //$NON-NLS-1$
	public static final String HJ_LANG_LONGREFARRAY =
		"hj.lang.LongReferenceArray"; //$NON-NLS-1$
	public static final String HJ_LANG_FLOATREFARRAY =
		"hj.lang.FloatReferenceArray"; //$NON-NLS-1$
	public static final String HJ_LANG_SHORTREFARRAY =
		"hj.lang.ShortReferenceArray"; //$NON-NLS-1$
	public static final String HJ_LANG_BYTEREFARRAY =
		"hj.lang.ByteReferenceArray"; //$NON-NLS-1$
	public static final String HJ_LANG_BOOLEANREFARRAY =
		"hj.lang.BooleanReferenceArray"; //$NON-NLS-1$
	public static final String HJ_LANG_GENERICREFARRAY =
		"hj.lang.GenericReferenceArray"; //$NON-NLS-1$
	/**
	 * This is the binary name of Pointwise nested inside hj.array.Operator.
	 */
	public static final String HJ_ARRAY_OPERPOINTWISE =
		"hj.array.Operator$Pointwise"; //$NON-NLS-1$

	/* Compiler Generated files */
	public static final String HJ_COMPILER_GENERATED = "hj.compilergenerated"; //$NON-NLS-1$
	/**
	 * There is one boxed class each for int, double, long, float, byte, short and boolean. Each
	 * name repeats the HJ_COMPILER_GENERATED package as its prefix.
	 */
	public static final String HJ_RUNTIME_BOXEDINTEGER =
		"hj.compilergenerated.BoxedInteger"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_BOXEDDOUBLE =
		"hj.compilergenerated.BoxedDouble"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_BOXEDLONG =
		"hj.compilergenerated.BoxedLong"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_BOXEDFLOAT =
		"hj.compilergenerated.BoxedFloat"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_BOXEDBYTE =
		"hj.compilergenerated.BoxedByte"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_BOXEDSHORT =
		"hj.compilergenerated.BoxedShort"; //$NON-NLS-1$
	public static final String HJ_RUNTIME_BOXEDBOOLEAN =
		"hj.compilergenerated.BoxedBoolean"; //$NON-NLS-1$

	/* Java Calls */
	public static final String DOUBLEVALUE_METHODNAME = "doubleValue"; //$NON-NLS-1$
	/**
	 * Together with INTVALUE_METHODNAME, these unboxing names cover the same seven types as the
	 * valueOf signatures.
	 */
	public static final String LONGVALUE_METHODNAME = "longValue"; //$NON-NLS-1$
	public static final String FLOATVALUE_METHODNAME = "floatValue"; //$NON-NLS-1$
	public static final String BYTEVALUE_METHODNAME = "byteValue"; //$NON-NLS-1$
	public static final String SHORTVALUE_METHODNAME = "shortValue"; //$NON-NLS-1$
	public static final String BOOLEANVALUE_METHODNAME = "booleanValue"; //$NON-NLS-1$
}
