/*
 * Generates the Jimple code that turns a block of HJ code into a runtime activity: the activity
 * constructor, an isHjTaskReady status method, an optional LinkedList subclass that registers
 * phasers, and the caller-side statements that create the activity and pass it to a place's
 * runAsync or runAsyncWithReturn. One HashMap from captured locals to synthetic fields ties these
 * together. createCondIsHjTaskReadyMethod fills it, createInitMethod turns its keys into
 * constructor parameters, and createRuntimeStmts passes the same keys as arguments, so all three
 * must see the same map in the same iteration order. handlePhasers yields a link class whose
 * single constructor createRuntimeStmts calls with the argument list handlePhasers filled, and
 * createInitMethod adds a matching trailing parameter for it. Other helpers wrap finish blocks in
 * startFinish/stopFinish with traps, emit async return values and throws, and build stopIsolation
 * calls.
 */
package soot.HjToJimple.jimple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import soot.Body;
import soot.BooleanType;
import soot.HjToJimple.HabLocalGenerator;
import soot.HjToJimple.Util;
import soot.HjToJimple.util.Phaser;
import soot.HjToJimple.util.Place;
import soot.IntType;
import soot.Local;
import soot.Modifier;
import soot.RefType;
import soot.Scene;
import soot.SootClass;
import soot.SootField;
import soot.SootMethod;
import soot.SootMethodRef;
import soot.Trap;
import soot.Type;
import soot.Value;
import soot.ValueBox;
import soot.VoidType;
import soot.jimple.ArrayRef;
import soot.jimple.AssignStmt;
import soot.jimple.BinopExpr;
import soot.jimple.CaughtExceptionRef;
import soot.jimple.ConditionExpr;
import soot.jimple.Expr;
import soot.jimple.FieldRef;
import soot.jimple.GotoStmt;
import soot.jimple.IfStmt;
import soot.jimple.IntConstant;
import soot.jimple.InvokeStmt;
import soot.jimple.Jimple;
import soot.jimple.JimpleBody;
import soot.jimple.NewExpr;
import soot.jimple.NullConstant;
import soot.jimple.ParameterRef;
import soot.jimple.SpecialInvokeExpr;
import soot.jimple.StaticInvokeExpr;
import soot.jimple.Stmt;
import soot.jimple.ThrowStmt;
import soot.jimple.VirtualInvokeExpr;
import soot.tagkit.EnclosingTag;
import soot.tagkit.SyntheticTag;
import soot.util.HashChain;

public class ActivityClassBuilder {
	
	/**
	 * Handles to HJ runtime and JDK classes are resolved from the Scene when the single instance
	 * is built, so each named class must already be loaded there; the classes assigned in the
	 * constructor are resolved the same way.
	 */
	public SootClass hjRTClass = Scene.v().getSootClass("hj.lang.Runtime");
	public SootClass hjRTPlaceClass = Scene.v().getSootClass("hj.runtime.wsh.Place");
	public SootClass hjLPlaceClass = Scene.v().getSootClass("hj.lang.place");
	public SootClass phaserClass = Scene.v().getSootClass("hj.lang.phaser");
	public SootClass rtPhaserClass = Scene.v().getSootClass("hj.runtime.wsh.PhaserImpl");
	public SootClass langPhaserClass = Scene.v().getSootClass("hj.lang.PhaserAbst"); 
	public SootClass phaserRMClass = Scene.v().getSootClass("hj.runtime.wsh.phaser.PhaserRegMode");
	public SootClass javaLinkedListClass; 
	public SootClass phaserModeClass = Scene.v().getSootClass("hj.runtime.wsh.PhaserImpl$Mode");
	public SootClass javaObjectClass;
	public SootClass hjActivityClass = Scene.v().getSootClass("hj.runtime.wsh.Activity");
	public SootClass javaListClass;
	public SootClass hjThrowableClass;
	public SootClass hjPointClass;
	public SootClass javaIterClass;
	public SootClass hjRegionClass;
	public SootClass hjRegionFactoryClass;
	public SootClass hjDistClass;
	public SootClass hjArrayClass;
	public SootClass hjLangActivityClass = Scene.v().getSootClass("hj.lang.activity");
	
	/**
	 * Method handles resolved once in the constructor and reused through makeRef by every code
	 * generator below.
	 */
	public SootMethod getCurrentActivityMethod;
	public SootMethod getPhaserMethod;
	public SootMethod intToModeMethod;
	public SootMethod phaserRMInitMethod;
	public SootMethod addMethod;
	public SootMethod hereMethod;
	public SootMethod asPlaceMethod;
	public SootMethod checkCUMethod;
	public SootMethod pushExceptionMethod;
	public SootMethod distIterMethod;
	public SootMethod iterHasNextMethod;
	public SootMethod iterNextMethod;
	public SootMethod distGetMethod;
	public SootMethod startFinishMethod;
	public SootMethod stopFinishMethod;
	public SootMethod notifyAllMethod;
	
	
	/**
	 * Looks up each runtime method by exact name, parameter types and return type, so a lookup
	 * that matches nothing fails here, when the singleton is first created, rather than while code
	 * is being emitted.
	 */
	public ActivityClassBuilder() {
		
		hjThrowableClass = Scene.v().getSootClass("java.lang.Throwable");
		hjPointClass = Scene.v().getSootClass("hj.lang.point");
		hjRegionClass = Scene.v().getSootClass("hj.lang.region");
		hjRegionFactoryClass = Scene.v().getSootClass("hj.lang.region$factory");
		hjDistClass = Scene.v().getSootClass("hj.lang.dist");
		hjArrayClass = Scene.v().getSootClass("hj.lang.hjArray");
		javaListClass = Scene.v().getSootClass("java.util.List");
		javaIterClass = Scene.v().getSootClass("java.util.Iterator");
		javaLinkedListClass = Scene.v().getSootClass("java.util.LinkedList");
		javaObjectClass= Scene.v().getSootClass("java.lang.Object");
		
		getPhaserMethod = phaserClass.getMethod("getPhaser",new ArrayList(),langPhaserClass.getType());

		ArrayList<Type> inputParamTypes = new ArrayList<Type>(); 
		inputParamTypes.add(IntType.v());
		// IntToMode converts the integer mode stored on each Phaser into the Mode value that the
		// PhaserRegMode constructor looked up next expects.
		intToModeMethod = rtPhaserClass.getMethod("IntToMode",inputParamTypes,phaserModeClass.getType());

		inputParamTypes = new ArrayList<Type>();
		inputParamTypes.add(langPhaserClass.getType());
		inputParamTypes.add(phaserModeClass.getType());
		phaserRMInitMethod = phaserRMClass.getMethod("<init>",inputParamTypes,VoidType.v());
		
		getCurrentActivityMethod = hjRTClass.getMethod("getCurrentActivity",new ArrayList(),hjLangActivityClass.getType());
		hereMethod = hjRTClass.getMethod("here",new ArrayList(),hjRTPlaceClass.getType());

		inputParamTypes = new ArrayList<Type>();
		inputParamTypes.add(hjLPlaceClass.getType());
		asPlaceMethod = hjRTClass.getMethod("asPlace",inputParamTypes,hjLPlaceClass.getType());

		inputParamTypes = new ArrayList<Type>();
		inputParamTypes.add(phaserRMClass.getType());
		// checkPhaserUse takes and returns a PhaserRegMode, and handlePhasers adds its result, not
		// the registration it passed in, to the link list.
		checkCUMethod = hjActivityClass.getMethod("checkPhaserUse",inputParamTypes,phaserRMClass.getType());			

		distIterMethod = hjDistClass.getMethod("iterator",new ArrayList(),javaIterClass.getType());

		inputParamTypes = new ArrayList<Type>();
		inputParamTypes.add(hjPointClass.getType());
		distGetMethod = hjDistClass.getMethod("get",inputParamTypes,hjLPlaceClass.getType());

		inputParamTypes = new ArrayList<Type>();
		inputParamTypes.add(hjThrowableClass.getType());
		pushExceptionMethod = hjActivityClass.getMethod("pushException",inputParamTypes,VoidType.v());
		
		startFinishMethod = hjActivityClass.getMethod("startFinish",new ArrayList(),VoidType.v());
		stopFinishMethod = hjActivityClass.getMethod("stopFinish",new ArrayList(),VoidType.v());

		notifyAllMethod = javaObjectClass.getMethod("notifyAll",new ArrayList(),VoidType.v());
		
		inputParamTypes = new ArrayList<Type>();
		inputParamTypes.add(javaObjectClass.getType());
		// LinkedList.add(Object) is what the link class constructor calls on itself to collect
		// each checked registration.
		addMethod = javaLinkedListClass.getMethod("add",inputParamTypes,BooleanType.v());

		iterHasNextMethod = javaIterClass.getMethod("hasNext",new ArrayList(),BooleanType.v());
		iterNextMethod = javaIterClass.getMethod("next",new ArrayList(),javaObjectClass.getType());
	}
	
