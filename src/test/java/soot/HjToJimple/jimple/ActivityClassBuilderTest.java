/*
 * Drives each ActivityClassBuilder method on small hand-built Jimple bodies and compares what it
 * produces as statement text, as lists of invoked methods, and by identity of branch and trap
 * targets. The Scene is a singleton shared by every test, so each test draws a fresh Outer<N> from
 * the static counter to keep added class names apart. Soot is set up once before any instance is
 * made, because the constructor fetches the builder. Most tests end by putting the statements into
 * a body and calling validate, which rejects bodies Soot finds malformed.
 */
package soot.HjToJimple.jimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;

import soot.ArrayType;
import soot.Body;
import soot.HjToJimple.HabLocalGenerator;
import soot.HjToJimple.util.Phaser;
import soot.HjToJimple.util.Phaser_c;
import soot.HjToJimple.util.Place_c;
import soot.IntType;
import soot.Local;
import soot.Modifier;
import soot.RefType;
import soot.Scene;
import soot.SootClass;
import soot.SootField;
import soot.SootMethod;
import soot.Trap;
import soot.Type;
import soot.Unit;
import soot.Value;
import soot.VoidType;
import soot.jimple.GotoStmt;
import soot.jimple.IfStmt;
import soot.jimple.IntConstant;
import soot.jimple.InvokeExpr;
import soot.jimple.Jimple;
import soot.jimple.JimpleBody;
import soot.jimple.NullConstant;
import soot.jimple.Stmt;

public class ActivityClassBuilderTest {

    /**
     * Static, because JUnit makes a new instance per test while the Scene keeps every class that
     * earlier tests added.
     */
    static int classCounter;
    ActivityClassBuilder builder;

    /**
     * JUnit runs this before creating any instance, so the Scene is loaded when the constructor
     * asks for the builder.
     */
    @BeforeClass
    public static void setUpScene() {
        ActivityExample.setUpSoot();
    }

    public ActivityClassBuilderTest() {
        builder = ActivityClassBuilder.v();
    }

    /** A fresh class Outer<N> with a method m(params) whose body holds only its identities. */
    static JimpleBody outerBody(Type... params) {
        SootClass outer = new SootClass("Outer" + classCounter++, Modifier.PUBLIC);
        outer.setSuperclass(Scene.v().getSootClass("java.lang.Object"));
        Scene.v().addClass(outer);
        SootMethod m = new SootMethod("m", Arrays.asList(params), VoidType.v(), Modifier.PUBLIC);
        outer.addMethod(m);
        JimpleBody body = Jimple.v().newBody(m);
        m.setActiveBody(body);
        // Gives this and each parameter a local; the parameters print as parameter0, parameter1
        // and so on, names the expected strings rely on.
        body.insertIdentityStmts();
        return body;
    }

    static SootClass activityClass(Body outer) {
        // Named after the outer class plus $1 and extending the runtime activity class, but not
        // linked to the outer class.
        SootClass activity = new SootClass(outer.getMethod().getDeclaringClass().getName() + "$1");
        activity.setSuperclass(ActivityClassBuilder.v().hjActivityClass);
        Scene.v().addClass(activity);
        return activity;
    }

    static List<String> lines(Collection<? extends Unit> units) {
        List<String> l = new ArrayList<String>();
        for (Unit u : units) {
            l.add(u.toString());
        }
        return l;
    }

    /** The invoked methods as Class.name[arguments], in order. */
    static List<String> calls(Collection<? extends Unit> units) {
        List<String> l = new ArrayList<String>();
        for (Unit u : units) {
            if (((Stmt)u).containsInvokeExpr()) {
                InvokeExpr e = ((Stmt)u).getInvokeExpr();
                // getArgs prints as a bracketed list, e.g. [$r8, $r9], or [] when there are no
                // arguments.
                l.add(e.getMethodRef().getDeclaringClass().getShortName() + "."
                        + e.getMethodRef().getName() + e.getArgs());
            }
        }
        return l;
    }

    static Type type(String className) {
        return RefType.v(className);
    }

