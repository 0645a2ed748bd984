/*
 * Adapts a future's completion callback, which supplies a result and an error, to a Kotlin
 * coroutine object. The error is cast to Throwable, so it may be null but must otherwise be a
 * Throwable.
 */
package com.ralvanix.infotech.iDialer;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.future.FutureKt;

/* Completion handler for a future; kind chooses the coroutine callback. */
public final class FutureBiFunction implements BiFunction {
    public final int kind;
    public final Object trigger;

    public FutureBiFunction(int kind, Object trigger) {
        this.kind = kind;
        this.trigger = trigger;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object result, Object error) {
        int kind = this.kind;
        Object trigger = this.trigger;
        // Kind 0 treats trigger as a two-argument Kotlin function and any other kind as a Job; the
        // value returned by FutureKt becomes this handler's result.
        switch (kind) {
            case 0:
                return FutureKt.a((Function2) trigger, result, (Throwable) error);
            default:
                return FutureKt.b((Job) trigger, result, (Throwable) error);
        }
    }
}