	/**
	 * Created eagerly when this class initializes, so the Scene must hold every class above before
	 * ActivityClassBuilder is first used; v() returns this one instance.
	 */
	private static ActivityClassBuilder activityClassBuilder = new ActivityClassBuilder();
	
	public static ActivityClassBuilder v() { return activityClassBuilder; }
	
	/**
	 * Returns null and emits nothing when phaserList is empty. Otherwise, for each array-access
	 * phaser, it first appends to runtimeStmts a load of the phaser element into a fresh local of
	 * body and stores that local back into the Phaser. When an offset exists, p[i] with offset 2
	 * becomes t = i + 2; ph = p[t]. It then builds a LinkedList subclass and appends the
	 * constructor arguments to linkClassParams in parameter order: the outer this when it is
	 * non-null, then each phaser's local.
	 */
	public SootClass handlePhasers(List<Phaser> phaserList, Body body, ArrayList<Stmt> runtimeStmts, 
			Local outerThisLocal, ArrayList linkClassParams, int innerClassCounter) {

		if (phaserList.size() > 0) {		
			SootClass bodyClass = body.getMethod().getDeclaringClass();

			Iterator<Phaser> phaserIter = phaserList.iterator();
			// first get all phaser variables for phaser array accesses
			HabLocalGenerator outerlg = null;
			while (phaserIter.hasNext()) {
				Phaser phaser = phaserIter.next();
				// Phasers that are not array accesses are left untouched; their getLocalValue is
				// used directly in the second loop.
				if (phaser.isArrayAccess()) {
					if (outerlg == null) {
						// The generator on the outer body is created lazily, only when some phaser
						// needs a temporary.
						outerlg = new HabLocalGenerator(body);
					}
					Value arrayIndex = null;
					if (phaser.getArrayOffset() != null) {
						BinopExpr binExpr = Jimple.v().newAddExpr(phaser.getArrayIndex(),
								phaser.getArrayOffset());
						arrayIndex = outerlg.generateLocal(IntType.v());
						runtimeStmts.add(Jimple.v().newAssignStmt((Local)arrayIndex, binExpr));
					} else {
						arrayIndex = phaser.getArrayIndex();
					}
					// the following creates phaser variables for phaser array accesses
					ArrayRef ref = Jimple.v().newArrayRef(phaser.getArrayLocal(), arrayIndex);
					Local phaserLocal = outerlg.generateLocal(phaserClass.getType());
					runtimeStmts.add(Jimple.v().newAssignStmt(phaserLocal, ref));
					phaser.setLocalValue(phaserLocal);
				}
			}
					
			// The name is the outer class name, a dollar sign and the caller's counter, so the
			// caller must supply distinct counters to keep sibling classes apart.
			SootClass linkClass = new SootClass(bodyClass.getName()+"$"+innerClassCounter);
			linkClass.setOuterClass(bodyClass);
			linkClass.setSuperclass(javaLinkedListClass);
			JimpleBody methodBody = Jimple.v().newBody();
			HabLocalGenerator lg = new HabLocalGenerator(methodBody);
			
			Local thisLocal = lg.generateLocal(linkClass.getType());

			ArrayList typeList = new ArrayList();
			ArrayList<SootField> fieldList = new ArrayList<SootField>();
			// Modes are copied out in list order so that the constructor loop over fieldList,
			// which has the same order, can take the i-th mode for the i-th field.
			int[] phaserModes = new int[phaserList.size()];

			int paramCounter = 0;

			// The outer this, when present, takes parameter 0 and gets a field, but it is kept out
			// of fieldList, so it is never registered as a phaser.
			if (outerThisLocal != null) {
				linkClassParams.add(outerThisLocal);
				typeList.add(bodyClass.getType());
				SootField field =  createField(outerThisLocal);
				linkClass.addField(field);
				createFieldInit(linkClass, methodBody, field, lg, thisLocal, paramCounter++);		
			}

			phaserIter = phaserList.iterator();
			int phaserModeCounter = 0;
			while (phaserIter.hasNext()) {
				Phaser phaser = phaserIter.next();
				linkClassParams.add(phaser.getLocalValue());
				typeList.add(phaserClass.getType());
				SootField field =  createField((Local)phaser.getLocalValue());
				linkClass.addField(field);
				fieldList.add(field);
				phaserModes[phaserModeCounter++] = phaser.getMode();
				// createFieldInit puts each parameter identity at the front of the body and each
				// field store at the end, so stores follow parameter order while identities pile
				// up in reverse.
				createFieldInit(linkClass, methodBody, field, lg, thisLocal, paramCounter++);		
			}

			// Added with addFirst after every parameter identity, so the this identity leads the
			// body, where Jimple expects identity statements to sit.
			methodBody.getUnits().addFirst(Jimple.v().newIdentityStmt(thisLocal, 
					Jimple.v().newThisRef(linkClass.getType())));

			// This private constructor is the only method handlePhasers adds to the link class,
			// and createRuntimeStmts relies on that when it takes the class's first method as the
			// constructor.
			SootMethod initMethod = new SootMethod("<init>",
					typeList, VoidType.v(), Modifier.PRIVATE);
			methodBody.setMethod(initMethod);
			initMethod.setActiveBody(methodBody);
			initMethod.setDeclaringClass(linkClass);
			linkClass.addMethod(initMethod);
			// The no-argument LinkedList constructor is called after the field stores have already
			// been appended.
			SootMethodRef initInvoke = Scene.v().makeMethodRef(
					javaLinkedListClass, "<init>",
					new ArrayList(), VoidType.v(), false);
			SpecialInvokeExpr invokeExpr = Jimple.v().newSpecialInvokeExpr(
					thisLocal, initInvoke,
					new ArrayList());
			InvokeStmt invokeStmt = Jimple.v().newInvokeStmt(invokeExpr);
			methodBody.getUnits().add(invokeStmt);
			
			// The current activity is fetched once through getCurrentActivity and cast to the
			// runtime Activity type, because checkPhaserUse is declared there.
			Local activityLocal = lg.generateLocal(hjActivityClass.getType());
			Local langActivityLocal = lg.generateLocal(hjLangActivityClass.getType());
			StaticInvokeExpr staticInvokeExpr = Jimple.v().newStaticInvokeExpr(getCurrentActivityMethod.makeRef(),new ArrayList());
			Stmt assignStmtTmp = Jimple.v().newAssignStmt(langActivityLocal, staticInvokeExpr);
			Stmt assignStmt = Jimple.v().newAssignStmt(activityLocal, 
					Jimple.v().newCastExpr(langActivityLocal,hjActivityClass.getType()));
			methodBody.getUnits().add(assignStmtTmp);
			methodBody.getUnits().add(assignStmt);

			
			// For each phaser field, in order, the body creates a new PhaserRegMode, loads the
			// field, calls getPhaser on it, converts the stored int mode with IntToMode, and runs
			// PhaserRegMode.<init>(phaser, mode). It then passes the registration through
			// checkPhaserUse on the current activity and adds the returned value to this list.
			// With two phasers, the list ends up holding two registrations in phaserList order.
			Iterator<SootField> fieldIter = fieldList.iterator();
			int phaserCounter = 0;
			while (fieldIter.hasNext()) {
				SootField field = fieldIter.next();
				Local phaserRMLocal = lg.generateLocal(this.phaserRMClass.getType());
				NewExpr newExpr = Jimple.v().newNewExpr(phaserRMClass.getType());
				assignStmt = Jimple.v().newAssignStmt(phaserRMLocal, newExpr);
				methodBody.getUnits().add(assignStmt);	
				
				Local phaserLocal = lg.generateLocal(phaserClass.getType());
				
				FieldRef fieldRef = Jimple.v().newInstanceFieldRef(thisLocal, 
						field.makeRef());
				assignStmt = Jimple.v().newAssignStmt(phaserLocal, fieldRef);
				methodBody.getUnits().addLast(assignStmt);

				Local phaserLocal2 = lg.generateLocal(langPhaserClass.getType());
				VirtualInvokeExpr virtualInvoke = Jimple.v().newVirtualInvokeExpr(phaserLocal, getPhaserMethod.makeRef(),
						new ArrayList());
				assignStmt = Jimple.v().newAssignStmt(phaserLocal2, virtualInvoke);
				methodBody.getUnits().add(assignStmt);
				
				Local modeLocal = lg.generateLocal(phaserModeClass.getType());
				
				ArrayList params = new ArrayList();
				params.add(IntConstant.v(phaserModes[phaserCounter++]));
				staticInvokeExpr = Jimple.v().newStaticInvokeExpr(intToModeMethod.makeRef(), params);
				assignStmt = Jimple.v().newAssignStmt(modeLocal, staticInvokeExpr);
				methodBody.getUnits().add(assignStmt);

				params = new ArrayList();
				params.add(phaserLocal2);
				params.add(modeLocal);
				invokeExpr = Jimple.v().newSpecialInvokeExpr(phaserRMLocal,phaserRMInitMethod.makeRef(),params);				
				invokeStmt = Jimple.v().newInvokeStmt(invokeExpr);
				methodBody.getUnits().add(invokeStmt);

				Local phaserRMLocal2 = lg.generateLocal(this.phaserRMClass.getType());
				
				params = new ArrayList();
				params.add(phaserRMLocal);
				virtualInvoke = Jimple.v().newVirtualInvokeExpr(activityLocal, checkCUMethod.makeRef(),params);
				assignStmt = Jimple.v().newAssignStmt(phaserRMLocal2, virtualInvoke);
				methodBody.getUnits().add(assignStmt);

				params = new ArrayList();
				params.add(phaserRMLocal2);
				virtualInvoke = Jimple.v().newVirtualInvokeExpr(thisLocal, addMethod.makeRef(), params);
				invokeStmt = Jimple.v().newInvokeStmt(virtualInvoke);
				methodBody.getUnits().add(invokeStmt);
			}
			methodBody.getUnits().add(Jimple.v().newReturnVoidStmt());

			return linkClass;
		}
		return null;		
	}
	
	
	
	
	/**
	 * Creates, without adding it to any class, a private final synthetic field typed like the
	 * local and named val$ followed by the local's name, so local r3 gives field val$r3; callers
	 * add the field themselves.
	 */
	protected SootField createField(Local local) {
		SootField field = new SootField("val$"+local.getName(), local.getType(),
				Modifier.FINAL|Modifier.PRIVATE);
		field.addTag(new SyntheticTag());
		return field;
	}
	
	
	/**
	 * Adds a public isHjTaskReady whose body returns the constant 1, which Jimple uses as boolean
	 * true, so the activity reports ready at once.
	 */
	protected void buildIsHjTaskReadyMethod(SootClass activityClass) {
		JimpleBody statusMethodBody = Jimple.v().newBody();
		SootMethod statusMethod = new SootMethod("isHjTaskReady", 
				new ArrayList(), BooleanType.v(),
				Modifier.PUBLIC);
		statusMethodBody.setMethod(statusMethod);
		statusMethod.setActiveBody(statusMethodBody);
		statusMethod.setDeclaringClass(activityClass);
		activityClass.addMethod(statusMethod);
		statusMethodBody.getUnits().add(Jimple.v().newReturnStmt(IntConstant.v(1)));
	}

	
	