    @Test
    public void handlePhasersBuildsTheLinkClass() {
        Type phaser = type("hj.lang.phaser");
        JimpleBody body = outerBody(phaser, ArrayType.v(phaser, 1), IntType.v());
        Local ph = body.getParameterLocal(0), phs = body.getParameterLocal(1), i = body.getParameterLocal(2);
        List<Phaser> phasers = new ArrayList<Phaser>();
        phasers.add(new Phaser_c(ph, Phaser.SIG_WAIT));
        phasers.add(new Phaser_c(phs, i, IntConstant.v(1), Phaser.WAIT));
        ArrayList<Stmt> runtimeStmts = new ArrayList<Stmt>();
        ArrayList linkClassParams = new ArrayList();

        SootClass link = builder.handlePhasers(phasers, body, runtimeStmts, body.getThisLocal(),
                linkClassParams, 7);

        SootClass outer = body.getMethod().getDeclaringClass();
        assertEquals(outer.getName() + "$7", link.getName());
        assertEquals("java.util.LinkedList", link.getSuperclass().getName());
        // After the call the element phaser's local value is the local holding phs[i + 1]; the
        // runtime statements compute it as $i0 = i + 1, then $r0 = phs[$i0].
        Local element = (Local)phasers.get(1).getLocalValue();
        assertEquals(Arrays.asList("$i0 = parameter2 + 1", "$r0 = parameter1[$i0]"), lines(runtimeStmts));
        // The link constructor takes the outer this, then one value per phaser in clause order.
        assertEquals(Arrays.asList(body.getThisLocal(), ph, element), linkClassParams);

        SootMethod init = link.getMethodByName("<init>");
        assertTrue(init.isPrivate());
        assertEquals(Arrays.asList(outer.getType(), phaser, phaser), init.getParameterTypes());
        List<String> fields = new ArrayList<String>();
        for (SootField f : link.getFields()) {
            fields.add(f.getName());
        }
        // Each field is val$ followed by the name of the local it stores, so the element's field
        // reads val$$r0.
        assertEquals(Arrays.asList("val$this", "val$parameter0", "val$$r0"), fields);
        String l = link.getName();
        // Identity statements run from the last parameter to the first; the stores into the fields
        // then follow parameter order.
        assertEquals(Arrays.asList("$r0 := @this: " + l, "$r3 := @parameter2: hj.lang.phaser",
                "$r2 := @parameter1: hj.lang.phaser", "$r1 := @parameter0: " + outer.getName(),
                "$r0.<" + l + ": " + outer.getName() + " val$this> = $r1",
                "$r0.<" + l + ": hj.lang.phaser val$parameter0> = $r2",
                "$r0.<" + l + ": hj.lang.phaser val$$r0> = $r3"),
                lines(init.getActiveBody().getUnits()).subList(0, 7));
        // For each phaser the constructor fetches the phaser, converts its mode, wraps both in a
        // PhaserRegMode, checks the use against the current activity and adds it to the list; the
        // IntToMode argument follows each phaser's mode in clause order.
        assertEquals(Arrays.asList("LinkedList.<init>[]", "Runtime.getCurrentActivity[]",
                "phaser.getPhaser[]", "PhaserImpl.IntToMode[3]", "PhaserRegMode.<init>[$r8, $r9]",
                "Activity.checkPhaserUse[$r6]", "LinkedList.add[$r10]",
                "phaser.getPhaser[]", "PhaserImpl.IntToMode[2]", "PhaserRegMode.<init>[$r13, $r14]",
                "Activity.checkPhaserUse[$r11]", "LinkedList.add[$r15]"),
                calls(init.getActiveBody().getUnits()));
        init.getActiveBody().validate();

        ArrayList<Stmt> noStmts = new ArrayList<Stmt>();
        ArrayList noParams = new ArrayList();
        // With no phasers there is no link class, and neither list grows.
        assertNull(builder.handlePhasers(new ArrayList<Phaser>(), body, noStmts, body.getThisLocal(), noParams, 8));
        assertTrue(noStmts.isEmpty() && noParams.isEmpty());
    }

