// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice manager: of the items that want sound, the last one added has it.
 */
public class a {
    private static final a sInstance = new a();
    private final List<b> mItems = new ArrayList<>();

    public static a oT() {
        return sInstance;
    }

    public void a(b item) {
        mItems.remove(item);
        mItems.add(item);
    }

    public void c(b item) {
        mItems.remove(item);
    }

    public boolean b(b item) {
        return mItems.isEmpty() || mItems.get(mItems.size() - 1) == item;
    }

    /** One item that wants sound. */
    public static class b {
        public b(c listener) {
        }
    }

    /** Hears its item's sound change. */
    public interface c {
        void bo();
    }
}