	/**
	 * Builds the public activity constructor. It has one parameter per key of classParams, in the
	 * map's iteration order, each stored into its mapped field, plus a trailing link-class
	 * parameter when linkClass is non-null. It only references the classParams fields and does not
	 * add them to the class. The super call goes to Activity.<init>(List) with the link list, or
	 * to Activity.<init>() when there is no link class.
	 */
	public SootMethod createInitMethod(SootClass activityClass, HashMap<Local,SootField> classParams,
			SootClass linkClass) {
		
		JimpleBody methodBody = Jimple.v().newBody();
		HabLocalGenerator lg = new HabLocalGenerator(methodBody);
		
		Local thisLocal = lg.generateLocal(activityClass.getType());

		ArrayList typeList = new ArrayList();
		Iterator params = classParams.keySet().iterator();
		int paramCounter = 0;
		// This key order must match the argument order that createRuntimeStmts builds from the
		// same map.
		while (params.hasNext()) {
			Local local = (Local)params.next();
			typeList.add(local.getType());
			createFieldInit(activityClass, methodBody, classParams.get(local), lg, thisLocal, paramCounter++);
		}

		Local linkedListLocal = null;
		// Unlike the classParams fields, the link-list field is created and added to activityClass
		// here.
		if (linkClass != null) {
			linkedListLocal = lg.generateLocal(linkClass.getType());
			typeList.add(linkClass.getType());
			SootField field = createField(linkedListLocal);
			activityClass.addField(field);
			// The Local overload writes the parameter into linkedListLocal itself instead of a
			// newly generated temporary.
			createFieldInit(linkedListLocal, methodBody, field, lg, thisLocal, paramCounter++);
		}

		// Inserted at the front after all the addFirst calls made by createFieldInit, so the this
		// identity comes first.
		methodBody.getUnits().addFirst(Jimple.v().newIdentityStmt(thisLocal, 
				Jimple.v().newThisRef(activityClass.getType())));

		SootMethod initMethod = new SootMethod("<init>",
				typeList, VoidType.v(), Modifier.PUBLIC);
		methodBody.setMethod(initMethod);
		initMethod.setActiveBody(methodBody);
		initMethod.setDeclaringClass(activityClass);
		activityClass.addMethod(initMethod);

		ArrayList typesList = new ArrayList();
		ArrayList paramsList = new ArrayList();
		
		if (linkClass != null) {
			// The super constructor is referenced with parameter type List rather than the link
			// class, so the link list is passed as a List.
			typesList.add(javaListClass.getType());
			paramsList.add(linkedListLocal);
		}

		SootMethodRef initInvoke = Scene.v().makeMethodRef(
				Scene.v().getSootClass("hj.runtime.wsh.Activity"), "<init>",
				typesList, VoidType.v(), false);
		SpecialInvokeExpr invokeExpr = Jimple.v().newSpecialInvokeExpr(
				thisLocal, initInvoke,
				paramsList);
		InvokeStmt invokeStmt = Jimple.v().newInvokeStmt(invokeExpr);
		methodBody.getUnits().add(invokeStmt);
		methodBody.getUnits().add(Jimple.v().newReturnVoidStmt());

		return initMethod;
	}