    @Test
    public void createInitMethodStoresCapturedLocalsAndTheLinkList() {
        JimpleBody body = outerBody(IntType.v(), type("java.lang.String"));
        SootClass activity = activityClass(body);
        // Insertion order fixes the order of fields and constructor parameters that the expected
        // lists depend on; a HashMap would not.
        LinkedHashMap<Local, SootField> classParams = new LinkedHashMap<Local, SootField>();
        for (Local local : body.getParameterLocals()) {
            SootField field = builder.createField(local);
            activity.addField(field);
            classParams.put(local, field);
        }
        // Not added to the Scene; only its type is used, as the constructor's last parameter.
        SootClass link = new SootClass(activity.getName() + "$2");
        link.setSuperclass(builder.javaLinkedListClass);

        SootMethod init = builder.createInitMethod(activity, classParams, link);

        String a = activity.getName();
        assertEquals(Arrays.asList(IntType.v(), type("java.lang.String"), link.getType()), init.getParameterTypes());
        // The link field takes the name of the constructor's own local for it, $r2, and the list
        // is handed to the Activity constructor that takes a List.
        assertEquals(Arrays.asList("$r0 := @this: " + a, "$r2 := @parameter2: " + link.getName(),
                "$r1 := @parameter1: java.lang.String", "$i0 := @parameter0: int",
                "$r0.<" + a + ": int val$parameter0> = $i0",
                "$r0.<" + a + ": java.lang.String val$parameter1> = $r1",
                "$r0.<" + a + ": " + link.getName() + " val$$r2> = $r2",
                "specialinvoke $r0.<hj.runtime.wsh.Activity: void <init>(java.util.List)>($r2)", "return"),
                lines(init.getActiveBody().getUnits()));
        init.getActiveBody().validate();

        SootClass plain = activityClass(outerBody());
        // With nothing captured and a null link class, the constructor only calls the no-argument
        // Activity constructor.
        init = builder.createInitMethod(plain, new LinkedHashMap<Local, SootField>(), null);
        assertEquals(Arrays.asList("$r0 := @this: " + plain.getName(),
                "specialinvoke $r0.<hj.runtime.wsh.Activity: void <init>()>()", "return"),
                lines(init.getActiveBody().getUnits()));
    }

    @Test
    public void createRuntimeStmtsSpawnsTheActivity() {
        JimpleBody body = outerBody(IntType.v(), type("hj.lang.phaser"));
        SootClass activity = activityClass(body);
        Local x = body.getParameterLocal(0);
        LinkedHashMap<Local, SootField> classParams = new LinkedHashMap<Local, SootField>();
        classParams.put(x, builder.createField(x));
        activity.addField(classParams.get(x));
        List<Phaser> phasers = new ArrayList<Phaser>();
        phasers.add(new Phaser_c(body.getParameterLocal(1)));
        ArrayList<Stmt> stmts = new ArrayList<Stmt>();
        ArrayList linkClassParams = new ArrayList();
        // A null outer this leaves the link constructor with just the phaser parameter, as the
        // expected init signature shows.
        SootClass link = builder.handlePhasers(phasers, body, stmts, null, linkClassParams, 2);
        Scene.v().addClass(link);
        builder.createInitMethod(activity, classParams, link);
        Local future = Jimple.v().newLocal("future", type("hj.lang.Future"));
        body.getLocals().add(future);

        // stmts already holds whatever handlePhasers added; for a plain phaser that is nothing, so
        // the expected list starts with the link allocation.
        builder.createRuntimeStmts(activity, link, linkClassParams, body, classParams, null, future, stmts);

        // Expected order: build the link list, get the current place through here and asPlace
        // since none was given, build the activity from the captured x and the link, then spawn it
        // with the result stored in future.
        assertEquals(Arrays.asList("$r2 = new " + link.getName(),
                "specialinvoke $r2.<" + link.getName() + ": void <init>(hj.lang.phaser)>(parameter1)",
                "$r1 = staticinvoke <hj.lang.Runtime: hj.runtime.wsh.Place here()>()",
                "$r0 = staticinvoke <hj.lang.Runtime: hj.lang.place asPlace(hj.lang.place)>($r1)",
                "$r3 = new " + activity.getName(),
                "specialinvoke $r3.<" + activity.getName() + ": void <init>(int," + link.getName() + ")>(parameter0, $r2)",
                "future = virtualinvoke $r0.<hj.lang.place: hj.lang.Future runAsyncWithReturn(hj.runtime.wsh.Activity)>($r3)"),
                lines(stmts));
        body.getUnits().addAll(stmts);
        body.getUnits().add(Jimple.v().newReturnVoidStmt());
        body.validate();

        body = outerBody(type("hj.runtime.wsh.Place"));
        activity = activityClass(body);
        builder.createInitMethod(activity, new LinkedHashMap<Local, SootField>(), null);
        // Given a place and no future, the activity is spawned on the place local directly with
        // runAsync, and no asPlace call appears.
        stmts = builder.createRuntimeStmts(activity, null, null, body, new LinkedHashMap<Local, SootField>(),
                new Place_c(body.getParameterLocal(0)), null, new ArrayList<Stmt>());
        assertEquals(Arrays.asList("$r2 = new " + activity.getName(),
                "specialinvoke $r2.<" + activity.getName() + ": void <init>()>()",
                "virtualinvoke parameter0.<hj.lang.place: void runAsync(hj.runtime.wsh.Activity)>($r2)"),
                lines(stmts));
    }

