/*
 * Robolectric tests that call AdHooks' static helpers directly: easing from the theme and
 * SVG-style path parsing, trace checks, input source matching, mapping a file Uri to a buffer,
 * styled attributes and complex colours, line height, permission plus app-op checks, list scroll
 * metrics, parent-activity lookup, the view-tree tag scan and rethrowing wrapped failures. Results
 * are compared with hand-computed values or with what the framework itself reports.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdHooks.*;

import android.Manifest.permission;
import android.animation.TimeInterpolator;
import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.res.*;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.Bundle;
import android.util.*;
import android.view.*;
import android.view.animation.LinearInterpolator;
import android.widget.*;
import com.quietqqliu.app.*;
import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AdHooksTest {
    final Application app = RuntimeEnvironment.getApplication();
    static final String P = "com.quietqqliu.app.";

    /**
     * Resolves an easing attribute from the app theme with a null fallback.
     */
    TimeInterpolator ease(int attr) {
        return resolveMotionEasing(app, attr, null);
    }

    /**
     * Samples the path's interpolator at 20 points, x = i/20 + 0.03, that is 0.03, 0.08 … 0.98.
     */
    static float[] curve(String d) {
        Path p = new Path();
        buildPath(parsePathData(d), p);
        TimeInterpolator t = Interpolators.fromPath(p);
        float[] r = new float[20];
        for (int i = 0; i < 20; i++) r[i] = t.getInterpolation(i / 20f + .03f);
        return r;
    }

    @Test
    public void motionEasingFromTheme() {
        // Before the Easing style is applied, ease1 does not resolve and the given fallback
        // instance itself comes back.
        TimeInterpolator fb = new LinearInterpolator();
        assertSame(fb, resolveMotionEasing(app, R.attr.ease1, fb));
        app.getTheme().applyStyle(R.style.Easing, true);
        assertEquals(.775f, ease(R.attr.ease1).getInterpolation(.5f), 1e-3);
        assertEquals(.134f, ease(R.attr.ease2).getInterpolation(.5f), 2e-3);
        assertTrue(ease(R.attr.ease3) instanceof LinearInterpolator);
        assertNull(ease(android.R.attr.disabledAlpha));
        // Malformed values throw: ease4 and ease5 IllegalArgumentException, ease6 a parse error
        // naming its path data.
        assertThrows(IllegalArgumentException.class, () -> ease(R.attr.ease4));
        assertThrows(IllegalArgumentException.class, () -> ease(R.attr.ease5));
        assertEquals("Error in parsing M0,0 L1", assertThrows(RuntimeException.class, () -> ease(R.attr.ease6)).getMessage());
    }

    @Test // each command family, absolute = relative = spelled out
    public void pathCommandsAgree() {
        // Implicit repeats after M, H and V, smooth S and T reflecting the previous control point,
        // and A arcs must draw the same curve in absolute, relative and spelled-out form.
        float[] abs = curve("M0,0 .1,.1 H.2 V.2 C.25,.2 .28,.25 .3,.3 S.35,.4 .4,.4 Q.45,.4 .5,.5 T.56,.55 .6,.6 A.1,.1 0 0,0 .7,.7 L1,1");
        float[] rel = curve("m0,0 .1,.1 h.1 v.1 c.05,0 .08,.05 .1,.1 s.05,.1 .1,.1 q.05,0 .1,.1 t.06,.05 .04,.05 a.1,.1 0 0,0 .1,.1 l.3,.3");
        float[] full = curve("M0,0 L.1,.1 L.2,.1 L.2,.2 C.25,.2 .28,.25 .3,.3 C.32,.35 .35,.4 .4,.4 Q.45,.4 .5,.5 Q.55,.6 .56,.55 Q.57,.5 .6,.6 A.1,.1 0 0,0 .7,.7 L1,1");
        assertArrayEquals(full, abs, 1e-4f);
        assertArrayEquals(full, rel, 1e-4f);
        // abs[2] samples x = 0.13 on the horizontal segment from (.1,.1) to (.2,.1), so y = 0.1.
        assertEquals(.1f, abs[2], 1e-3);
        // abs[16] samples x = 0.83 on the final line from (.7,.7) to (1,1), where y = x.
        assertEquals(.83f, abs[16], 1e-3);
    }

    @Test
    public void pathParsing() {
        StringBuilder b = new StringBuilder();
        // Numbers need no separators: "-" or a second "." starts a new number and exponents are
        // read, so "l1e-3,.5.5" gives 0.001, 0.5, 0.5.
        for (PathSegment s : parsePathData("M10-5l1e-3,.5.5Z")) b.append(s.type).append(Arrays.toString(s.params));
        assertEquals("M[10.0, -5.0]l[0.001, 0.5, 0.5]Z[]", b.toString());
    }

    /**
     * Replacement for the reflected trace method that always throws, showing isTraceEnabled lets
     * the error escape.
     */
    public static boolean boom(long tag) {
        throw new IllegalStateException();
    }

    @Test
    public void traceCheck() throws Exception {
        ShadowTrace.setEnabled(false);
        assertFalse(isTraceEnabled());
        ShadowTrace.setEnabled(true);
        assertTrue(isTraceEnabled());
        // The field is static, so it is reset in finally to keep later tests unaffected.
        AdHooks.isTagEnabledMethod = getClass().getMethod("boom", long.class);
        try {
            assertThrows(IllegalStateException.class, AdHooks::isTraceEnabled);
        } finally {
            AdHooks.isTagEnabledMethod = null;
        }
    }

    @Test
    public void sourceMatch() {
        MotionEvent e = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
        // 0x5002 & 0x1002 = 0x1002, so the source matches; mask 0 always matches; 2 & 0x1002 = 2
        // does not.
        e.setSource(0x5002);
        assertTrue(isFromSource(e, 0x1002));
        assertTrue(isFromSource(e, 0));
        e.setSource(2);
        assertFalse(isFromSource(e, 0x1002));
    }

    @Test
    public void mapping() throws IOException {
        File f = File.createTempFile("map", null);
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        // Three bytes map to a buffer whose index 2 holds 3; once the file is deleted the helper
        // returns null rather than throwing.
        assertEquals(3, mapUriToBuffer(app, Uri.fromFile(f)).get(2));
        f.delete();
        assertNull(mapUriToBuffer(app, Uri.fromFile(f)));
    }

    @Test
    public void styledAttrsAndColours() throws Exception {
        Resources r = app.getResources();
        Resources.Theme t = app.getTheme();
        // Advance to the first start tag so its attributes can be read.
        XmlResourceParser p = r.getXml(R.xml.colors);
        while (p.next() != XmlPullParser.START_TAG) {}
        int[] at = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.angle, android.R.attr.centerColor};
        // With a theme, the angle attribute resolves to the theme's disabledAlpha float; without
        // one it stays TYPE_ATTRIBUTE.
        TypedArray a = obtainStyledAttrs(r, t, Xml.asAttributeSet(p), at);
        TypedValue v = new TypedValue();
        t.resolveAttribute(android.R.attr.disabledAlpha, v, true);
        assertEquals(v.getFloat(), a.getFloat(2, 0), 0);
        assertEquals(TypedValue.TYPE_ATTRIBUTE, obtainStyledAttrs(r, null, Xml.asAttributeSet(p), at).getType(2));
        // startColor yields a plain colour, endColor a colour state list whose pressed colour
        // differs from its default, and centerColor a shader.
        assertEquals(0xff123456, loadComplexColor(a, p, t, "startColor", 0).color);
        ComplexColor s = loadComplexColor(a, p, t, "endColor", 1);
        assertEquals(0xff00ff00, s.color);
        assertEquals(0xffff0000, s.colorStateList.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
        assertNotNull(loadComplexColor(a, p, t, "centerColor", 3).shader);
        // angle holds no colour and color is absent, so both give an empty ComplexColor.
        for (String miss : new String[] {"angle", "color"}) {
            ComplexColor c = loadComplexColor(a, p, t, miss, 2);
            assertTrue(c.color == 0 && c.shader == null && c.colorStateList == null);
        }
        assertTrue(hasAndroidAttr(p, "angle"));
        assertFalse(hasAndroidAttr(p, "color"));
        // Ids map 3→SRC_OVER, 5→SRC_IN, 9→SRC_ATOP, 14→MULTIPLY, 15→SCREEN, 16→ADD, and the
        // unlisted 7 falls back to SRC_IN.
        int[] in = {3, 5, 9, 14, 15, 16, 7};
        Mode[] out = {Mode.SRC_OVER, Mode.SRC_IN, Mode.SRC_ATOP, Mode.MULTIPLY, Mode.SCREEN, Mode.ADD, Mode.SRC_IN};
        for (int i = 0; i < in.length; i++) assertEquals(out[i], toPorterDuffMode(in[i]));
        t.applyStyle(R.style.Easing, true);
        assertEquals(R.attr.ease3, resolveAttrOrDefault(app, R.attr.ease3, 7));
        assertEquals(7, resolveAttrOrDefault(app, R.attr.ease1, 7));
    }

    @Test
    public void lineHeight() {
        TextView v = new TextView(app);
        // A line height of font height h + 5 sets line spacing extra to 5; a negative height is
        // rejected.
        int h = v.getPaint().getFontMetricsInt(null);
        setLineHeight(v, h + 5);
        assertEquals(5, v.getLineSpacingExtra(), 0);
        assertThrows(IllegalArgumentException.class, () -> setLineHeight(v, -1));
    }

    @Test
    public void permissionAndOp() {
        String fine = permission.ACCESS_FINE_LOCATION;
        assertEquals(-1, checkPermissionAndOp(app, fine));
        shadowOf(app).grantPermissions(fine, permission.INTERNET);
        assertEquals(0, checkPermissionAndOp(app, permission.INTERNET));
        assertEquals(0, checkPermissionAndOp(app, fine));
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_FINE_LOCATION, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, checkPermissionAndOp(app, fine));
    }

    /**
     * A 60 px tall view tagged with its adapter position and laid out at top.
     */
    View at(int pos, int top) {
        View v = new View(app);
        v.setTag(pos);
        v.layout(0, top, 10, top + 60);
        return v;
    }

    @Test // items 3..7 span 40..340 px in a 400 px list padded 10 px, 20 items
    public void scrollMetrics() {
        FrameLayout parent = new FrameLayout(app);
        parent.setPadding(0, 10, 0, 10);
        parent.layout(0, 0, 100, 400);
        OrientationHelper o = new OrientationHelper(parent);
        View s = at(3, 40), e = at(7, 280);
        ListAdapterLike ad = () -> 20;
        LayoutManager lm = new LayoutManager(ad);
        // Item span is positions 3..7 = 5; in pixels it is 340 − 40 = 300.
        assertEquals(5, getVisibleSpan(ad, o, s, e, lm, false));
        assertEquals(300, getVisibleSpan(ad, o, s, e, lm, true));
        // Views spanning 0..400 are clipped to the padded area 10..390, giving 380.
        assertEquals(380, getVisibleSpan(ad, o, at(0, 0), at(9, 340), lm, true));
        // Views passed in either order give min position 3 items before; reversed gives 20 − 7 − 1
        // = 12.
        assertEquals(3, getOffsetForRange(ad, o, e, s, lm, false, false));
        assertEquals(12, getOffsetForRange(ad, o, s, e, lm, false, true));
        // In pixels: 300 px / 5 items = 60 px each, 3 × 60 = 180, minus the first view's 30 px
        // above the padding gives 150.
        assertEquals(150, getOffsetForRange(ad, o, s, e, lm, true, false));
        // Total size is the item count 20, or 60 px × 20 = 1200; an empty adapter or layout
        // manager gives 0.
        assertEquals(20, getItemSize(ad, o, s, e, lm, false));
        assertEquals(1200, getItemSize(ad, o, s, e, lm, true));
        assertEquals(0, getItemSize(() -> 0, o, s, e, lm, true));
        assertEquals(0, getVisibleSpan(ad, o, s, e, new LayoutManager(() -> 0), false));
    }

    /**
     * Registers an activity under P + name with a parentActivityName and support-library parent
     * meta-data, replacing any earlier entry.
     */
    static void entry(ShadowPackageManager pm, String name, String parent, String meta) {
        ActivityInfo i = new ActivityInfo();
        i.packageName = "com.quietqqliu.app";
        i.name = P + name;
        i.parentActivityName = parent;
        i.metaData = new Bundle();
        i.metaData.putString("android.support.PARENT_ACTIVITY", meta);
        pm.addOrUpdateActivity(i);
    }

    @Test
    public void parentActivityIntent() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // With no parent info at all the result is null.
        assertNull(getNavParentIntent(a));
        // The meta-data ".One" is relative and gets the package prefix.
        entry(pm, "MainActivity", null, ".One");
        entry(pm, "One", P + "Two", null);
        entry(pm, "Two", null, null);
        Intent i = getNavParentIntent(a);
        // One has a parent of its own, so the intent only names the component and has no action.
        assertEquals(P + "One", i.getComponent().getClassName());
        assertNull(i.getAction());
        // Two has no parent, so the intent for One's parent is a main-activity intent with
        // ACTION_MAIN.
        assertEquals(Intent.ACTION_MAIN, getParentIntent(a, new ComponentName(a, P + "One")).getAction());
        // parentActivityName takes precedence over the meta-data.
        entry(pm, "MainActivity", P + "Two", ".One");
        assertEquals(P + "Two", getParentActivityName(a, a.getComponentName()));
        // A parent naming an unregistered activity gives null.
        entry(pm, "MainActivity", P + "Gone", null);
        assertNull(getNavParentIntent(a));
        // Once MainActivity itself is unregistered the lookup throws IllegalArgumentException.
        pm.removeActivity(a.getComponentName());
        assertThrows(IllegalArgumentException.class, () -> getNavParentIntent(a));
    }

    @Test
    public void viewTreeScan() {
        FrameLayout root = new FrameLayout(app), a = new FrameLayout(app);
        View a1 = new View(app), b = new View(app), c = new View(app);
        a.addView(a1);
        root.addView(a);
        root.addView(b);
        root.addView(c);
        TagHolder held = new TagHolder();
        held.items.add("x");
        b.setTag(2131231045, held);
        // root, a and a1 receive empty TagHolders, b keeps its existing one, and c, which follows
        // b, is left untagged.
        scanViewTree(root);
        for (View v : new View[] {root, a, a1}) assertTrue(((TagHolder) v.getTag(2131231045)).items.isEmpty());
        assertSame(held, b.getTag(2131231045));
        assertNull(c.getTag(2131231045));
    }

    @Test
    public void rethrow() {
        IOException x = new IOException();
        // A ResultFailure's wrapped exception is thrown as is, while a bare exception passed
        // directly is not thrown.
        assertSame(x, assertThrows(IOException.class, () -> rethrowWrapped(new ResultFailure(x))));
        rethrowWrapped(x);
    }
}
