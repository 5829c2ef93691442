/*
 * Builds in Soot's Scene the Jimple for a method that runs one phased async inside a finish block,
 * then prints the outer body, the link class and the activity class. setUpSoot must run first, and
 * the test class reuses it. main creates the outer class and method, then the activity class and
 * the field for its captured x. It lets ActivityClassBuilder derive the phaser link class, the
 * activity constructor and the spawn statements, and wraps them in the finish statements and
 * traps. Last it writes the activity's task method, which reads the captured field and returns x +
 * 1 as the async's value.
 */
package soot.HjToJimple.jimple;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import soot.ArrayType;
import soot.HjToJimple.HabLocalGenerator;
import soot.HjToJimple.util.Phaser;
import soot.HjToJimple.util.Phaser_c;
import soot.IntType;
import soot.Local;
import soot.Modifier;
import soot.Printer;
import soot.RefType;
import soot.Scene;
import soot.SootClass;
import soot.SootField;
import soot.SootMethod;
import soot.Trap;
import soot.Type;
import soot.VoidType;
import soot.jimple.IntConstant;
import soot.jimple.Jimple;
import soot.jimple.JimpleBody;
import soot.jimple.Stmt;
import soot.options.Options;

/**
 * Builds one finish block around one async, as the compiler's other passes would, and prints
 * the Jimple that comes out. The HJ runtime it names is the stand-in in stubs/.
 */
public class ActivityExample {

    /** The classes ActivityClassBuilder resolves when it is first touched. */
    static final String[] BASIC_CLASSES = { "hj.lang.activity", "hj.runtime.wsh.Activity",
        "hj.lang.Runtime", "hj.lang.place", "hj.runtime.wsh.Place", "hj.lang.Future",
        "hj.lang.phaser", "hj.lang.PhaserAbst", "hj.runtime.wsh.PhaserImpl",
        "hj.runtime.wsh.PhaserImpl$Mode", "hj.runtime.wsh.phaser.PhaserRegMode", "hj.lang.dist",
        "hj.lang.point", "hj.lang.region", "hj.lang.region$factory", "hj.lang.hjArray",
        "java.lang.Object", "java.lang.Throwable", "java.util.List", "java.util.Iterator",
        "java.util.LinkedList" };

    /**
     * Puts the HJ runtime and the Java classes the builder names into Soot's Scene. It must run
     * before ActivityClassBuilder is first touched.
     */
    public static void setUpSoot() {
        // Soot looks classes up on the JVM's own class path, so the HJ runtime classes have to be
        // on it when this runs.
        Options.v().set_soot_classpath(System.getProperty("java.class.path"));
        // The given path is put in front of Soot's default class path, so the Java library classes
        // are still found.
        Options.v().set_prepend_classpath(true);
        for (String name : BASIC_CLASSES) {
            // SIGNATURES resolves fields and method signatures without bodies, which is enough to
            // build references to these classes.
            Scene.v().addBasicClass(name, SootClass.SIGNATURES);
        }
        // The basic classes are loaded by this call, so every addBasicClass has to come before it.
        Scene.v().loadNecessaryClasses();
    }