    /**
     * Builds m's region: loop: a = x + 1; if a < 9 goto loop; if a > 7 goto label; goto label;
     * label: a status label holding status(a).
     */
    SootMethod readyMethod(Function<Local, Value> status, ArrayList<Stmt> removeStmts, JimpleBody body) {
        Local x = body.getParameterLocal(0);
        Local a = Jimple.v().newLocal("a", IntType.v());
        body.getLocals().add(a);
        // A RegionStmt with a null expression marks the region's start; the iterator passed below
        // starts at loop, the first statement after it.
        RegionStmt region = new RegionStmt(null);
        Stmt loop = Jimple.v().newAssignStmt(a, Jimple.v().newAddExpr(x, IntConstant.v(1)));
        Stmt branch = Jimple.v().newIfStmt(Jimple.v().newLtExpr(a, IntConstant.v(9)), loop);
        // The status label's expression is status applied to a, so each test picks what the region
        // reports.
        RegionStmt statusLabel = new RegionStmt(new NopRegionExpr(status.apply(a)));
        Stmt forward = Jimple.v().newIfStmt(Jimple.v().newGtExpr(a, IntConstant.v(7)), statusLabel);
        body.getUnits().addAll(Arrays.asList(region, loop, branch, forward,
                Jimple.v().newGotoStmt(statusLabel), statusLabel, Jimple.v().newReturnVoidStmt()));
        SootClass activity = activityClass(body);
        return builder.createCondIsHjTaskReadyMethod(activity, region, statusLabel, body,
                body.getUnits().iterator(loop), new LinkedHashMap<Local, SootField>(), removeStmts,
                body.getThisLocal());
    }

    @Test
    public void createCondIsHjTaskReadyMethodCopiesTheRegion() {
        JimpleBody body = outerBody(IntType.v(), IntType.v());
        ArrayList<Stmt> removeStmts = new ArrayList<Stmt>();

        // The condition reads parameter1, which no statement of the region reads.
        SootMethod ready = readyMethod(a -> Jimple.v().newGtExpr(a, body.getParameterLocal(1)), removeStmts, body);

        // Expected: this goes into tl, each outer local read by the region or the condition is
        // loaded from its field, the region is copied with a nop ahead of the copied loop head,
        // and the condition a > parameter1 becomes $z0 set to 1 or 0 and returned.
        String a = ready.getDeclaringClass().getName();
        assertEquals(Arrays.asList("tl := @this: " + a,
                "parameter1 = tl.<" + a + ": int val$parameter1>",
                "parameter0 = tl.<" + a + ": int val$parameter0>",
                "nop", "a = parameter0 + 1", "if a < 9 goto nop", "if a > 7 goto nop", "goto [?= nop]", "nop",
                "if a > parameter1 goto $z0 = 1", "$z0 = 0", "goto [?= return $z0]", "$z0 = 1", "return $z0"),
                lines(ready.getActiveBody().getUnits()));
        List<Unit> units = new ArrayList<Unit>(ready.getActiveBody().getUnits());
        // Copied branches point at copied units: the backward branch at the nop before a =
        // parameter0 + 1, both forward jumps at the nop copied from the status label.
        assertSame(units.get(3), ((IfStmt)units.get(5)).getTarget());
        assertSame(units.get(8), ((IfStmt)units.get(6)).getTarget());
        assertSame(units.get(8), ((GotoStmt)units.get(7)).getTarget());
        assertTrue(ready.getDeclaringClass().declaresFieldByName("val$parameter0"));
        assertTrue(ready.getDeclaringClass().declaresFieldByName("val$parameter1"));
        // The local a moves into the new method and leaves the outer body.
        assertTrue(body.getLocals().stream().noneMatch(l -> l.getName().equals("a")));
        // The outer units are this, two parameters and the region marker, then loop through the
        // status label at positions 4 to 8; those five end up in removeStmts.
        assertEquals(lines(body.getUnits()).subList(4, 9), lines(removeStmts));
        ready.getActiveBody().validate();
    }

