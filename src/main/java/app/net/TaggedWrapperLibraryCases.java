// Library code that R8 merged into app.net.TaggedWrapper: AppCompat, Material, ads, measurement,
// Lottie, UMP and AppSet internals under their obfuscated names. Nothing in the app creates these
// kinds; they are kept here verbatim and left out of the build (pom.xml, README).
package app.net;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.g4_2;
import androidx.appcompat.widget.m3_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b6.a0_2;
import b6.p0_2;
import b6.s0_2;
import b6.z_2;

import app.ads2.e_2;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.fh;
import com.google.android.gms.internal.ads.gv;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.m8_2;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.tu;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.zg;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.e6_2;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.o5_2;
import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import e4.k_2;

import f6.h_2;
import f6.l1_2;

import app.tasks.u0_2;

import h0.p_2;

import ia.j_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import l.m_2;
import l.o_2;

import p0.d2_2;
import p0.f2_2;
import p0.k1_2;
import p0.w_2;
import p0.x0_2;

import r2.l_2;
import r2.u_2;

import s4.g_2;

import app.appset.i_2;

import app.ads.client.r_2;

final class TaggedWrapperLibraryCases {

/**
 * Which members are usable depends on the constructor: kind 27 wraps a q5_2 writer, kind 28 an
 * EnumMap of levels, and kind 9 a ByteBuffer. The other methods cast target to whatever their
 * interface expects, so calling one on the wrong instance fails with ClassCastException.
 */
public final class TaggedWrapper implements g.c_2, g4_2, m_2, w_2, p_2, m3_2, d3.b_2, d3.c_2, d3.a_2, MediaViewListener, PAGNativeAdInteractionListener, k4.b_2, m8_2, o5.b_2, Continuation, UserMessagingPlatform.OnConsentFormLoadSuccessListener, p0_2 {

    /**
     * Non-word characters are stripped from the key, e.g. "a/b-c" becomes "lottie_cache_abc". Keys
     * that differ only in such characters therefore share a file name. With an extension string of
     * ".json", a temporary name ends in ".temp.json".
     */
    public static String buildCacheFileName(String cacheKey, p3.b_2 extension, boolean temporary) {
        StringBuilder sb = new StringBuilder("lottie_cache_");
        sb.append(cacheKey.replaceAll("\\W+", ""));
        String str = extension.b;
        if (temporary) {
            str = ".temp" + str;
        }
        sb.append(str);
        return sb.toString();
    }

    public static void loadBanner(final Context context, final g_2 request, final j_2 listener) {

        final s4.b_2 adFormat = s4.b_2.BANNER;
        fh.a(context);
        // Loading moves to a background executor only when both flags are true; otherwise the
        // loader is built and started on the calling thread.
        if (((Boolean) hi.j.m()).booleanValue() && ((Boolean) r_2.d.c.a(fh.M9)).booleanValue()) {
            tu.b.execute(new k1_2(context, adFormat, request, null, listener, 2, 0));
            return;
        }
        wq loader = new wq(context, adFormat, request.a, null, 0);
        loader.s(listener);
    }

    /** Parses the form written by {@link #toString()}: a leading '1' followed by one code per type. */
    public static TaggedWrapper fromString(String value) {
        EnumMap levels = new EnumMap(l1_2.class);
        // Input without the leading '1', or shorter than the number of types, yields an empty map
        // in which every type reads as UNSET.
        if (value.length() >= l1_2.values().length && value.charAt(0) == '1') {
            l1_2[] types = l1_2.values();
            int typeCount = types.length;
            int position = 1;
            for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
                l1_2 type = types[typeIndex];
                int nextPosition = position + 1;
                char code = value.charAt(position);
                h_2[] candidates = h_2.values();
                int candidateCount = candidates.length;
                // A code that matches no h_2 value is stored as UNSET, not rejected.
                h_2 level = h_2.UNSET;
                for (int candidateIndex = 0; candidateIndex < candidateCount; candidateIndex++) {
                    if (candidates[candidateIndex].b == code) {
                        level = candidates[candidateIndex];
                        break;
                    }
                }
                levels.put(type, level);
                position = nextPosition;
            }
            return new TaggedWrapper(levels);
        }
        return new TaggedWrapper();
    }

    public void writeInt64(int fieldNumber, long value) {
        ((q5_2) this.target).c0(fieldNumber, value);
    }