    public static void main(String[] args) {
        setUpSoot();
        ActivityClassBuilder builder = ActivityClassBuilder.v();

        // class Outer { void run(int x, phaser ph, phaser[] phs, int i) { finish async ... } }
        SootClass outer = new SootClass("Outer", Modifier.PUBLIC);
        outer.setSuperclass(builder.javaObjectClass);
        Scene.v().addClass(outer);
        Type phaserType = builder.phaserClass.getType();
        // Parameters in this order become getParameterLocal(0) to (3): x, ph, phs and i.
        SootMethod run = new SootMethod("run", Arrays.<Type>asList(IntType.v(), phaserType,
                ArrayType.v(phaserType, 1), IntType.v()), VoidType.v(), Modifier.PUBLIC);
        outer.addMethod(run);
        JimpleBody body = Jimple.v().newBody(run);
        run.setActiveBody(body);
        // Creates the this and parameter locals and their identity statements, which the getters
        // below read; the renames only change the printed names.
        body.insertIdentityStmts();
        Local outerThis = body.getThisLocal();
        Local x = body.getParameterLocal(0);
        Local ph = body.getParameterLocal(1);
        Local phs = body.getParameterLocal(2);
        Local i = body.getParameterLocal(3);
        x.setName("x");
        ph.setName("ph");
        phs.setName("phs");
        i.setName("i");
        // Receives the Future the spawn statements return; it has to be among the body's locals so
        // the printed body declares it.
        Local future = Jimple.v().newLocal("future", RefType.v("hj.lang.Future"));
        body.getLocals().add(future);

        // the activity: async phased (ph<SIG_WAIT>, phs[i + 1]<WAIT>) { return x + 1; }
        SootClass activity = new SootClass("Outer$1");
        activity.setOuterClass(outer);
        activity.setSuperclass(builder.hjActivityClass);
        Scene.v().addClass(activity);
        // Maps each outer local the async reads to the activity field that holds its copy; only x
        // is captured here.
        HashMap<Local, SootField> classParams = new HashMap<Local, SootField>();
        SootField xField = builder.createField(x);
        activity.addField(xField);
        classParams.put(x, xField);

        List<Phaser> phasers = new ArrayList<Phaser>();
        phasers.add(new Phaser_c(ph, Phaser.SIG_WAIT));
        // Element phs[i + 1]: phs is the array, i the index and 1 the offset.
        phasers.add(new Phaser_c(phs, i, IntConstant.v(1), Phaser.WAIT));
        ArrayList<Stmt> runtimeStmts = new ArrayList<Stmt>();
        ArrayList linkClassParams = new ArrayList();
        // The last argument becomes the link class's suffix, so it is named Outer$2. The test
        // expects handlePhasers to append the statements that read phs[i + 1] into a local and to
        // fill linkClassParams with the outer this and one value per phaser.
        SootClass linkClass = builder.handlePhasers(phasers, body, runtimeStmts, outerThis,
                linkClassParams, 2);
        Scene.v().addClass(linkClass);
        // Runs before createRuntimeStmts, the order the test keeps too, since the spawn statements
        // call the constructor declared here.
        builder.createInitMethod(activity, classParams, linkClass);
        // With a null place the test expects a spawn at the current place, with the async's result
        // stored in future.
        builder.createRuntimeStmts(activity, linkClass, linkClassParams, body, classParams, null,
                future, runtimeStmts);

        ArrayList<Stmt> predStmts = new ArrayList<Stmt>();
        ArrayList<Stmt> succStmts = new ArrayList<Stmt>();
        ArrayList<Trap> traps = new ArrayList<Trap>();
        builder.createFinishRTStmts(predStmts, succStmts, traps, new HabLocalGenerator(body));
        // Order matters: the traps begin at the last statement of predStmts and end within
        // succStmts, so the spawn statements must sit between them to be covered.
        body.getUnits().addAll(predStmts);
        body.getUnits().addAll(runtimeStmts);
        body.getUnits().addAll(succStmts);
        body.getUnits().add(Jimple.v().newReturnVoidStmt());
        // Added after the units, since each trap points at statements that are now in the body.
        body.getTraps().addAll(traps);

        // the activity's task: its int result is handed on as the future's value
        SootMethod task = new SootMethod("runHjTask", new ArrayList<Type>(), VoidType.v(),
                Modifier.PUBLIC);
        activity.addMethod(task);
        JimpleBody taskBody = Jimple.v().newBody(task);
        task.setActiveBody(taskBody);
        taskBody.insertIdentityStmts();
        Local taskThis = taskBody.getThisLocal();
        // A local of the task body, apart from the outer x; it is loaded from the captured field
        // below.
        Local captured = Jimple.v().newLocal("x", IntType.v());
        Local result = Jimple.v().newLocal("result", IntType.v());
        taskBody.getLocals().add(captured);
        taskBody.getLocals().add(result);
        taskBody.getUnits().add(Jimple.v().newAssignStmt(captured,
                Jimple.v().newInstanceFieldRef(taskThis, xField.makeRef())));
        taskBody.getUnits().add(Jimple.v().newAssignStmt(result,
                Jimple.v().newAddExpr(captured, IntConstant.v(1))));
        // Boxes the int result and hands it to the activity as its return value, before the task's
        // own return.
        builder.addSetValueStmts(activity, taskBody, result, taskThis);
        taskBody.getUnits().add(Jimple.v().newReturnVoidStmt());

        PrintWriter out = new PrintWriter(System.out);
        Printer.v().printTo(body, out);
        out.println();
        Printer.v().printTo(linkClass, out);
        out.println();
        Printer.v().printTo(activity, out);
        // PrintWriter buffers, so nothing reaches standard output until this flush.
        out.flush();
    }
}
