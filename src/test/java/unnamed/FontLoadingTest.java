/*
 * Tests font loading against a fake content provider under the fonts.test authority: AsyncLoadTask
 * queries it, opens the chosen font file and returns a LoadResult whose status and typeface are
 * checked. A second test covers posting a value to the main looper and TaggedTask delivering a
 * typeface.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.ProviderInfo;
import android.database.*;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FontLoadingTest {
    /**
     * Path of the file the provider opened last, showing which font the task chose.
     */
    static String opened;

    /** Rows per query: "ok" two fonts (files 4 and 7, weights 400 and 700), "bad" code 3, "gone" an unopenable file. */
    public static class Fonts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
            // Only the selection "query = ?" is recognised, and its first argument picks the rows;
            // any other selection gets none.
            String q = "query = ?".equals(sel) ? args[0] : "";
            if (q.equals("boom")) throw new IllegalStateException();
            MatrixCursor m = new MatrixCursor(cols);
            if (q.equals("ok")) { m.addRow(new Object[] {1, 4, 0, 400, 0}); m.addRow(new Object[] {2, 7, 0, 700, 0}); }
            if (q.equals("bad")) m.addRow(new Object[] {1, 4, 3, 400, 0});
            if (q.equals("gone")) m.addRow(new Object[] {1, 9, 0, 400, 0});
            return m;
        }
        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            opened = u.getPath();
            // A path ending in 9 cannot be opened, which is what makes "gone" fail; any other path
            // opens /dev/null.
            if (opened.endsWith("9")) throw new FileNotFoundException();
            return ParcelFileDescriptor.open(new File("/dev/null"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the provider afresh on every call, then runs the task synchronously through
     * call().
     */
    LoadResult load(String key, String pkg, String query, int flags, int mode) {
        ProviderInfo p = new ProviderInfo();
        p.authority = "fonts.test";
        p.packageName = app.getPackageName();
        p.name = Fonts.class.getName();
        Robolectric.buildContentProvider(Fonts.class).create(p);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(p);
        return (LoadResult) new AsyncLoadTask(key, app, new FontRequest("fonts.test", pkg, query), flags, (byte) mode).call();
    }

    @Test
    public void loadsFontFromProvider() {
        String own = app.getPackageName();
        // Bold picks file 7, the 700 weight; the next request under key "bold" returns the same
        // typeface even with a package and query that would load nothing.
        LoadResult ok = load("bold", own, "ok", Typeface.BOLD, 1);
        assertEquals(0, ok.status);
        assertEquals("/file/7", opened);
        assertSame(ok.typeface, load("bold", "other", "none", 0, 0).typeface);
        assertEquals(0, load("plain", own, "ok", 0, 0).status);
        assertEquals("/file/4", opened);
        // A package not matching the provider's gives −1, no rows 1, a row with code 3 passes 3
        // through, and an unopenable file gives −3.
        assertEquals(-1, load("a", "other", "ok", 0, 0).status);
        assertEquals(1, load("a", own, "none", 0, 0).status);
        assertEquals(3, load("a", own, "bad", 0, 0).status);
        assertEquals(-3, load("a", own, "gone", 0, 0).status);
        // A throwing provider gives −3 when mode is 1, but with mode 0 the exception escapes.
        assertEquals(-3, load("a", own, "boom", 0, 1).status);
        assertThrows(IllegalStateException.class, () -> load("a", own, "boom", 0, 0));
    }

    @Test // font callback
    public void fontCallback() {
        int[] got = {0};
        Typeface[] tf = {null};
        AdHooks h = new AdHooks() {
            public void applyTypeface(Typeface t) { tf[0] = t; }
            public void applyTypefaceStyled(Typeface t, boolean b) {}
            public void onScrollChanged(int n) { got[0] = n; }
        };
        // The value reaches onScrollChanged only once the main looper runs.
        h.postOnMainLooper(-3);
        assertEquals(0, got[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3, got[0]);
        // Tag 4 passes the typeface to applyTypeface.
        new TaggedTask(h, Typeface.MONOSPACE, (byte) 4).run();
        assertSame(Typeface.MONOSPACE, tf[0]);
    }
}