    @Test
    public void createCondIsHjTaskReadyMethodReturnsOtherStatusValues() {
        // A constant status is stored into $z0 and returned, a local status is returned as it is,
        // and any other kind of value throws.
        List<String> units = lines(readyMethod(a -> IntConstant.v(1), new ArrayList<Stmt>(),
                outerBody(IntType.v())).getActiveBody().getUnits());
        assertEquals(Arrays.asList("$z0 = 1", "return $z0"), units.subList(units.size() - 2, units.size()));

        SootMethod ready = readyMethod(a -> a, new ArrayList<Stmt>(), outerBody(IntType.v()));
        assertEquals("return a", ready.getActiveBody().getUnits().getLast().toString());
        ready.getActiveBody().validate();

        try {
            readyMethod(a -> NullConstant.v(), new ArrayList<Stmt>(), outerBody(IntType.v()));
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unsupport status label value: soot.jimple.NullConstant", e.getMessage());
        }
    }

    @Test
    public void buildIsHjTaskReadyMethodReturnsTrue() {
        SootClass activity = activityClass(outerBody());
        builder.buildIsHjTaskReadyMethod(activity);
        SootMethod ready = activity.getMethod("boolean isHjTaskReady()");
        // In Jimple a boolean true is the int constant 1.
        assertEquals(Arrays.asList("return 1"), lines(ready.getActiveBody().getUnits()));
    }

    @Test
    public void createFinishRTStmtsWrapsTheBlockInTraps() {
        JimpleBody body = outerBody(IntType.v());
        ArrayList<Stmt> pred = new ArrayList<Stmt>(), succ = new ArrayList<Stmt>();
        ArrayList<Trap> traps = new ArrayList<Trap>();

        builder.createFinishRTStmts(pred, succ, traps, new HabLocalGenerator(body));

        assertEquals(Arrays.asList("Runtime.getCurrentActivity[]", "Activity.startFinish[]"), calls(pred));
        // The last statement of pred is a nop at which the traps begin.
        Stmt tryEntry = pred.get(pred.size() - 1);
        assertEquals("nop", tryEntry.toString());
        assertEquals(Arrays.asList("Runtime.getCurrentActivity[]", "Activity.stopFinish[]",
                "Runtime.getCurrentActivity[]", "Activity.pushException[$r4]",
                "Runtime.getCurrentActivity[]", "Activity.stopFinish[]"), calls(succ));
        // normal path: 0-3, first handler: 4-8, second handler: 9-13, follow: 14
        assertEquals(Arrays.asList("$r4 := @caughtexception", "$r7 := @caughtexception"),
                Arrays.asList(succ.get(4).toString(), succ.get(9).toString()));
        assertSame(succ.get(0), ((GotoStmt)succ.get(8)).getTarget());
        assertEquals("throw $r7", succ.get(13).toString());
        assertSame(succ.get(14), ((GotoStmt)succ.get(3)).getTarget());
        // Soot trap ends are exclusive. The first trap covers the block up to the normal
        // stopFinish and goes to the first handler. The second and third cover the handlers' own
        // statements and go to the second handler, as does the fourth, which covers the block and
        // the normal path up to its goto.
        Object[][] ranges = { { tryEntry, succ.get(0), succ.get(4) }, { succ.get(6), succ.get(8), succ.get(9) },
                { succ.get(11), succ.get(13), succ.get(9) }, { tryEntry, succ.get(3), succ.get(9) } };
        assertEquals(4, traps.size());
        for (int t = 0; t < 4; t++) {
            Trap trap = traps.get(t);
            assertEquals("java.lang.Throwable", trap.getException().getName());
            assertEquals(Arrays.asList(ranges[t]),
                    Arrays.asList(trap.getBeginUnit(), trap.getEndUnit(), trap.getHandlerUnit()));
        }

        body.getUnits().addAll(pred);
        // A single assignment forms the finish block's body between the two lists.
        body.getUnits().add(Jimple.v().newAssignStmt(body.getParameterLocal(0), IntConstant.v(1)));
        body.getUnits().addAll(succ);
        body.getUnits().add(Jimple.v().newReturnVoidStmt());
        body.getTraps().addAll(traps);
        body.validate();
    }