    public void writeGroup(int fieldNumber, o7_2 schema, Object obj) {
        q5_2 writer = (q5_2) this.target;
        c7_2 message = (c7_2) obj;
        // Length-prefixed form: the tag is written first, then the size the schema computes, then
        // the body. The size must be known before any body bytes are written.
        writer.f0(fieldNumber, 2);
        writer.g0(((g5_2) message).a(schema));
        schema.g(message, writer.i);
    }

    public void writeFixed64(int fieldNumber, long value) {
        ((q5_2) this.target).W(fieldNumber, value);
    }

    public void writeFixed32(int fieldNumber, int value) {
        ((q5_2) this.target).Z(fieldNumber, value);
    }

    // Zigzag encoding keeps small negative values short.
    public void writeSInt64(int fieldNumber, long value) {
        // Worked values: 0 -> 0, -1 -> 1, 1 -> 2, -2 -> 3. The arithmetic shift by 63 gives all
        // ones for negatives and zero otherwise.
        long shifted = (long) (value << 1);
        ((q5_2) this.target).c0(fieldNumber, shifted ^ (value >> 63));
    }

    public void writeSInt32(int fieldNumber, int value) {
        q5_2 writer = (q5_2) this.target;
        // Same zigzag mapping in 32 bits, e.g. -3: (-6) ^ (-1) = 5.
        writer.h0(fieldNumber, value >> 31 ^ (value << 1));
    }

