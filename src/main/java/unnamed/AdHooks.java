/*
 * Static helpers for an Android hooking module that intercepts ad-related code in a host app, plus
 * view, theme, permission and path utilities. The hook installers load target classes through the
 * supplied class loader, find methods by name and parameter count with HookHelper, and register a
 * value, boolean or logging hooker under an AdRule category. filterSearchAds and removeBannerCards
 * rewrite data instead: they return filtered copies, or null when nothing changed. Motion easing
 * strings pass through isCallOf, then either parseControlPoint for a cubic Bézier or
 * parsePathData, createParamFloatsFromSegment and buildPath for a path. Shared static state is
 * limited to the reflective trace lookup cache and the search-log throttle timestamp.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.quietqqliu.app.QuietQQliuModule;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Abstract base for hook callbacks that also receive typefaces; it supplies empty lifecycle
 * callbacks and a main-looper post, and leaves applying a typeface to subclasses.
 */
@SuppressWarnings("ALL")
public abstract class AdHooks implements HookCallback, TypefaceReceiver {

    /**
     * Cached value of Trace.TRACE_TAG_APP, read once by reflection together with
     * isTagEnabledMethod and passed to every reflective isTagEnabled call.
     */
    public static long traceTagApp;
    /**
     * Elapsed-realtime timestamp of the last search-sections summary; filterSearchAds logs again
     * only after at least 2000 ms have passed since it.
     */
    public static long lastLogTime;
    /**
     * Set only after Trace.isEnabled() failed to link and reflection succeeded; from then on
     * isTraceEnabled skips the public call and goes straight to reflection.
     */
    public static Method isTagEnabledMethod;

    /**
     * Returns whether app tracing is on, preferring the public Trace.isEnabled() and falling back
     * to the hidden isTagEnabled(long) when that method or class is missing at runtime.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return android.os.Trace.isEnabled();
            }
        }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
        }
        // Fall back to the hidden isTagEnabled(long) through reflection
        try {
            Method method = isTagEnabledMethod;
            if (method == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                method = Trace.class.getMethod("isTagEnabled", long.class);
                isTagEnabledMethod = method;
            }
            // The method is static, so the receiver is null; the boxed result is unboxed as a
            // Boolean.
            return (Boolean) method.invoke(null, traceTagApp);
        }
        catch (Exception e) {
            // A failure thrown inside isTagEnabled itself reaches the caller, rethrown directly
            // when unchecked and wrapped otherwise; only lookup or access failures are logged and
            // read as tracing being off.
            if (e instanceof InvocationTargetException) {
                Throwable innerException = e.getCause();
                if (innerException instanceof RuntimeException)
                    throw (RuntimeException)innerException;
                throw new RuntimeException(innerException);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    /**
     * True only when every bit of source is set in the event's source, so a composite source flag
     * requires all of its bits, not just one.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    /**
     * Matches the form name(...) at both edges: "path(M0,0 L1,1)" matches "path", while "paths(x)"
     * and "path(x" do not.
     */
    public static boolean isCallOf(String string, String interpolatorName) {
        return string.startsWith(interpolatorName.concat("(")) && string.endsWith(")");
    }