	/**
	 * For parameter number paramCounter, emits an identity statement that copies the parameter
	 * into a fresh local at the start of the body, and a store of that local into field on
	 * thisLocal at the end. Calling it for parameters 0, 1 and 2 leaves the identities ordered 2,
	 * 1, 0 at the head and the stores ordered 0, 1, 2 at the tail.
	 */
	protected void createFieldInit(SootClass activityClass, JimpleBody methodBody, 
			SootField field, HabLocalGenerator lg, Local thisLocal, int paramCounter) {
		ParameterRef paramRef = Jimple.v().newParameterRef(field.getType(), paramCounter);
		Local tmpLocal = lg.generateLocal(field.getType());
		Stmt assignStmt = Jimple.v().newIdentityStmt(tmpLocal, paramRef);
		assignStmt.addTag(new EnclosingTag());
		
		methodBody.getUnits().addFirst(assignStmt);
		FieldRef fieldRef = Jimple.v().newInstanceFieldRef(thisLocal, 
				field.makeRef());
		assignStmt = Jimple.v().newAssignStmt(fieldRef, tmpLocal);
		methodBody.getUnits().addLast(assignStmt);
	}

	/**
	 * Same as the overload above, but the parameter lands in the caller's tmpLocal rather than in
	 * a newly generated local.
	 */
	protected void createFieldInit(Local tmpLocal, JimpleBody methodBody, 
			SootField field, HabLocalGenerator lg, Local thisLocal, int paramCounter) {
		ParameterRef paramRef = Jimple.v().newParameterRef(field.getType(), paramCounter);
		Stmt assignStmt = Jimple.v().newIdentityStmt(tmpLocal, paramRef);
		assignStmt.addTag(new EnclosingTag());
		methodBody.getUnits().addFirst(assignStmt);
		FieldRef fieldRef = Jimple.v().newInstanceFieldRef(thisLocal, 
				field.makeRef());
		assignStmt = Jimple.v().newAssignStmt(fieldRef, tmpLocal);
		methodBody.getUnits().addLast(assignStmt);
	}
	
	
	// creates the link list if there are phasers and passes it
	// to the activity constructor
	public ArrayList<Stmt> createRuntimeStmts(SootClass activityClass, SootClass linkClass,
			ArrayList linkClassParams, Body body, HashMap<Local,SootField> classParams, 
			Place place, Local retLocal, ArrayList<Stmt> runtimeStmts) {
			
		// All locals are generated into the caller's body, and every statement is appended to
		// runtimeStmts, which is also the returned list.
		HabLocalGenerator lg = new HabLocalGenerator(body);
		
		Local hjRTPlaceLocal = lg.generateLocal(hjRTPlaceClass.getType());
		Local hjLPlaceLocal = lg.generateLocal(hjLPlaceClass.getType());		
		Local linkedListLocal = null;

		Expr staticInvoke;
		Stmt assignStmt;
		Stmt invokeStmt;
		
		if (linkClass != null) {
			// Allocates the link list and calls its constructor with linkClassParams, which
			// handlePhasers filled in the same order as that constructor's parameters.
			linkedListLocal = lg.generateLocal(linkClass.getType());
			NewExpr newExpr = Jimple.v().newNewExpr(linkClass.getType());
			assignStmt = Jimple.v().newAssignStmt(linkedListLocal, newExpr);
			runtimeStmts.add(assignStmt);
			
			// The first entry of getMethods() is taken as the constructor, since handlePhasers
			// adds no other method to the link class.
			SootMethod initMethod = linkClass.getMethods().iterator().next();
			SpecialInvokeExpr invokeExpr = Jimple.v().newSpecialInvokeExpr(linkedListLocal,initMethod.makeRef(),
					linkClassParams);
			invokeStmt = Jimple.v().newInvokeStmt(invokeExpr);
			runtimeStmts.add(invokeStmt);
		}

		// here.asPlace
		if (place == null) {
			// Without an explicit place, the target comes from Runtime.here() and is then passed
			// through Runtime.asPlace. With a place, its value is used directly and no statements
			// are emitted for it.
			staticInvoke = Jimple.v().newStaticInvokeExpr(hereMethod.makeRef(), 
					new ArrayList());
			assignStmt = Jimple.v().newAssignStmt(hjLPlaceLocal, staticInvoke);
			runtimeStmts.add(assignStmt);		

			ArrayList asPlaceParamList = new ArrayList();
			asPlaceParamList.add(hjLPlaceLocal);
			staticInvoke = Jimple.v().newStaticInvokeExpr(asPlaceMethod.makeRef(),
					asPlaceParamList);
			assignStmt = Jimple.v().newAssignStmt(hjRTPlaceLocal, staticInvoke);
			runtimeStmts.add(assignStmt);
		} else {
			hjRTPlaceLocal = (Local)place.getPlaceValue();
		}
		
		Local activityLocal = lg.generateLocal(activityClass.getType());
		// Jimple splits object creation into a new expression and a separate specialinvoke of
		// <init>, so the activity is allocated here and constructed below.
		NewExpr newExpr = Jimple.v().newNewExpr(activityClass.getType());
		assignStmt = Jimple.v().newAssignStmt(activityLocal, newExpr);
		runtimeStmts.add(assignStmt);
		
		ArrayList activityTypeList = new ArrayList();
		ArrayList activityParamList = new ArrayList();
		
		// The arguments are classParams' keys in iteration order, matching the parameter list
		// createInitMethod built from the same map, followed by the link list when one exists.
		Iterator paramIter = classParams.keySet().iterator();
		while (paramIter.hasNext()) {
			Local local = (Local)paramIter.next();
			activityTypeList.add(local.getType());
			activityParamList.add(local);
		}

		if (linkedListLocal != null) {
			activityTypeList.add(linkedListLocal.getType());
			activityParamList.add(linkedListLocal);
		}
						
		SootMethodRef initInvoke = Scene.v().makeMethodRef(
				activityClass, "<init>",
				activityTypeList, VoidType.v(), false);
		SpecialInvokeExpr specInvokeExpr = Jimple.v().newSpecialInvokeExpr(
				activityLocal, initInvoke,
				activityParamList);
		invokeStmt = Jimple.v().newInvokeStmt(specInvokeExpr);
		runtimeStmts.add(invokeStmt);
		
		// runAsync(activity)
		ArrayList runAsyncTypeList = new ArrayList();
		ArrayList runAsyncParamList = new ArrayList();
		runAsyncTypeList.add(Scene.v().getSootClass("hj.runtime.wsh.Activity").getType());
		runAsyncParamList.add(activityLocal);
		// Both overloads are resolved up front; which one is called depends on whether the caller
		// supplied retLocal.
		SootMethod runAsyncMethod = hjLPlaceClass.getMethod("runAsync", 
				runAsyncTypeList, VoidType.v());		
		SootMethod runAsyncRetMethod = hjLPlaceClass.getMethod("runAsyncWithReturn", 
				runAsyncTypeList, Scene.v().getSootClass("hj.lang.Future").getType());		
		// With retLocal, runAsyncWithReturn is called and its hj.lang.Future result is stored into
		// retLocal; without it, runAsync is invoked for its effect only.
		if (retLocal != null) {
			VirtualInvokeExpr runAsyncWithRetInvoke = Jimple.v().newVirtualInvokeExpr(
					hjRTPlaceLocal, runAsyncRetMethod.makeRef(), runAsyncParamList);
			assignStmt = Jimple.v().newAssignStmt(retLocal, runAsyncWithRetInvoke);
			runtimeStmts.add(assignStmt);
		} else {
			VirtualInvokeExpr runAsyncInvoke = Jimple.v().newVirtualInvokeExpr(
					hjRTPlaceLocal, runAsyncMethod.makeRef(), runAsyncParamList);
			invokeStmt = Jimple.v().newInvokeStmt(runAsyncInvoke);
			runtimeStmts.add(invokeStmt);
		}
		return runtimeStmts;
	}