    @Test
    public void addSetValueStmtsHandsTheValueToTheActivity() {
        String setAsyncReturn = "virtualinvoke parameter0.<hj.runtime.wsh.Activity: void setAsyncReturn(java.lang.Object)>";
        JimpleBody body = outerBody(type("hj.runtime.wsh.Activity"), IntType.v(), type("java.lang.String"));
        SootClass activity = activityClass(body);
        Local current = body.getParameterLocal(0);
        // Counted so the checks below see only the appended statements.
        int identities = body.getUnits().size();

        // A null value appends a plain return; the int is boxed into a new Integer first; the
        // String is passed as it is; the null constant is first stored in a fresh local, $r1.
        builder.addSetValueStmts(activity, body, null, current);
        builder.addSetValueStmts(activity, body, body.getParameterLocal(1), current);
        builder.addSetValueStmts(activity, body, body.getParameterLocal(2), current);
        builder.addSetValueStmts(activity, body, NullConstant.v(), current);

        assertEquals(Arrays.asList("return",
                "$r0 = new java.lang.Integer",
                "specialinvoke $r0.<java.lang.Integer: void <init>(int)>(parameter1)",
                setAsyncReturn + "($r0)",
                setAsyncReturn + "(parameter2)",
                "$r1 = null", setAsyncReturn + "($r1)"),
                lines(body.getUnits()).subList(identities, body.getUnits().size()));
    }

    @Test
    public void addThrowStmtsThrowsALocal() {
        JimpleBody body = outerBody(type("java.lang.Throwable"));
        int identities = body.getUnits().size();
        // A local is thrown directly; the null constant is first copied into a fresh local, $r0.
        builder.addThrowStmts(body, body.getParameterLocal(0));
        builder.addThrowStmts(body, NullConstant.v());
        assertEquals(Arrays.asList("throw parameter0", "$r0 = null", "throw $r0"),
                lines(body.getUnits()).subList(identities, body.getUnits().size()));
    }

    @Test
    public void createStopIsolationPicksTheOverload() {
        // These locals belong to no body; only the printed invoke expression is checked.
        Local placeID = Jimple.v().newLocal("p", type("hj.lang.place"));
        Local placeIDs = Jimple.v().newLocal("ps", ArrayType.v(type("hj.lang.place"), 1));
        SootClass runtime = builder.hjRTClass;
        // The single place wins even when the array is given too; the array comes next; with
        // neither, the no-argument overload is called.
        assertEquals("staticinvoke <hj.lang.Runtime: void stopIsolation(hj.lang.place)>(p)",
                builder.createStopIsolation(placeID, placeIDs, runtime).toString());
        assertEquals("staticinvoke <hj.lang.Runtime: void stopIsolation(hj.lang.place[])>(ps)",
                builder.createStopIsolation(null, placeIDs, runtime).toString());
        assertEquals("staticinvoke <hj.lang.Runtime: void stopIsolation()>()",
                builder.createStopIsolation(null, null, runtime).toString());
    }
}
