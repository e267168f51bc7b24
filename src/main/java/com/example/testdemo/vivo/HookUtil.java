/*
 * attachContext reads the ActivityThread's bound-application record by reflection, moves its
 * provider list into heldProviders and leaves null behind. initProvider later passes that same
 * list to ActivityThread.installContentProviders and then clears it. attachContext must run first;
 * its reflection failures reach the caller, while initProvider only logs them.
 */
package com.example.testdemo.vivo;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Holds the app's content providers back until the user has agreed, then installs them. */
public class HookUtil {
    /**
     * Non-null only between an attachContext that found providers and the initProvider that
     * installs them.
     */
    private static List<?> heldProviders;

    /** Takes the providers out of the running ActivityThread's bound-application data. */
    public static void attachContext() throws Exception {
        Object data = field(thread(), "mBoundApplication").get(thread());
        Field providers = field(data, "providers");
        // When the list is already null nothing is taken and heldProviders keeps its old value.
        if (providers.get(data) != null) {
            heldProviders = (List<?>) providers.get(data);
            providers.set(data, null);
        }
    }

    public static void initProvider(Context context) {
        try {
            if (heldProviders != null) {
                Object thread = thread();
                Method install = thread.getClass()
                        .getDeclaredMethod("installContentProviders", Context.class, List.class);
                install.setAccessible(true);
                install.invoke(thread, context, heldProviders);
                // Cleared only after a successful install, so later calls do nothing, while a
                // failed install keeps the list for another try.
                heldProviders = null;
            }
        } catch (Exception e) {
            Log.e("HookUtil", "initProvider", e);
        }
    }

    /**
     * currentActivityThread is static, hence invoke(null).
     */
    private static Object thread() throws Exception {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, and throws
        // NoSuchFieldException for an absent name.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
