// Native stand-in for LibraryLoader.SYSTEM: the meeting core's .so libraries can't be had, so
// loading one only records its name. A test can name libraries that are missing from the device;
// loading those fails as System.loadLibrary would.
package com.tencent.wemeet.sdk.libraryloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.tencent.wemeet.sdk.libraryloader.LibraryLoader$Companion$SYSTEM$1")
public class ShadowSystemLibraryLoader {
    private static final List<String> LOADED = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> MISSING = Collections.synchronizedSet(new HashSet<>());

    /** The libraries loaded so far, in load order. */
    public static List<String> getLoadedLibraries() {
        synchronized (LOADED) {
            return new ArrayList<>(LOADED);
        }
    }

    public static void setMissing(String library) {
        MISSING.add(library);
    }

    @Resetter
    public static void reset() {
        LOADED.clear();
        MISSING.clear();
    }

    @Implementation
    public void loadLibrary(String library) {
        if (MISSING.contains(library)) {
            throw new UnsatisfiedLinkError("dlopen failed: library \"lib" + library + ".so\" not found");
        }
        LOADED.add(library);
    }
}