	/**
	 * Moves the statements drawn from stmtIt into a new public isHjTaskReady method, stopping at
	 * statusLabel, and returns that method. Every statement read, statusLabel included, is
	 * appended to removeStmts, and each one before statusLabel is also added to the new body.
	 * Outer locals that the moved code reads are captured: they are entered into classParams with
	 * a new field and reloaded from that field at method start. The boolean result comes from
	 * statusLabel's nop value.
	 */
	public SootMethod createCondIsHjTaskReadyMethod(SootClass activityClass,
			RegionStmt asyncRegionStmt, RegionStmt statusLabel, Body body, 
			Iterator stmtIt, HashMap<Local,SootField> classParams, ArrayList<Stmt> removeStmts, 
			Local origThisLocal) {

		JimpleBody methodBody = Jimple.v().newBody();
		SootMethod statusMethod = new SootMethod("isHjTaskReady", 
				new ArrayList(), BooleanType.v(),
				Modifier.PUBLIC);
		methodBody.setMethod(statusMethod);
		statusMethod.setActiveBody(methodBody);
		statusMethod.setDeclaringClass(activityClass);
		activityClass.addMethod(statusMethod);
		HabLocalGenerator lg = new HabLocalGenerator(methodBody);
		Local thisLocal = Jimple.v().newLocal("tl", activityClass.getType());
		methodBody.getLocals().add(thisLocal);

		Local outerThisLocal = null;
		if (!body.getMethod().isStatic()) {
			outerThisLocal = body.getThisLocal();
		}

		Local newThisLocal = null;
		if (origThisLocal != null) {
			newThisLocal = Jimple.v().newLocal("tl", activityClass.getType());
			methodBody.getLocals().add(newThisLocal);
		}

		HashChain<Local> outerMethodLocals = (HashChain<Local>)body.getLocals();
		HashChain<Local> methodLocals = (HashChain<Local>)methodBody.getLocals();

		HashMap<Stmt,Stmt> branchMap = new HashMap<Stmt,Stmt>();
		Stmt stmt;
		
		// Each statement is handled in a fixed order: emit any pending branch label for it,
		// capture its uses, adopt its defs, record it for removal, retarget its jump, then stop at
		// statusLabel or copy the statement into the new body.
		while (stmtIt.hasNext()) {

			stmt = (Stmt)stmtIt.next();
			// A jump seen earlier to this statement left a nop label waiting in branchMap; the nop
			// is emitted just before the statement so the jump lands here.
			if (branchMap.containsKey(stmt)) {
				methodBody.getUnits().add(branchMap.get(stmt));
			}

			// Uses are checked before defs. For x = x + 1 with x an outer local, the read captures
			// x as a field-backed value first, and checkDefs then finds x already local and leaves
			// it alone.
			checkUses(stmt,outerMethodLocals,methodLocals,classParams);

			checkDefs(stmt,outerMethodLocals,methodLocals,classParams);

			removeStmts.add(stmt);
			// Each moved jump is redirected to a fresh nop so that it points into the new body's
			// chain. A target already copied, as in a backward jump, gets its nop inserted before
			// it now. A target not yet reached, as in a forward jump, gets its nop emitted when
			// the loop meets that target. Several jumps to one target share the same nop through
			// branchMap.
			if (stmt instanceof IfStmt) {
				Stmt target = ((IfStmt)stmt).getTarget();
				if (branchMap.containsKey(target)) {
					((IfStmt)stmt).setTarget(branchMap.get(target));
				} else {
					if (methodBody.getUnits().contains(target)) {
						Stmt nopLabel = Jimple.v().newNopStmt();
						((IfStmt)stmt).setTarget(nopLabel);
						methodBody.getUnits().insertBefore(nopLabel, target);
						branchMap.put(target, nopLabel);
					} else {
						Stmt nopLabel = Jimple.v().newNopStmt();
						((IfStmt)stmt).setTarget(nopLabel);
						branchMap.put(target, nopLabel);
					}
				}
			} 
			else
				if (stmt instanceof GotoStmt) {
					// Goto statements are retargeted with the same three cases as the if
					// statements above.
					Stmt target = (Stmt)((GotoStmt)stmt).getTarget();
					if (branchMap.containsKey(target)) {
						((GotoStmt)stmt).setTarget(branchMap.get(target));
					} else {
						if (methodBody.getUnits().contains(target)) {
							Stmt nopLabel = Jimple.v().newNopStmt();
							((GotoStmt)stmt).setTarget(nopLabel);
							methodBody.getUnits().insertBefore(nopLabel, target);
							branchMap.put(target, nopLabel);
						} else {
							Stmt nopLabel = Jimple.v().newNopStmt();
							((GotoStmt)stmt).setTarget(nopLabel);
							branchMap.put(target, nopLabel);
						}
					}
				}
			// statusLabel itself is recorded for removal but not copied; it supplies the return
			// value below.
			if (stmt == statusLabel) {			
				break;				
			}
			methodBody.getUnits().add(stmt);
		}

		// The fields of all captured locals are added to the activity class only now, after the
		// loop has finished filling classParams.
		createFields(activityClass, classParams);

		// Each captured local is reloaded from its field. The loads go in with addFirst, so they
		// precede every moved statement and appear in the reverse of the map's iteration order;
		// each load is independent of the others.
		Iterator localsIter = classParams.keySet().iterator();
		while (localsIter.hasNext()) {
			Local local = (Local)localsIter.next();
			SootField field = classParams.get(local);
			FieldRef fieldRef = Jimple.v().newInstanceFieldRef(thisLocal, 
					field.makeRef());
			Stmt assignStmt = Jimple.v().newAssignStmt(local, fieldRef);
			methodBody.getUnits().addFirst(assignStmt);	
		}

		// The this identity is inserted at the front last, so it comes ahead of the field loads
		// that read through it.
		methodBody.getUnits().addFirst(Jimple.v().newIdentityStmt(thisLocal, 
				Jimple.v().newThisRef(activityClass.getType())));
				

		// statusLabel's region expression is cast to NopRegionExpr, and the kind of its nop value
		// decides how the result is returned.
		Value statusValue = ((NopRegionExpr)statusLabel.getRegionExpr()).getNopValue();
		if (statusValue instanceof Local) {
						
			methodBody.getUnits().add(Jimple.v().newReturnStmt(statusValue));
		} else {
			
			// A condition is lowered to: if cond goto L1; r = 0; goto R; L1: r = 1; R: return r.
			// For a > 0 with a = 5, the jump is taken and 1 is returned.
			if (statusValue instanceof ConditionExpr) {
				ConditionExpr condExpr = (ConditionExpr)statusValue;
				Local retLocal = lg.generateLocal(BooleanType.v());
				AssignStmt assignStmt = Jimple.v().newAssignStmt(retLocal, IntConstant.v(1));
				Stmt retStmt = Jimple.v().newReturnStmt(retLocal);
				IfStmt ifStmt = Jimple.v().newIfStmt(condExpr, assignStmt);
				methodBody.getUnits().add(ifStmt);
				methodBody.getUnits().add(Jimple.v().newAssignStmt(retLocal, IntConstant.v(0)));
				methodBody.getUnits().add(Jimple.v().newGotoStmt(retStmt));
				methodBody.getUnits().add(assignStmt);
				methodBody.getUnits().add(retStmt);

			} else if (statusValue instanceof IntConstant) {
				// A constant condition returns that constant; 0 means the task can never become
				// ready, hence the warning printed at generation time.
				int sv = ((IntConstant)statusValue).value;
				if (sv == 0) {
					System.out.println("warning: a delayed async condition has been resolved to false, it will never executes");
				}
				Local retLocal = lg.generateLocal(BooleanType.v());
				methodBody.getUnits().add(Jimple.v().newAssignStmt(retLocal, statusValue));
				methodBody.getUnits().add(Jimple.v().newReturnStmt(retLocal));
			} else {
				// Any other kind of value stops generation with a RuntimeException naming its
				// class.
				throw new RuntimeException("Unsupport status label value: "+
						statusValue.getClass().getName());				
			}
		}
		return statusMethod;
	}