    @Override
    public f2_2 c(View v, f2_2 insets) {
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Unchanged insets return early, which avoids a layout pass.
        if (!Objects.equals(coordinatorLayout.p, insets)) {
            coordinatorLayout.p = insets;
            // The view skips drawing only when e() is not positive and there is no background.
            boolean flag = insets.e() > 0;
            coordinatorLayout.q = flag;
            boolean willNotDraw = false;
            if (!flag) {
                if (coordinatorLayout.getBackground() == null) {
                    willNotDraw = true;
                }
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            d2_2 insetsImpl = insets.a;
            if (!insetsImpl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    WeakHashMap weakHashMap = x0_2.a;
                    if (childAt.getFitsSystemWindows() && ((b0.d_2) childAt.getLayoutParams()).a != null && insetsImpl.m()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    public File getNetworkCacheDir() {
        zg cache = (zg) this.target;
        cache.getClass();
        File file = new File(cache.b.getCacheDir(), "lottie_network_cache");
        // A plain file with the directory's name is removed so that mkdirs can create the
        // directory.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public void f(o_2 menu) {
        m_2 callback;
        if ((callback = ((ActionMenuView) this.target).x) != null) {
            callback.f(menu);
        }
    }


    @Override
    public Object get() {
        final q4.a_2 clock = (q4.a_2) ((ga.a_2) this.target).get();
        l_2 configBuilder = new l_2(7, 0);
        f4.d_2 defaultPriority = f4.d_2.DEFAULT;
        u_2 defaultBuilder = new u_2(9);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags != null) {
            defaultBuilder.f = defaultFlags;
            defaultBuilder.c = Long.valueOf(30000).longValue();
            defaultBuilder.d = Long.valueOf(86400000).longValue();
            n4.b_2 defaultConfig = defaultBuilder.k();
            Map defaultConfigs = (Map) configBuilder.d;
            defaultConfigs.put(defaultPriority, defaultConfig);
            f4.d_2 highestPriority = f4.d_2.HIGHEST;
            u_2 highestBuilder = new u_2(9);
            Set highestFlags = Collections.emptySet();
            if (highestFlags != null) {
                highestBuilder.f = highestFlags;
                highestBuilder.c = Long.valueOf(1000).longValue();
                highestBuilder.d = Long.valueOf(86400000).longValue();
                n4.b_2 highestConfig = highestBuilder.k();
                Map highestConfigs = (Map) configBuilder.d;
                highestConfigs.put(highestPriority, highestConfig);
                f4.d_2 veryLowPriority = f4.d_2.VERY_LOW;
                u_2 veryLowBuilder = new u_2(9);
                Set veryLowFlags = Collections.emptySet();
                if (veryLowFlags != null) {
                    veryLowBuilder.f = veryLowFlags;
                    veryLowBuilder.c = Long.valueOf(86400000).longValue();
                    veryLowBuilder.d = Long.valueOf(86400000).longValue();
                    // VERY_LOW replaces its empty flags with DEVICE_IDLE before it is built.
                    Set idleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(new n4.d_2[]{n4.d_2.DEVICE_IDLE})));
                    if (idleFlags != null) {
                        veryLowBuilder.f = idleFlags;
                        n4.b_2 veryLowConfig = veryLowBuilder.k();
                        Map veryLowConfigs = (Map) configBuilder.d;
                        veryLowConfigs.put(veryLowPriority, veryLowConfig);
                        // The clock is stored before the null check, so the builder keeps a null
                        // clock when the check throws.
                        configBuilder.c = clock;
                        if (clock == null) {
                            throw new NullPointerException("missing required property: clock");
                        }
                        // Every f4.d_2 priority needs an entry; adding a priority without
                        // configuring it here makes this throw IllegalStateException.
                        if (((Map) configBuilder.d).keySet().size() >= f4.d_2.values().length) {
                            Map priorityConfigs = (Map) configBuilder.d;
                            HashMap freshConfigs = new HashMap();
                            // The builder gets a fresh map, so later puts cannot change the map
                            // handed to the built object.
                            configBuilder.d = freshConfigs;
                            return new n4.a_2((q4.a_2) configBuilder.c, priorityConfigs);
                        }
                        throw new IllegalStateException("Not all priorities have been configured");
                    }
                    throw new NullPointerException("Null flags");
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }

    @Override
    public boolean h(o_2 menu, MenuItem item) {
        boolean handled;
        androidx.appcompat.widget.p_2 listener = ((ActionMenuView) this.target).C;
        if (listener != null) {
            x7.c_2 toolbarListener = (x7.c_2) listener;
            Iterator iterator = ((Toolbar) toolbarListener.c).I.b.iterator();
            if (iterator.hasNext()) {
                az.v(iterator.next());
                throw null;
            }
            g4_2 menuListener = ((Toolbar) toolbarListener.c).K;
            // Returns false when the toolbar has no menu listener.
            handled = (menuListener != null ? ((u0_2) ((TaggedWrapper) menuListener).target).b.onMenuItemSelected(0, item) : false);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public Object i_4() {
        z_2 value = a0_2.b;
        v3.a_2.B(value);
        return new s0_2(value);
    }

    @Override
    public int j(Object font) {
        return ((g0.g_2) font).b;
    }


    @Override
    public boolean n(Object font) {
        return ((g0.g_2) font).c;
    }


    @Override
    public void onAdClicked() {
        k_2 adMapper = (k_2) this.target;
        if (adMapper.x != null) {
            adMapper.x.i();
        }
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdShowed() {
        k_2 adMapper = (k_2) this.target;
        if (adMapper.x != null) {
            adMapper.x.h();
        }
    }

    @Override
    public void onComplete(MediaView mediaView) {
        e_2 adMapper = (e_2) this.target;
        if (adMapper.u != null) {
            adMapper.u.b();
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        ((AtomicReference) this.target).set(consentForm);
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {
    }

    public File saveToCache(String cacheKey, InputStream stream, p3.b_2 extension) throws IOException {
        // The data is written under the temporary name, and that file is what is returned.
        String fileName = buildCacheFileName(cacheKey, extension, true);
        File file1 = new File(getNetworkCacheDir(), fileName);

        try {
            FileOutputStream output = new FileOutputStream(file1);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
                return file1;
            } finally {
                output.close();
            }
        } finally {
            // The input stream is closed in every case, including when the output file cannot be
            // opened.
            stream.close();
        }
    }

    public void skipBytes(int count) {
        Object buffer = this.target;
        // Goes through Buffer.position(int) rather than the ByteBuffer override.
        ((Buffer) (ByteBuffer) buffer).position(((ByteBuffer) buffer).position() + count);
    }

    public void writeFloat(float value, int fieldNumber) {
        q5_2 writer = (q5_2) this.target;
        writer.getClass();
        // Raw bits keep NaN payloads exactly as they are, written as a fixed 32-bit value.
        writer.Z(fieldNumber, Float.floatToRawIntBits(value));
    }

    public void writeDouble(int fieldNumber, double value) {
        q5_2 writer = (q5_2) this.target;
        writer.getClass();
        writer.W(fieldNumber, Double.doubleToRawLongBits(value));
    }

    @Override
    public Object then(Task task) {

        i_2 appSetIdManager = (i_2) this.target;

        // Successful and cancelled tasks pass through unchanged. Only n5.d_2 failures with the
        // listed status codes are retried or replaced, and any other failure is returned as is.
        if (!task.isSuccessful() && !task.isCanceled()) {
            Exception exception = task.getException();
            if (exception instanceof n5.d_2) {
                int statusCode = ((n5.d_2) exception).b.b;
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    // These codes trigger exactly one fresh request, whose task replaces the
                    // failed one.
                    task = appSetIdManager.b.getAppSetIdInfo();
                } else if (statusCode == 43000) {
                    task = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                } else if (statusCode == 15) {
                    task = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }

        return task;
    }

    public void writeInt32Field(int fieldNumber, int value) {
        ((q5_2) this.target).b0(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, o5_2 value) {
        q5_2 writer = (q5_2) this.target;
        writer.f0(fieldNumber, 2);
        writer.J(value);
    }

    public void writeMessage(int fieldNumber, o7_2 schema, Object obj) {
        q5_2 writer = (q5_2) this.target;
        c7_2 message = (c7_2) obj;
        // Group form: the body sits between start and end markers carrying the same field number,
        // so no size is computed up front.
        writer.f0(fieldNumber, 3);
        schema.g(message, writer.i);
        writer.f0(fieldNumber, 4);
    }

    public void writeBool(int fieldNumber, boolean value) {
        q5_2 writer = (q5_2) this.target;
        writer.f0(fieldNumber, 0);
        // The value is written as a single byte, 1 or 0.
        writer.D((byte) (value ? 1 : 0));
    }

    /**
     * Links both ways: the writer's i field points back at this wrapper, which schemas use to
     * write nested messages.
     */
    public TaggedWrapper(q5_2 output) {
        this.kind = 27;
        Charset charset = e6_2.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.i = this;
    }

    /**
     * An empty map, so toString gives "1" followed by UNSET's code for every type.
     */
    public TaggedWrapper() {
        super();
        this.kind = 28;
        this.target = new EnumMap(l1_2.class);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 28: {
                // Format: '1', then one code per l1_2 in declaration order. Absent types are
                // written as UNSET, so the output always has one character per type plus the
                // prefix, and fromString reads it back.
                StringBuilder builder = new StringBuilder("1");
                l1_2[] types = l1_2.values();
                int count = types.length;
                int index = 0;
                while (index < count) {
                    l1_2 type = types[index];
                    h_2 level = h_2.UNSET;
                    h_2 stored = (h_2) ((EnumMap) this.target).get(type);
                    if (stored != null) {
                        level = stored;
                    }
                    builder.append(level.b);
                    index++;
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    public void writeEndGroup(int tag) {
        ((q5_2) this.target).f0(tag, 4);
    }

    public void writeStartGroup(int tag) {
        ((q5_2) this.target).f0(tag, 3);
    }

    public void writeInt32(int fieldNumber, int value) {
        ((q5_2) this.target).Z(fieldNumber, value);
    }

    public void writeUInt32(int fieldNumber, int value) {
        ((q5_2) this.target).b0(fieldNumber, value);
    }

    @Override
    public void J(int cause) {
        ((com.google.android.gms.common.api.internal.d_2) this.target).J(cause);
    }

    @Override
    public void K() {
        ((com.google.android.gms.common.api.internal.d_2) this.target).K();
    }

    public void writeUInt64(int fieldNumber, long value) {
        ((q5_2) this.target).c0(fieldNumber, value);
    }

    public void writeUInt32Raw(int fieldNumber, int value) {
        ((q5_2) this.target).h0(fieldNumber, value);
    }

    @Override
    public void b(o8_2 value) {
        (((gv) this.target)).c(value);
    }

    /**
     * Mapping: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION. Any other code
     * stores UNSET and overwrites an earlier level for that type.
     */
    public void setLevelFromCode(l1_2 type, int code) {
        h_2 level = h_2.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    level = h_2.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        level = h_2.INITIALIZATION;
                    }
                } else {
                    level = h_2.API;
                }
            } else {
                level = h_2.API;
            }
        } else {
            level = h_2.TCF;
        }
        ((EnumMap) (this.target)).put(type, level);
    }

    public void setLevel(l1_2 type, h_2 level) {
        ((EnumMap) this.target).put(type, level);
    }

    public void writeFixed64Unused(int fieldNumber, long value) {
        ((q5_2) this.target).W(fieldNumber, value);
    }

    public TaggedWrapper(EnumMap levels) {
        this.kind = 28;
        // Copies into a new map, so later changes to the argument do not affect this instance.
        EnumMap copy = new EnumMap(l1_2.class);
        this.target = copy;
        copy.putAll(levels);
    }


    public TaggedWrapper(ByteBuffer buffer) {
        this.kind = 9;
        this.target = buffer;
        // This sets the order on the caller's own buffer object, so the caller's reads switch to
        // big-endian too.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public long readUInt32() {
        // The mask reads the 32 bits as unsigned, e.g. bytes FF FF FF FF give -1 from getInt and
        // 4294967295 here.
        return ((ByteBuffer) this.target).getInt() & 0xFFFFFFFFL;
    }
}
