/*
 * Defers construction until get() is called: the stored int is passed to a static factory chosen
 * by kind, and that factory's result is returned. get() caches nothing, so every call invokes the
 * factory again.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

/* Supplies an object built from value by the factory chosen by kind. */
public final class FactorySupplier implements Supplier {
    public final int value;
    public final int kind;

    public FactorySupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        int kind = this.kind;
        int value = this.value;
        // Kinds 0 and 1 use the two codec adapter factory methods, 2 uses Striped.a, and 3 or any
        // other value uses Striped.c; value is passed unchanged in every case.
        switch (kind) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.a(value);
            case 1:
                return AsynchronousMediaCodecAdapter.Factory.b(value);
            case 2:
                return Striped.a(value);
            default:
                return Striped.c(value);
        }
    }
}