    /**
     * Memory-maps the whole content behind a URI read-only; returns null when the resolver gives
     * no descriptor or any I/O step throws.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = stream.getChannel();
                long size = fileChannel.size();
                // The mapping stays usable after try-with-resources closes the stream and
                // descriptor, because a MappedByteBuffer does not depend on the channel that
                // created it.
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        }
        catch (IOException iOException) {
            return null;
        }
    }

    // Replays parsed SVG path commands onto the given Path
    public static void buildPath(PathSegment[] segments, Path path) {

        // The mPrev* values carry the pen position, the last control point and the subpath start
        // from one segment to the next; each segment works on local copies and writes them back at
        // the end.
        float mPrevX = 0.0F;
        float mPrevY = 0.0F;
        float mPrevCtrlX = 0.0F;
        float mPrevCtrlY = 0.0F;
        float mPrevStartX = 0.0F;
        float mPrevStartY = 0.0F;
        // Starts as 'm' so that a leading S, s, T or t finds no previous curve and takes the
        // current point as its first control point.
        char mPrevCmd = 'm';
        for (int index = 0; index < segments.length; ++index) {
            PathSegment segment = segments[index];
            char cmd = segment.type;
            float[] params = segment.params;
            float currentX = mPrevX;
            float currentY = mPrevY;
            float ctrlX = mPrevCtrlX;
            float ctrlY = mPrevCtrlY;
            float startX = mPrevStartX;
            float startY = mPrevStartY;
            // p_len is how many numbers one repetition of the command consumes, so a segment such
            // as "L1,2 3,4" draws two lines; the default of 2 covers M, L, T and their lowercase
            // forms.
            int p_len = 2;
            switch(cmd) {

                // Case labels are character codes: 65 'A' and 97 'a' are arcs taking rx, ry,
                // rotation, large-arc flag, sweep flag, x and y.
                case 65:
                case 97:
                    p_len = 7;
                    break;

                // 67 'C' and 99 'c' take two control points and an end point.
                case 67:
                case 99:
                    p_len = 6;
                    break;

                // 72 'H', 86 'V', 104 'h' and 118 'v' take one coordinate each.
                case 72:
                case 86:
                case 104:
                case 118:
                    p_len = 1;
                    break;

                // 81 'Q', 83 'S', 113 'q' and 115 's' take four numbers each.
                case 81:
                case 83:
                case 113:
                case 115:
                    p_len = 4;
                    break;

                // 90 'Z' and 122 'z' close the subpath and return the pen and control point to the
                // subpath start; their params are empty, so the inner loop does nothing for them.
                case 90:
                case 122:
                    path.close();
                    path.moveTo(startX, startY);
                    ctrlX = startX;
                    currentX = startX;
                    ctrlY = startY;
                    currentY = startY;
                    break;
                default:
                    p_len = 2;
                    break;
            }
            // Params are read in strides of p_len, so the parser is expected to supply a whole
            // number of groups for the command.
            for (int k = 0; k < params.length; k += p_len) {

                boolean arcLarge;
                boolean arcSweep;

                // A letter with no case here still runs the loop and becomes mPrevCmd, but draws
                // nothing.
                switch(cmd) {

                    case 65:
                        // The arc flags are numbers in the path data; any non-zero value counts as
                        // set.
                        arcLarge = params[k + 3] != 0.0F;
                        arcSweep = params[k + 4] != 0.0F;
                        PathSegment.arcTo(path, currentX, currentY, params[k + 5], params[k + 6], params[k], params[k + 1], params[k + 2], arcLarge, arcSweep);
                        currentX = params[k + 5];
                        currentY = params[k + 6];
                        // After an arc the control point collapses onto the end point, so a
                        // following S or T is not reflected off the arc.
                        ctrlX = currentX;
                        ctrlY = currentY;
                        break;

                    case 67:
                        path.cubicTo(params[k], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                        currentX = params[k + 4];
                        currentY = params[k + 5];
                        // The second control point is kept so a following S can mirror it.
                        ctrlX = params[k + 2];
                        ctrlY = params[k + 3];
                        break;

                    case 72:
                        path.lineTo(params[k], currentY);
                        currentX = params[k];
                        break;

                    case 76:
                        path.lineTo(params[k], params[k + 1]);
                        currentX = params[k];
                        currentY = params[k + 1];
                        break;

                    case 77:
                        currentX = params[k];
                        currentY = params[k + 1];
                        // Only the first pair of an M moves and starts a new subpath; further
                        // pairs in the same segment become line-tos, as in "M0,0 10,0 10,10".
                        if (k > 0) {
                            path.lineTo(currentX, currentY);
                        } else {
                            path.moveTo(currentX, currentY);
                            startX = currentX;
                            startY = currentY;
                        }
                        break;

                    case 81:
                        path.quadTo(params[k], params[k + 1], params[k + 2], params[k + 3]);
                        ctrlX = params[k];
                        ctrlY = params[k + 1];
                        currentX = params[k + 2];
                        currentY = params[k + 3];
                        break;

                    case 83:
                        float reflectCtrlX2 = currentX;
                        float reflectCtrlY2 = currentY;
                        // Reflection applies only after a cubic command: current point (10,10)
                        // with last control (6,8) gives a first control of (14,12); otherwise the
                        // first control is the current point itself.
                        if (mPrevCmd == 'c' || mPrevCmd == 's' || mPrevCmd == 'C' || mPrevCmd == 'S') {
                            reflectCtrlX2 = currentX * 2.0F - ctrlX;
                            reflectCtrlY2 = currentY * 2.0F - ctrlY;
                        }
                        path.cubicTo(reflectCtrlX2, reflectCtrlY2, params[k], params[k + 1], params[k + 2], params[k + 3]);
                        ctrlX = params[k];
                        ctrlY = params[k + 1];
                        currentX = params[k + 2];
                        currentY = params[k + 3];
                        break;

                    case 84:
                        float reflectCtrlX = currentX;
                        float reflectCtrlY = currentY;
                        // The same mirroring for quadratics: only a preceding Q, q, T or t gives a
                        // reflected control; otherwise the control equals the current point and
                        // the curve degenerates to a straight line.
                        if (mPrevCmd == 'q' || mPrevCmd == 't' || mPrevCmd == 'Q' || mPrevCmd == 'T') {
                            reflectCtrlX = currentX * 2.0F - ctrlX;
                            reflectCtrlY = currentY * 2.0F - ctrlY;
                        }
                        path.quadTo(reflectCtrlX, reflectCtrlY, params[k], params[k + 1]);
                        // The reflected point is stored as the control so a chain of T commands
                        // keeps reflecting.
                        ctrlX = reflectCtrlX;
                        ctrlY = reflectCtrlY;
                        currentX = params[k];
                        currentY = params[k + 1];
                        break;

                    case 86:
                        path.lineTo(currentX, params[k]);
                        currentY = params[k];
                        break;

                    case 97:
                        arcLarge = params[k + 3] != 0.0F;
                        arcSweep = params[k + 4] != 0.0F;
                        // arcTo takes absolute end coordinates, so the relative offsets are added
                        // to the current point first.
                        PathSegment.arcTo(path, currentX, currentY, params[k + 5] + currentX, params[k + 6] + currentY, params[k], params[k + 1], params[k + 2], arcLarge, arcSweep);
                        currentX += params[k + 5];
                        currentY += params[k + 6];
                        ctrlX = currentX;
                        ctrlY = currentY;
                        break;

                    case 99:
                        path.rCubicTo(params[k], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                        // rCubicTo takes offsets, but absolute control and current points are
                        // stored, because reflection and later segments work in absolute
                        // coordinates.
                        ctrlX = currentX + params[k + 2];
                        ctrlY = currentY + params[k + 3];
                        currentX += params[k + 4];
                        currentY += params[k + 5];
                        break;

                    case 104:
                        path.rLineTo(params[k], 0.0F);
                        currentX += params[k];
                        break;

                    case 108:
                        path.rLineTo(params[k], params[k + 1]);
                        currentX += params[k];
                        currentY += params[k + 1];
                        break;

                    case 109:
                        float dx = params[k];
                        float dy = params[k + 1];
                        currentX += dx;
                        currentY += dy;
                        // Like M: the first relative move shifts the subpath start, and later
                        // pairs become relative line-tos.
                        if (k > 0) {
                            path.rLineTo(dx, dy);
                        } else {
                            path.rMoveTo(dx, dy);
                            startX = currentX;
                            startY = currentY;
                        }
                        break;

                    case 113:
                        path.rQuadTo(params[k], params[k + 1], params[k + 2], params[k + 3]);
                        ctrlX = currentX + params[k];
                        ctrlY = currentY + params[k + 1];
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        break;

                    case 115:
                        float reflectCtrlDx = 0.0F;
                        float reflectCtrlDy = 0.0F;
                        // Relative reflection is the offset from the last control point to the
                        // current point: current (10,10) and control (6,8) give (4,2); with no
                        // cubic before it the offset stays (0,0).
                        if (mPrevCmd == 'c' || mPrevCmd == 's' || mPrevCmd == 'C' || mPrevCmd == 'S') {
                            reflectCtrlDx = currentX - ctrlX;
                            reflectCtrlDy = currentY - ctrlY;
                        }
                        path.rCubicTo(reflectCtrlDx, reflectCtrlDy, params[k], params[k + 1], params[k + 2], params[k + 3]);
                        ctrlX = currentX + params[k];
                        ctrlY = currentY + params[k + 1];
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        break;

                    case 116:
                        float reflectCtrlDxT = 0.0F;
                        float reflectCtrlDyT = 0.0F;
                        // The same relative reflection for quadratics, left at zero unless a
                        // quadratic command came before.
                        if (mPrevCmd == 'q' || mPrevCmd == 't' || mPrevCmd == 'Q' || mPrevCmd == 'T') {
                            reflectCtrlDxT = currentX - ctrlX;
                            reflectCtrlDyT = currentY - ctrlY;
                        }
                        path.rQuadTo(reflectCtrlDxT, reflectCtrlDyT, params[k], params[k + 1]);
                        ctrlX = currentX + reflectCtrlDxT;
                        ctrlY = currentY + reflectCtrlDyT;
                        currentX += params[k];
                        currentY += params[k + 1];
                        break;

                    case 118:
                        path.rLineTo(0.0F, params[k]);
                        currentY += params[k];
                        break;
                }
                // Updated after each repetition, so the second group of an S segment reflects the
                // control point of the first group.
                mPrevCmd = cmd;
            }
            // Written back so the next segment continues from where this one ended.
            mPrevX = currentX;
            mPrevY = currentY;
            mPrevCtrlX = ctrlX;
            mPrevCtrlY = ctrlY;
            mPrevStartX = startX;
            mPrevStartY = startY;
            mPrevCmd = segment.type;
        }
    }

    /**
     * Registers a ValueHooker built with a null value and the message tag + " = null" for the
     * named method under the novel-ad filter rule.
     */
    public static void hookNovelAdFilter(QuietQQliuModule module, Class<?> target, String methodName, int paramCount, String hookTag) {
        String hookMessage = hookTag + " = null";
        Method targetMethod = HookHelper.findMethod(module, AdRule.NOVEL_AD_FILTER, target, methodName, paramCount);
        ValueHooker replacement = new ValueHooker(module, AdRule.NOVEL_AD_FILTER, hookMessage, null);
        HookHelper.registerHook(module, AdRule.NOVEL_AD_FILTER, hookTag, targetMethod, replacement);
    }