	/**
	 * Adds every field held in classParams to activityClass, in the map's value order.
	 */
	protected void createFields(SootClass activityClass, HashMap<Local,SootField> classParams) {
		Iterator fields = classParams.values().iterator();
		while (fields.hasNext()) {
			activityClass.addField((SootField)fields.next());
		}
	}

	/**
	 * A use is captured only when the local belongs to the outer body and is not yet in the new
	 * body. It is then added to the new body's locals and given a val$ field in classParams. A
	 * second use of the same local finds it in methodLocals and is skipped, so each captured local
	 * gets one field. Constants and other non-local values are never in outerMethodLocals and pass
	 * untouched.
	 */
	protected void checkUses(Stmt s, HashChain<Local> outerMethodLocals, 
			HashChain<Local> methodLocals, HashMap<Local,SootField> classParams) {

		Object[] uses = s.getUseBoxes().toArray();
		Value v;

		for (int i = 0; i < uses.length; i++) {
			v = ((ValueBox)uses[i]).getValue();
			if (!methodLocals.contains(v) && outerMethodLocals.contains(v)) {
				methodLocals.add((Local)v);
				classParams.put((Local)v,createField((Local)v));
			}
		}
	}

	/**
	 * A local defined by the moved code before any read moves from the outer body's locals to the
	 * new body's locals with no field, so it stays private to isHjTaskReady. Once moved it is no
	 * longer in outerMethodLocals, so later uses of it are never captured.
	 */
	protected void checkDefs(Stmt s, HashChain<Local> outerMethodLocals, 
			HashChain<Local> methodLocals, HashMap<Local,SootField> classParams) {
		Object[] defs = s.getDefBoxes().toArray();
		Value v;
		for (int i = 0; i < defs.length; i++) {
			v = ((ValueBox)defs[i]).getValue();
			if (!methodLocals.contains(v) && outerMethodLocals.contains(v)) {
				methodLocals.add((Local)v);	
				outerMethodLocals.remove(v);
			}
		}
	}
	
	// wraps a finish block in startFinish/stopFinish with try/catch/finally traps
	public void createFinishRTStmts(ArrayList<Stmt> predStmts, ArrayList<Stmt> succStmts,
			ArrayList<Trap> rtTraps, HabLocalGenerator lg) {

		// predStmts receives a fetch and cast of the current activity, a startFinish call, and
		// then the try-entry nop. The finish block is meant to sit between predStmts and
		// succStmts.
		Local activityLocal = lg.generateLocal(hjActivityClass.getType());
		Local langActivityLocal = lg.generateLocal(hjLangActivityClass.getType());
		StaticInvokeExpr staticInvokeExpr = Jimple.v().newStaticInvokeExpr(getCurrentActivityMethod.makeRef(), new ArrayList());
		Stmt assignStmtTmp = Jimple.v().newAssignStmt(langActivityLocal, staticInvokeExpr);
		Stmt assignStmt = Jimple.v().newAssignStmt(activityLocal, 
				Jimple.v().newCastExpr(langActivityLocal, hjActivityClass.getType()));
		predStmts.add(assignStmtTmp);
		predStmts.add(assignStmt);

		VirtualInvokeExpr virtualInvoke = Jimple.v().newVirtualInvokeExpr(activityLocal, startFinishMethod.makeRef(), 
				new ArrayList());
		Stmt invokeStmt = Jimple.v().newInvokeStmt(virtualInvoke);
		predStmts.add(invokeStmt);
		
		Stmt nopTryEntry = Jimple.v().newNopStmt();
		predStmts.add(nopTryEntry);

		// nopLabelFollow is the common exit and is appended as the last entry of succStmts.
		Stmt nopLabelFollow = Jimple.v().newNopStmt();
		
		activityLocal = lg.generateLocal(hjActivityClass.getType());
		langActivityLocal = lg.generateLocal(hjLangActivityClass.getType());
		staticInvokeExpr = Jimple.v().newStaticInvokeExpr(getCurrentActivityMethod.makeRef(), new ArrayList());
		assignStmtTmp = Jimple.v().newAssignStmt(langActivityLocal, staticInvokeExpr);
		assignStmt = Jimple.v().newAssignStmt(activityLocal, 
				Jimple.v().newCastExpr(langActivityLocal, hjActivityClass.getType()));
		succStmts.add(assignStmtTmp);
		succStmts.add(assignStmt);
		
		// The first finally path fetches the activity again, calls stopFinish and jumps to the
		// exit. Its first statement is also the exclusive end of the try range, so everything from
		// nopTryEntry up to it is protected.
		Stmt nop1stFinalEntry = assignStmtTmp;
		Stmt nopTryExit = nop1stFinalEntry;
		
		virtualInvoke = Jimple.v().newVirtualInvokeExpr(activityLocal, stopFinishMethod.makeRef(),
				new ArrayList());
		invokeStmt = Jimple.v().newInvokeStmt(virtualInvoke);
		succStmts.add(invokeStmt);

		Stmt gotoStmt = Jimple.v().newGotoStmt(nopLabelFollow);
		succStmts.add(gotoStmt);

		Stmt nop1stFinalExit = gotoStmt;

		// The first handler catches a Throwable, passes it to pushException on the current
		// activity, and then jumps into the first finally path, so the exception is recorded and
		// the finish still stops.
		CaughtExceptionRef exceptRef = Jimple.v().newCaughtExceptionRef();
		Local exceptLocal = lg.generateLocal(hjThrowableClass.getType());
		assignStmt = Jimple.v().newIdentityStmt(exceptLocal, exceptRef);
		succStmts.add(assignStmt);

		Stmt nop1stCatch = assignStmt;
	
		activityLocal = lg.generateLocal(hjActivityClass.getType());
		langActivityLocal = lg.generateLocal(hjLangActivityClass.getType());
		staticInvokeExpr = Jimple.v().newStaticInvokeExpr(getCurrentActivityMethod.makeRef(), new ArrayList());
		assignStmtTmp = Jimple.v().newAssignStmt(langActivityLocal, staticInvokeExpr);
		assignStmt = Jimple.v().newAssignStmt(activityLocal, 
				Jimple.v().newCastExpr(langActivityLocal, hjActivityClass.getType()));
		succStmts.add(assignStmtTmp);
		succStmts.add(assignStmt);
		
		Stmt nopCatchEntry = assignStmt;

		ArrayList pushExpParamList = new ArrayList();
		pushExpParamList.add(exceptLocal);		
		virtualInvoke = Jimple.v().newVirtualInvokeExpr(activityLocal, pushExceptionMethod.makeRef(), 
				pushExpParamList);
		invokeStmt = Jimple.v().newInvokeStmt(virtualInvoke);
		succStmts.add(invokeStmt);

		gotoStmt = Jimple.v().newGotoStmt(nop1stFinalEntry);
		succStmts.add(gotoStmt);

		Stmt nopCatchExit = gotoStmt;

		// The second handler catches a Throwable, calls stopFinish, and rethrows it, so a failure
		// in the first finally, in the first handler or in itself still closes the finish before
		// propagating.
		exceptRef = Jimple.v().newCaughtExceptionRef();
		exceptLocal = lg.generateLocal(hjThrowableClass.getType());
		assignStmt = Jimple.v().newIdentityStmt(exceptLocal, exceptRef);
		succStmts.add(assignStmt);

		Stmt nop2ndCatch = assignStmt;

		activityLocal = lg.generateLocal(hjActivityClass.getType());
		langActivityLocal = lg.generateLocal(hjLangActivityClass.getType());
		staticInvokeExpr = Jimple.v().newStaticInvokeExpr(getCurrentActivityMethod.makeRef(), new ArrayList());
		assignStmtTmp = Jimple.v().newAssignStmt(langActivityLocal, staticInvokeExpr);
		assignStmt = Jimple.v().newAssignStmt(activityLocal, 
				Jimple.v().newCastExpr(langActivityLocal, hjActivityClass.getType()));
		succStmts.add(assignStmtTmp);
		succStmts.add(assignStmt);

		Stmt nop2ndFinalEntry = assignStmt;
		
		virtualInvoke = Jimple.v().newVirtualInvokeExpr(activityLocal, stopFinishMethod.makeRef(),
				new ArrayList());
		invokeStmt = Jimple.v().newInvokeStmt(virtualInvoke);
		succStmts.add(invokeStmt);

		ThrowStmt throwStmt = Jimple.v().newThrowStmt(exceptLocal);
		succStmts.add(throwStmt);

		Stmt nop2ndFinalExit = throwStmt;

		succStmts.add(nopLabelFollow);
		
		// Traps start inclusively, end exclusively and are matched in list order. A throw in the
		// try body therefore hits the first trap, the pushException handler, even though the
		// fourth trap also covers it; the fourth trap only catches failures in the first finally
		// path. The second and third traps send failures inside the first handler and inside the
		// second finally, each from its cast onward, to the rethrowing handler.
		rtTraps.add(Jimple.v().newTrap(hjThrowableClass, nopTryEntry, nopTryExit, nop1stCatch));
		rtTraps.add(Jimple.v().newTrap(hjThrowableClass, nopCatchEntry, nopCatchExit, nop2ndCatch));
		rtTraps.add(Jimple.v().newTrap(hjThrowableClass, nop2ndFinalEntry, nop2ndFinalExit, nop2ndCatch));
		rtTraps.add(Jimple.v().newTrap(hjThrowableClass, nopTryEntry, nop1stFinalExit, nop2ndCatch));		
	}
	