    /**
     * Without a theme only the attribute set's own values are resolved; with one, theme references
     * are also filled, with no default style attribute or resource.
     */
    public static TypedArray obtainStyledAttrs(Resources res, Resources.Theme theme, AttributeSet attrs, int[] attrIds) {
        return theme == null ? res.obtainAttributes(attrs, attrIds) : theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
    }

    /**
     * Maps only the six listed codes; every other value, negatives included, falls back to SRC_IN,
     * the same mode as code 5.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
        }
        return PorterDuff.Mode.SRC_IN;
    }

    /**
     * Returns the JSON with banner cards removed, or null when the text is not a JSON object, has
     * no "cards" array, holds no banner, or any step throws; callers treat null as keeping the
     * original.
     */
    public static String removeBannerCards(String json) {
        try {

            JSONObject root = new JSONObject(json);
            JSONArray cards = root.optJSONArray("cards");
            if (cards == null) return null;
            JSONArray kept = new JSONArray();
            boolean changed = false;

            for (int index = 0; index < cards.length(); index++) {

                // Entries that are not objects are copied through untouched, so the array keeps
                // its other content.
                JSONObject card = cards.optJSONObject(index);
                if (card == null) {
                    kept.put(cards.get(index));
                    continue;
                }

                String uiType = card.optString("uiType", "");
                String cardKey = card.optString("cardKey", "");
                // A card counts as a banner when uiType is exactly "BANNER" or cardKey is exactly
                // "Banner", case-sensitive; three cards with the middle uiType "BANNER" leave two.
                if (!"BANNER".equals(uiType) && !"Banner".equals(cardKey)) {
                    kept.put(card);
                } else {
                    changed = true;
                }

            }

            // Returning null when nothing matched avoids reserializing JSON that would be
            // unchanged.
            if (!changed) return null;
            root.put("cards", kept);
            return root.toString();
        }
        catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Resolves a theme attribute to an interpolator: the fallback only when the attribute is not
     * set, null for a non-string value, and otherwise a resource, cubic-bezier(...) or path(...)
     * interpolator.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int attr, TimeInterpolator fallback) {
        TypedValue info = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, info, true)) return fallback;
        if (info.type != TypedValue.TYPE_STRING) {
            Logger.info("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }

        // A string value may be a reference to an interpolator file; anything not in one of the
        // two call forms is loaded through its resource id.
        String themeString = String.valueOf(info.string);
        if ((!isCallOf(themeString, "cubic-bezier")) && (!isCallOf(themeString, "path")))
            return AnimationUtils.loadInterpolator(context, info.resourceId);

        TimeInterpolator interpolator;

        if (isCallOf(themeString, "cubic-bezier")) {
            // Strips the "cubic-bezier(" prefix and the closing ")": "cubic-bezier(0.4,0,0.2,1)"
            // gives "0.4,0,0.2,1", four points, each of which must lie in 0..1.
            String[] points = themeString.substring("cubic-bezier".length() + 1, themeString.length() - 1).split(",");
            if (points.length != 4) {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + points.length);
            }
            interpolator = Interpolators.cubicBezier(parseControlPoint(points, 0), parseControlPoint(points, 1), parseControlPoint(points, 2), parseControlPoint(points, 3));
        }
        else if (isCallOf(themeString, "path")) {
            String pathData = themeString.substring("path".length() + 1, themeString.length() - 1);
            Path path = new Path();
            // The path text is split into segments and then replayed; a number parse error
            // surfaces as a RuntimeException from createParamFloatsFromSegment, and drawing errors
            // are wrapped with the path text.
            PathSegment[] segments = parsePathData(pathData);
            try {
                buildPath(segments, path);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error in parsing ".concat(pathData), e);
            }
            interpolator = Interpolators.fromPath(path);
        }
        else {
            Logger.info("Invalid motion easing type: ".concat(themeString));
            interpolator = null;
        }

        return interpolator;
    }

    /**
     * Resolves attr through the theme and returns attr itself when it resolves to a non-zero
     * resource id, otherwise defaultValue.
     */
    public static int resolveAttrOrDefault(Context context, int attr, int defaultValue) {
        TypedValue info = new TypedValue();
        // The boolean result is not used; an unresolved attribute leaves resourceId at 0, which
        // selects the default.
        context.getTheme().resolveAttribute(attr, info, true);
        return info.resourceId != 0 ? attr : defaultValue;
    }

    /**
     * Adds spacing so one line is desiredLineHeight pixels tall: font height 40 and desired 48 add
     * 8 px with multiplier 1.0. Negative heights throw, and an exact match leaves the current
     * spacing as it is.
     */
    public static void setLineHeight(TextView view, int desiredLineHeight) {
        if (desiredLineHeight < 0) {
            throw new IllegalArgumentException();
        }
        else {
            // getFontMetricsInt(null) gives the recommended line spacing in pixels for the paint's
            // current font and size.
            int actualFontHeight = view.getPaint().getFontMetricsInt(null);
            if (desiredLineHeight != actualFontHeight) {
                int extraSpace = desiredLineHeight - actualFontHeight;
                view.setLineSpacing(extraSpace, 1.0F);
            }
        }
    }

    /**
     * Returns the text after the last dot: "a.b.rmp.c" gives "c", a name with no dot comes back
     * whole, and a trailing dot gives "".
     */
    public static String lastSegmentOf(String string) {
        int index = string.lastIndexOf('.');
        return index < 0 ? string : string.substring(index + 1);
    }

    /**
     * Registers a LoggingHooker with the message tag + " skipped" and the byte argument 1 under
     * the novel-ad filter rule.
     */
    public static void hookNovelAdSkip(QuietQQliuModule module, Class<?> target, String methodName, int paramCount, String hookTag) {
        String hookMessage = hookTag + " skipped";
        Method targetMethod = HookHelper.findMethod(module, AdRule.NOVEL_AD_FILTER, target, methodName, paramCount);
        LoggingHooker replacement = new LoggingHooker(module, AdRule.NOVEL_AD_FILTER, hookMessage, (byte) 1);
        HookHelper.registerHook(module, AdRule.NOVEL_AD_FILTER, hookTag, targetMethod, replacement);
    }

    /**
     * The same skip pattern under the reward-ad rule.
     */
    public static void hookRewardAdSkip(QuietQQliuModule module, Class<?> target, String methodName, int paramCount, String hookTag) {
        String hookMessage = hookTag + " skipped";
        Method targetMethod = HookHelper.findMethod(module, AdRule.REWARD_AD_BLOCK, target, methodName, paramCount);
        LoggingHooker replacement = new LoggingHooker(module, AdRule.REWARD_AD_BLOCK, hookMessage, (byte) 1);
        HookHelper.registerHook(module, AdRule.REWARD_AD_BLOCK, hookTag, targetMethod, replacement);
    }

    /**
     * The same skip pattern under the splash-ad rule, used by the splash installers below with
     * short labels.
     */
    public static void hookSplashAdSkip(QuietQQliuModule module, Class<?> target, String methodName, int paramCount, String hookTag) {
        String hookMessage = hookTag + " skipped";
        Method targetMethod = HookHelper.findMethod(module, AdRule.SPLASH_AD_BLOCK, target, methodName, paramCount);
        LoggingHooker replacement = new LoggingHooker(module, AdRule.SPLASH_AD_BLOCK, hookMessage, (byte) 1);
        HookHelper.registerHook(module, AdRule.SPLASH_AD_BLOCK, hookTag, targetMethod, replacement);
    }

    /**
     * The lifecycle callbacks are empty here; subclasses override only what they need.
     */
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    /**
     * Scroll updates are ignored by default.
     */
    public void onScrollChanged(int scrollY) {}

    /**
     * Subclasses decide how a loaded typeface reaches their views; the styled variant also says
     * whether bold is synthesized.
     */
    public abstract void applyTypeface(Typeface typeface);

    public abstract void applyTypefaceStyled(Typeface typeface, boolean synthesizedBold);

    /**
     * Creates a new main-looper Handler on each call and posts a DelayedTask for this object and
     * action; the task runs on a later main-thread pass, even when called from the main thread.
     */
    public void postOnMainLooper(int action) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new DelayedTask(this, action);
        handler.post(runnable);
    }

    /**
     * A ResultFailure rethrows its stored throwable without a checked declaration; any other value
     * returns normally.
     */
    public static final void rethrowWrapped(Object invokeResult) {
        if (invokeResult instanceof ResultFailure) {
            throw sneakyThrow(((ResultFailure)invokeResult).throwable);
        }
    }

    /**
     * Registers a BooleanHooker built with false and the message tag + " blocked" under the
     * splash-ad rule.
     */
    public static void hookSplashAdBlock(QuietQQliuModule module, Class<?> target, String methodName, int paramCount, String hookTag) {
        String hookMessage = hookTag + " blocked";
        Method targetMethod = HookHelper.findMethod(module, AdRule.SPLASH_AD_BLOCK, target, methodName, paramCount);
        BooleanHooker replacement = new BooleanHooker(module, AdRule.SPLASH_AD_BLOCK, hookMessage, false);
        HookHelper.registerHook(module, AdRule.SPLASH_AD_BLOCK, hookTag, targetMethod, replacement);
    }

    // Walks the view tree and stops at the first view whose tag holder has entries
    public static final void scanViewTree(View childView) {
        // The source and iterator form a lazy sequence of views starting at childView; the step
        // chosen below is what drives the iterator.
        ViewTreeSource generator = new ViewTreeSource(childView, null);
        ViewIterator iterator = new ViewIterator();
        SequenceStep candidateStep;
        // A continuation-based source builds its own step; otherwise the step type depends on
        // whether the iterator carries a non-empty context.
        if (generator instanceof ContinuationBase) {
            candidateStep = ((ContinuationBase)generator).create(iterator, iterator);
        } else {
            StepContext context = iterator.context();
            candidateStep = context == EmptyStepContext.INSTANCE
                    ? new RestrictedStep(iterator, generator, iterator)
                    : new ContextualStep(iterator, context, generator, iterator);
        }
        iterator.nextStep = candidateStep;
        while (iterator.hasNext()) {
            View v = (View)iterator.next();
            // Each visited view without a holder gets a new TagHolder under this key, so the scan
            // leaves holders on every view it passes.
            TagHolder tagHolder = (TagHolder)v.getTag(2131231045);

            if (tagHolder == null) {
                tagHolder = new TagHolder();
                v.setTag(2131231045, tagHolder);
            }

            ArrayList items = tagHolder.items;
            int index = items.size() - 1;
            // The scan stops at the first view whose holder has at least one item, flushing the
            // logger; a tree with no such view is walked to the end.
            if (-1 < index) {
                items.get(index).getClass();
                Logger.flush();
                break;
            }
        }
    }

    /**
     * Throws a NullPointerException carrying errorMessage when input is null; otherwise does
     * nothing.
     */
    public static void requireNonNull(Object input, String errorMessage) {
        if (input == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * Returns 0 when granted, -1 when the permission is denied or no package is found for the uid,
     * and -2 when the permission is held but its app op is not allowed.
     */
    public static int checkPermissionAndOp(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, pid, uid);
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return -1;
        }

        // A permission with no app op is decided by the permission check alone.
        String op = PermissionUtils.permissionToOp(permission);
        if (op == null) {
            return 0;
        }

        if (packageName == null) {
            // Falls back to the first package registered for this uid.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return -1;
            }
            packageName = packages[0];
        }

        int returnCode;
        int currentUid = android.os.Process.myUid();
        String currentPackageName = context.getPackageName();

        // For this context's own package the op is checked for the Binder calling uid first and,
        // only if that passes, again for this uid with the own package name; any non-zero result
        // gives -2.
        if (currentUid == uid && Objects.equals(currentPackageName, packageName)) {

            AppOpsManager appOpsManager = AppOpsHelper.getAppOpsManager(context);
            returnCode = AppOpsHelper.checkOp(appOpsManager, op, Binder.getCallingUid(), packageName);
            if (returnCode == 0) {
                returnCode = AppOpsHelper.checkOp(appOpsManager, op, uid, AppOpsHelper.getOwnPackageName(context));
            }
        } else {
            // Other packages use a non-throwing op check through the AppOpsManager system service.
            returnCode = PermissionUtils.checkOpNoThrow(PermissionUtils.getSystemService(context, AppOpsManager.class), op, packageName);
        }

        if (returnCode != 0) {
            return -2;
        }

        return 0;
    }

    /**
     * Returns 0 unless both counts are non-zero and both views exist. With smoothScrollbarEnabled
     * false it counts inclusive positions: positions 3 and 7 give 5. Otherwise it gives the pixel
     * extent from start to end, capped at the total space.
     */
    public static int getVisibleSpan(ListAdapterLike adapter, OrientationHelper orientationHelper, View startView, View endView, LayoutManager lm, boolean smoothScrollbarEnabled) {
        if (lm.getItemCount() != 0
                && adapter.getItemCount() != 0
                && startView != null
                && endView != null) {
            if (!smoothScrollbarEnabled) {
                // Positions come from the views, so start and end may be in either order; abs
                // makes the order irrelevant.
                return Math.abs(LayoutManager.getPosition(startView) - LayoutManager.getPosition(endView)) + 1;
            }
            int wrappedSpan = orientationHelper.getDecoratedEnd(endView) - orientationHelper.getDecoratedStart(startView);
            // The decorated extent can exceed the layout's space when views overhang its edges:
            // 900 px of views in 800 px of space gives 800.
            return Math.min(orientationHelper.getTotalSpace(), wrappedSpan);
        }
        return 0;
    }

    /**
     * The offset is the number of items before the range, or with reverseLayout the number after
     * it: 20 items with a highest position of 12 give 7. With smoothScrollbarEnabled true it
     * becomes pixels: 300 px over positions 3..7 is 60 px per item, so an offset of 3 gives 180
     * px, plus start padding minus the start view's decorated start.
     */
    public static int getOffsetForRange(ListAdapterLike adapter, OrientationHelper orientationHelper, View startView, View endView, LayoutManager lm, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (lm.getItemCount() != 0
                && adapter.getItemCount() != 0
                && startView != null
                && endView != null) {
            // The min and max positions make the offset independent of which view comes first on
            // screen.
            int minPosition = Math.min(LayoutManager.getPosition(startView), LayoutManager.getPosition(endView));
            int maxPosition = Math.max(LayoutManager.getPosition(startView), LayoutManager.getPosition(endView));

            int offset;
            if (reverseLayout) {
                // With reverse layout the count is taken from the far end; max(0, ...) keeps a
                // position past the adapter's count from giving a negative offset.
                offset = Math.max(0, adapter.getItemCount() - maxPosition - 1);
            } else {
                offset = Math.max(0, minPosition);
            }

            if (!smoothScrollbarEnabled) {
                return offset;
            } else {
                float avgPixelsPerItem = (float)Math.abs(orientationHelper.getDecoratedEnd(endView) - orientationHelper.getDecoratedStart(startView)) / (Math.abs(LayoutManager.getPosition(startView) - LayoutManager.getPosition(endView)) + 1);
                // The second term adds the part of the start view scrolled past the padded edge:
                // padding 0 and a start view at -20 px add 20 px.
                float pixelOffsetOfStart = avgPixelsPerItem * (offset) + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startView));
                return Math.round(pixelOffsetOfStart);
            }
        }
        return 0;
    }

    /**
     * With smoothScrollbarEnabled false this is the item count. Otherwise it is the average item
     * extent times the count: 60 px times 20 items gives 1200.
     */
    public static int getItemSize(ListAdapterLike adapter, OrientationHelper orientationHelper, View startView, View endView, LayoutManager lm, boolean smoothScrollbarEnabled) {
        if (lm.getItemCount() != 0
                && adapter.getItemCount() != 0
                && startView != null
                && endView != null) {
            if (!smoothScrollbarEnabled) {
                return adapter.getItemCount();
            } else {
                // The division is done in float before multiplying by the count, and the cast
                // truncates, so 1199.6 becomes 1199.
                float range = (float)(orientationHelper.getDecoratedEnd(endView) - orientationHelper.getDecoratedStart(startView)) / (Math.abs(LayoutManager.getPosition(startView) - LayoutManager.getPosition(endView)) + 1) * adapter.getItemCount();
                return (int)range;
            }
        }
        return 0;
    }

    /**
     * Returns an array of exactly newSegmentLength floats: [1,2,3] with 2 gives [1,2], and with 5
     * gives [1,2,3,0,0]; a negative length throws.
     */
    public static float[] copyFloatArray(float[] floats, int newSegmentLength) {
        if (newSegmentLength < 0) {
            throw new IllegalArgumentException();
        }
        int originalLength = floats.length;
        if (originalLength < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copyLength = Math.min(newSegmentLength, originalLength);
        float[] newFloats = new float[newSegmentLength];
        System.arraycopy(floats, 0, newFloats, 0, copyLength);
        return newFloats;
    }

    // Splits SVG path data into command segments with their numeric parameters
    public static PathSegment[] parsePathData(String pathData) {
        // segmentEnd starts at 1 so the command letter at index 0 is never taken as the end of its
        // own segment.
        int segmentStart = 0, segmentEnd = 1;
        ArrayList<PathSegment> list = new ArrayList<>();

        // Trace of "M10,20L30,40Z": the first pass cuts at index 6, giving "M10,20", the second at
        // 12, giving "L30,40", and the loop ends with segmentStart at 12.
        while (segmentEnd < pathData.length()) {
            segmentEnd = getSegmentEnd(pathData, segmentEnd);
            String segment = pathData.substring(segmentStart, segmentEnd).trim();
            if (!segment.isEmpty()) {
                // Close commands carry no numbers, so their parameter array is left empty instead
                // of being parsed.
                float[] segmentNums = (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z')
                        ? createParamFloatsFromSegment(segment)
                        : new float[0];
                list.add(new PathSegment(segment.charAt(0), segmentNums));
            }
            // The next segment begins at the letter just found, and the search resumes one past
            // it.
            segmentStart = segmentEnd;
            segmentEnd++;
        }

        // A lone trailing letter such as the final 'Z' is never cut by the loop, so it is added
        // here; an empty string adds nothing.
        if ((segmentEnd - segmentStart) == 1 && segmentStart < pathData.length()) {
            list.add(new PathSegment(pathData.charAt(segmentStart), new float[0]));
        }

        return list.toArray(new PathSegment[0]);
    }

    // Advances to the next command letter; 'e'/'E' belong to exponents
    private static int getSegmentEnd(String pathData, int segmentEnd) {
        while (segmentEnd < pathData.length()) {
            char currentChar = pathData.charAt(segmentEnd);
            // Each product is zero or negative only between its bounds, so the test accepts
            // 'A'..'Z' and 'a'..'z'; 'e' and 'E' are excluded because they mark exponents inside
            // numbers.
            if ((((currentChar - 90) * (currentChar - 65) <= 0) || (((currentChar - 122) * (currentChar - 97) <= 0)))
                    && currentChar != 'e' && currentChar != 'E') {
                break;
            }
            segmentEnd++;
        }
        return segmentEnd;
    }

    /**
     * Reads the numbers after the command letter at index 0: "l-1-2.5e-3" gives [-1, -0.0025].
     */
    private static float[] createParamFloatsFromSegment(String segment) {
        try {
            // The segment length bounds how many numbers it can hold, so this array is large
            // enough; it is trimmed to count at the end.
            float[] results = new float[segment.length()];
            int count = 0;
            int startPosition = 1;
            while (startPosition < segment.length()) {
                boolean isExponent = false;
                boolean shouldSplit = false;
                boolean containsDecimal = false;
                // the splitting character also starts the next number
                boolean isNegativeSign = false;
                int endPosition;
                for (endPosition = startPosition; endPosition < segment.length(); ++endPosition) {
                    char currentChar = segment.charAt(endPosition);
                    if (currentChar != ' ') {
                        // A letter 'e' or 'E' marks an exponent, so a '-' right after it stays
                        // part of the same number.
                        if (currentChar != 'E' && currentChar != 'e') {
                            switch (currentChar) {
                                case ',':
                                    isExponent = false;
                                    shouldSplit = true;
                                    break;

                                case '-':
                                    // A '-' that is neither the first character nor after an
                                    // exponent ends the current number and begins the next, so
                                    // "1-2" gives 1 and -2.
                                    if (endPosition != startPosition && !isExponent) {
                                        isExponent = false;
                                        shouldSplit = true;
                                        isNegativeSign = true;
                                        break;
                                    }
                                    isExponent = false;
                                    break;

                                case '.':
                                    // A second '.' starts a new number: "0.5.5" gives 0.5 and 0.5.
                                    if (!containsDecimal) {
                                        isExponent = false;
                                        containsDecimal = true;
                                        break;
                                    }
                                    isExponent = false;
                                    shouldSplit = true;
                                    isNegativeSign = true;
                                    break;

                                default:
                                    isExponent = false;
                            }
                        }
                        else {
                            isExponent = true;
                        }
                    }
                    else {
                        // A space ends the number and is stepped over like a comma.
                        isExponent = false;
                        shouldSplit = true;
                    }
                    if (shouldSplit) {
                        break;
                    }
                }
                // Two separators in a row give an empty range, which is skipped rather than
                // parsed.
                if (startPosition < endPosition) {
                    results[count++] = Float.parseFloat(segment.substring(startPosition, endPosition));
                }
                // A '-' or '.' that split the numbers belongs to the next one, so scanning
                // restarts on it; a comma or space is stepped over.
                startPosition = isNegativeSign ? endPosition : endPosition + 1;
            }
            return copyFloatArray(results, count);
        }
        catch (NumberFormatException e) {
            // A malformed number is reported together with the whole segment text.
            throw new RuntimeException("error in parsing \"" + segment + "\"", e);
        }
    }

    // Drops "AD" sections and "AD" rows from search result sections
    public static ArrayList<Object> filterSearchAds(QuietQQliuModule module, List<?> sections) {
        // Builds a new list of sections and leaves the input untouched; null sections are dropped.
        ArrayList<Object> kept = new ArrayList<>(sections.size());
        StringBuilder summary = new StringBuilder();
        int adSections = 0;
        int adRows = 0;
        for (Object next : sections) {
            if (next == null) {
                continue;
            }

            String tabTag = null;
            List<?> rows = null;
            Object value = null;
            try {
                // The tab tag and the row list come from the zero-argument methods b() and a(),
                // found by reflection; any failure leaves them null.
                value = next.getClass().getMethod("b").invoke(next);
                if (value != null) {
                    tabTag = String.valueOf(value);
                }
            }
            catch (Throwable ignored) {
            }

            try {
                value = next.getClass().getMethod("a").invoke(next);

                if (value instanceof List<?>) {
                    rows = (List<?>)value;
                }

            }
            catch (Throwable ignored) {
            }

            // The summary records every non-null section as tag=rowCount before any filtering,
            // with "?" for an unknown tag.
            if (summary.length() > 0) summary.append(", ");
            summary.append(tabTag == null ? "?" : tabTag).append('=').append(rows == null ? 0 : rows.size());

            // A section tagged "AD" is dropped whole; its rows are counted, and each row's text
            // from e().a() is logged, cut to 160 characters.
            if ("AD".equals(tabTag)) {
                adSections++;
                adRows += rows == null ? 0 : rows.size();
                if (rows == null) {
                    continue;
                }
                for (Object row : rows) {
                    String adText = null;
                    try {
                        value = row.getClass().getMethod("e").invoke(row);
                        if (value != null) {
                            value = value.getClass().getMethod("a").invoke(value);
                            if (value instanceof String) adText = (String)value;
                            if (adText != null && adText.length() > 160) adText = adText.substring(0, 160);
                        }
                    }
                    catch (Throwable ignored) {
                    }
                    if (adText != null && adText.length() > 0) module.log(Log.INFO, "QuietQQliu", "AD-15 ad row payload " + adText);
                }
                continue;
            }
            // Sections with no rows are kept as they are.
            if (rows == null || rows.isEmpty()) {
                kept.add(next);
                continue;
            }

            List<Object> survivors = null;
            // Rows are checked by their field b; the survivor list is created only at the first
            // "AD" row, seeded with the rows before it, so a section with no ad rows is never
            // copied.
            for (Object row : rows) {
                String rowTag = null;
                if (row != null) {
                    try {
                        value = row.getClass().getField("b").get(row);
                        if (value != null) rowTag = String.valueOf(value);
                    }
                    catch (Throwable ignored) {
                    }
                    if ("AD".equals(rowTag)) {
                        // Null rows are never tagged and are kept once a survivor list exists.
                        if (survivors == null) survivors = new ArrayList<>(rows.subList(0, rows.indexOf(row)));
                        adRows++;
                        continue;
                    }
                }
                if (survivors != null) survivors.add(row);
            }

            // No ad rows were found, so the original section is kept.
            if (survivors == null) {
                kept.add(next);
                continue;
            }

            // Every row was an ad, so the section is dropped.
            if (survivors.isEmpty()) {
                continue;
            }

            // Rebuild the section with the remaining rows
            Object replacement = null;
            try {
                // b() is read again because value was overwritten by the row reads above.
                value = next.getClass().getMethod("b").invoke(next);
                Object sectionExtra = null;
                try {
                    sectionExtra = next.getClass().getField("c").get(next);
                }
                catch (Throwable ignored) {
                }
                // The section is rebuilt through the first public three-argument constructor whose
                // first parameter is an enum, passing the tag value, the survivors and field c.
                for (Constructor<?> ctor : next.getClass().getConstructors()) {
                    Class<?>[] params = ctor.getParameterTypes();
                    if (params.length == 3 && params[0].isEnum()) {
                        replacement = ctor.newInstance(value, survivors, sectionExtra);
                        break;
                    }
                }
            }
            catch (Throwable ignored) {
            }

            // If no constructor fits or construction throws, the original section, still holding
            // its ad rows, is kept.
            if (replacement != null) {
                next = replacement;
            }

            kept.add(next);
        }

        long now = SystemClock.elapsedRealtime();
        // Limits the summary log to one line per 2000 ms of elapsed realtime across all calls.
        if (now - lastLogTime >= 2000L) {
            lastLogTime = now;
            module.log(Log.INFO, "QuietQQliu", "AD-15 search sections [" + summary + "]");
        }

        // A hit is logged under the search-ad rule only when something was removed, giving the
        // section and row counts and the summary.
        if (adSections > 0 || adRows > 0) {
            String log = "\u79fb\u9664\u641c\u7d22\u5e7f\u544a section=" + adSections + " row=" + adRows + " [" + summary + "]";
            HookHelper.logHit(module, AdRule.SEARCH_AD_BLOCK, log);
        }

        return kept;
    }

    /**
     * Parses one Bézier control value; values outside 0..1 inclusive throw, and non-numeric text
     * throws NumberFormatException.
     */
    public static float parseControlPoint(String[] points, int index) {
        float point = Float.parseFloat(points[index]);
        if (point < 0.0f || point > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + point);
        }
        return point;
    }

    /**
     * Returns a ComplexColor for an XML attribute: a plain color for a color int, an inflated
     * resource otherwise, and a color of 0 when the attribute is absent or inflation fails.
     */
    public static ComplexColor loadComplexColor(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String attrName, int index) {
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            TypedValue value = new TypedValue();
            typedArray.getValue(index, value);
            // The color-int types cover the hex color forms, so no resource needs to be inflated.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ComplexColor(null, null, value.data);
            }
            Resources resources = typedArray.getResources();
            // Any other value is treated as a resource reference; inflation errors are logged and
            // fall through to the empty color.
            int resourceId = typedArray.getResourceId(index, 0);
            ComplexColor complexColor = null;
            try {
                complexColor = ComplexColor.inflate(resources, resourceId, theme);
            }
            catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColor(null, null, 0);
    }

    /**
     * Returns the activity's own parent intent when it has one; otherwise builds one from the
     * manifest parent name, or returns null when no parent is declared.
     */
    public static Intent getNavParentIntent(ActivityLike activityLike) {

        final Intent parentIntent = activityLike.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        }

        String parentActivity;
        try {
            parentActivity = getParentActivityName(activityLike, activityLike.getComponentName());
        }
        catch (PackageManager.NameNotFoundException e) {
            // The activity's own component must be known to the package manager, so a lookup
            // failure is treated as a bad argument.
            throw new IllegalArgumentException(e);
        }

        if (parentActivity == null) {
            return null;
        }

        // The parent name is resolved within the activity's own package.
        final ComponentName target = new ComponentName(activityLike, parentActivity);
        try {
            // A parent that has its own parent gets a plain component intent; a root parent gets a
            // main-activity intent from makeMainActivity.
            return getParentActivityName(activityLike, target) == null
                    ? Intent.makeMainActivity(target)
                    : new Intent().setComponent(target);
        }
        catch (PackageManager.NameNotFoundException e) {
            // A parent name that does not resolve is logged and yields null rather than an
            // exception.
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest");
            return null;
        }

    }

    /**
     * Builds the same intent as getNavParentIntent for any component, using that component's
     * package and passing lookup failures to the caller.
     */
    public static Intent getParentIntent(ActivityLike activityLike, ComponentName componentName) throws PackageManager.NameNotFoundException {

        String parentActivity = getParentActivityName(activityLike, componentName);
        if (parentActivity == null) {
            return null;
        }

        ComponentName target = new ComponentName(componentName.getPackageName(), parentActivity);
        return getParentActivityName(activityLike, target) == null
                ? Intent.makeMainActivity(target)
                : new Intent().setComponent(target);

    }

    /**
     * Reads the parent name from the activity's manifest entry, falling back to the
     * PARENT_ACTIVITY meta-data; returns null when neither is set.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {

        // The flags include disabled components and both direct-boot states, so the lookup finds
        // the activity whatever its state.
        int flags = PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS
                | PackageManager.MATCH_DIRECT_BOOT_AWARE | PackageManager.MATCH_DIRECT_BOOT_UNAWARE
                | PackageManager.MATCH_DIRECT_BOOT_AUTO;
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, flags);
        String parentActivityName = activityInfo.parentActivityName;

        if (parentActivityName != null) {
            return parentActivityName;
        } else {
            BaseBundle metaData = activityInfo.metaData;
            if (metaData == null) {
                return null;
            }

            parentActivityName = metaData.getString("android.support.PARENT_ACTIVITY");
            if (parentActivityName == null) {
                return null;
            }

            // A name starting with '.' is relative and gets the context's package as a prefix:
            // package "p" and ".Settings" give "p.Settings".
            return parentActivityName.charAt(0) == '.' ? context.getPackageName() + parentActivityName : parentActivityName;
        }

    }

    /**
     * True when the parser's current tag has the attribute in the Android namespace.
     */
    public static boolean hasAndroidAttr(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    /**
     * Only a view that is visible, attached, at least 500 px wide and 120..450 px tall qualifies,
     * inside a ViewGroup parent at least 500 px wide, at most 500 px tall, with two or more
     * children.
     */
    public static void hideBannerAd(QuietQQliuModule module, View bannerView) {
        if (bannerView.getVisibility() == View.VISIBLE && bannerView.getParent() != null) {
            int bannerWidth = bannerView.getWidth();
            int bannerHeight = bannerView.getHeight();

            if (!(bannerWidth < 500) && !(bannerHeight < 120) && !(bannerHeight > 450)) {
                if (bannerView.getParent() instanceof ViewGroup) {
                    ViewGroup parentLayout = (ViewGroup)bannerView.getParent();
                    if (!(parentLayout.getWidth() < 500) && !(parentLayout.getHeight() > 500) && parentLayout.getChildCount() >= 2) {
                        View firstChild = parentLayout.getChildAt(0);
                        // The first child must be at least 120 px tall and shorter than the
                        // parent, e.g. a 480 px parent with a 200 px first child; the task then
                        // goes to the parent's queue instead of running during this call.
                        if (firstChild != null && firstChild.getHeight() >= 120 && parentLayout.getHeight() > firstChild.getHeight()) {
                            parentLayout.post(new TaggedTask(parentLayout, module, (byte) 2));
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers a splash skip hook on each of ten methods of the splash class, matched by name and
     * parameter count; a class that is not found ends the call with no hooks.
     */
    public static void hookSplashAmsAdk(QuietQQliuModule module, ClassLoader classLoader) {
        Class<?> adkClass = HookHelper.loadOptionalClass(module, AdRule.SPLASH_AD_BLOCK, classLoader, "com.tencent.mtt.boot.browser.splash.ams.AmsSplashAdkImpl");
        if (adkClass == null) {
            return;
        }

        hookSplashAdSkip(module, adkClass, "H", 7, "AmsSplashAdkImpl#H(init)");
        hookSplashAdSkip(module, adkClass, "I", 4, "AmsSplashAdkImpl#I(init)");
        hookSplashAdSkip(module, adkClass, "P", 6, "AmsSplashAdkImpl#P(preload)");
        hookSplashAdSkip(module, adkClass, "c", 6, "AmsSplashAdkImpl#c(init)");
        hookSplashAdSkip(module, adkClass, "b", 2, "AmsSplashAdkImpl#b(show)");
        hookSplashAdSkip(module, adkClass, "d", 1, "AmsSplashAdkImpl#d(fetch)");
        hookSplashAdSkip(module, adkClass, "u", 2, "AmsSplashAdkImpl#u(loadParams)");
        hookSplashAdSkip(module, adkClass, "v", 3, "AmsSplashAdkImpl#v(loadParams)");
        hookSplashAdSkip(module, adkClass, "O", 0, "AmsSplashAdkImpl#O(preload)");
        hookSplashAdSkip(module, adkClass, "Q", 3, "AmsSplashAdkImpl#Q(request)");

    }

    /**
     * Registers false-returning hooks on seven decision methods and a skip hook on method i with
     * three parameters, all under the splash rule.
     */
    public static void hookSplashDecider(QuietQQliuModule module, ClassLoader classLoader) {

        // Uses loadClass where the other installers use loadOptionalClass; a null result still
        // ends the call.
        Class<?> deciderClass = HookHelper.loadClass(module, AdRule.SPLASH_AD_BLOCK, classLoader, "com.tencent.mtt.boot.browser.splash.v2.ams.a");
        if (deciderClass == null) {
            return;
        }

        hookSplashAdBlock(module, deciderClass, "z", 2, "AMS \u51b3\u7b56 z");
        hookSplashAdBlock(module, deciderClass, "y", 3, "AMS \u51b3\u7b56 y");
        hookSplashAdBlock(module, deciderClass, "w", 2, "AMS \u51b3\u7b56 w");
        hookSplashAdBlock(module, deciderClass, "v", 3, "AMS \u51b3\u7b56 v");
        hookSplashAdBlock(module, deciderClass, "I", 2, "AMS \u51b3\u7b56 I");
        hookSplashAdBlock(module, deciderClass, "J", 3, "AMS \u51b3\u7b56 J");
        hookSplashAdBlock(module, deciderClass, "f", 1, "AMS \u51b3\u7b56 f");

        // The material-loading method is skipped rather than blocked, under its own label.
        Method materialMethod = HookHelper.findMethod(module, AdRule.SPLASH_AD_BLOCK, deciderClass, "i", 3);
        LoggingHooker callback = new LoggingHooker(module, AdRule.SPLASH_AD_BLOCK, "AMS \u7d20\u6750\u52a0\u8f7d\u8df3\u8fc7", (byte) 1);
        HookHelper.registerHook(module, AdRule.SPLASH_AD_BLOCK, "AmsSplashDecider#i", materialMethod, callback);

    }

    /**
     * Installs the preload filter only when both the class and its two-parameter method i are
     * found.
     */
    public static void hookHippyPreload(QuietQQliuModule module, ClassLoader classLoader) {
        Class<?> hippyClass = HookHelper.loadOptionalClass(module, AdRule.HIPPY_PRELOAD_FILTER, classLoader, "com.tencent.mtt.businesscenter.hippy.a");
        if (hippyClass == null) {
            return;
        }

        Method hippyMethod = HookHelper.findMethod(module, AdRule.HIPPY_PRELOAD_FILTER, hippyClass, "i", 2);
        if (hippyMethod == null) {
            return;
        }

        try {
            // The map class comes from the target's class loader so that its getString and
            // pushString methods can be invoked on the host's own objects from inside the hook.
            Class<?> hippyMapClass = classLoader.loadClass("com.tencent.mtt.hippy.common.HippyMap");
            Method getStringMethod = hippyMapClass.getMethod("getString", String.class);
            Method pushStringMethod = hippyMapClass.getMethod("pushString", String.class, String.class);
            LoggingHooker callback = new LoggingHooker(getStringMethod, pushStringMethod, module);
            HookHelper.registerHook(module, AdRule.HIPPY_PRELOAD_FILTER, "PreloadHelper#i(filter banner)", hippyMethod, callback);
        }
        catch (Throwable ex) {
            // Any failure while loading or reflecting is logged and leaves the filter uninstalled.
            module.log(Log.ERROR, "QuietQQliu", "AD-14 install preload filter failed", ex);
        }

    }

    public static void hookSplashRmp(QuietQQliuModule module, ClassLoader classLoader) {
        // Each class name is tried on its own; a missing one is skipped without stopping the
        // other.
        String[] rmpChains = new String[] {
                "com.tencent.mtt.boot.browser.splash.v2.rmp.c",
                "com.tencent.mtt.boot.browser.splash.v2.rmp.h"
        };

        for (int index = 0; index < rmpChains.length; index++) {

            String className = rmpChains[index];
            Class<?> rmpClass = HookHelper.loadOptionalClass(module, AdRule.SPLASH_AD_BLOCK, classLoader, className);

            if (rmpClass == null) {
                continue;
            }

            // Labels use the simple name, giving entries such as "c#w" and "h#g".
            hookSplashAdBlock(module, rmpClass, "w", 2, lastSegmentOf(className) + "#w");
            hookSplashAdBlock(module, rmpClass, "z", 2, lastSegmentOf(className) + "#z");
            hookSplashAdSkip(module, rmpClass, "g", 0, lastSegmentOf(className) + "#g");
            hookSplashAdSkip(module, rmpClass, "Q", 0, lastSegmentOf(className) + "#Q");

        }

    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged while
        // callers see an unchecked type; the method never returns normally.
        throw (T) thrown;
    }

}