	/**
	 * With no value, appends only a void return. Otherwise it makes sure the value is in a local,
	 * boxes a primitive, and calls setAsyncReturn(Object), declared on activityClass's superclass,
	 * on currentActivity; no return statement is appended in that case.
	 */
	public void addSetValueStmts(SootClass activityClass, Body body, Value retValue, Local currentActivity) {
		if (retValue == null) {
			body.getUnits().add(Jimple.v().newReturnVoidStmt());
			return;
		}
		
		SootClass hjObjClass = Scene.v().getSootClass("java.lang.Object");
		
		HabLocalGenerator lg = new HabLocalGenerator(body);
		ArrayList typeList = new ArrayList();
		typeList.add(hjObjClass.getType());
		SootMethod setResultMethod = activityClass.getSuperclass().getMethod("setAsyncReturn",
				typeList,VoidType.v());
				
		Local retLocal;
		// Non-local values such as constants are first copied into a fresh local of their own
		// type.
		if (retValue instanceof Local) {
			retLocal = (Local)retValue;
		} else {
			retLocal = lg.generateLocal(retValue.getType());
			body.getUnits().add(Jimple.v().newAssignStmt(retLocal, retValue));
		}
		
		ArrayList paramList;
		
		// The NullConstant test is needed because null's type in Soot is not a RefType, and
		// without the test null would take the boxing branch.
		if (retLocal.getType() instanceof RefType ||
			retValue instanceof NullConstant) {
			paramList = new ArrayList();
			paramList.add(retLocal);
		} else {
			// box primitive return values
			SootClass valueClass = ((RefType)Util.getBoxedReturnType(retLocal.getType())).getSootClass();
			Local valueLocal = lg.generateLocal(valueClass.getType());
			body.getUnits().add(Jimple.v().newAssignStmt(valueLocal, 
					Jimple.v().newNewExpr(valueClass.getType())));
			typeList = new ArrayList();
			paramList = new ArrayList();
			typeList.add(retLocal.getType());
			paramList.add(retLocal);
			SootMethod initMethod = valueClass.getMethod("<init>",
					typeList,VoidType.v());
			body.getUnits().add(Jimple.v().newInvokeStmt(
					Jimple.v().newSpecialInvokeExpr(valueLocal,initMethod.makeRef(),paramList)));
			paramList = new ArrayList();
			paramList.add(valueLocal);
		}	
		body.getUnits().add(Jimple.v().newInvokeStmt(
				Jimple.v().newVirtualInvokeExpr(currentActivity,setResultMethod.makeRef(),paramList)));				
	}

	
	/**
	 * Appends a throw of throwValue. A non-local operand is first copied into a fresh local, so
	 * the throw always names a local.
	 */
	public void addThrowStmts(Body body, Value throwValue) {
		Local throwLocal;
		if (throwValue instanceof Local) {
			throwLocal = (Local)throwValue;
		} else {
			HabLocalGenerator lg = new HabLocalGenerator(body);
			throwLocal =  lg.generateLocal(throwValue.getType());
			body.getUnits().add(Jimple.v().newAssignStmt(throwLocal, throwValue));
		}
		body.getUnits().add(Jimple.v().newThrowStmt(throwLocal));
	}

	/**
	 * Builds, without inserting it, a static call to stopIsolation on the given class: with
	 * placeID when it is non-null, else with placeIDs when that is non-null, else with no
	 * argument. The lookup uses the argument's own type, and hjRTClass here is the parameter, not
	 * the field of the same name.
	 */
	public Stmt createStopIsolation(Local placeID, Local placeIDs, SootClass hjRTClass) {
		ArrayList typeList = new ArrayList();
		ArrayList paramList = new ArrayList();

		if (placeID != null) {
			typeList.add(placeID.getType());
			paramList.add(placeID);
		} else if (placeIDs != null) {
			typeList.add(placeIDs.getType());
			paramList.add(placeIDs);
		}

		SootMethod stopIsolationMethod = hjRTClass.getMethod("stopIsolation",typeList,VoidType.v());

		return Jimple.v().newInvokeStmt(Jimple.v().newStaticInvokeExpr(stopIsolationMethod.makeRef(), paramList));
	}
}
