/*
 * Executor whose target depends on kind: kind 0 runs the task at once on the calling thread, while
 * other values hand it to one of two static ArchTaskExecutor entry points.
 */
package com.ralvanix.infotech.iDialer;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements Executor {

    public final int kind;

    public ExecutorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Kind 1 uses one entry point; 2 and every other value use the default branch.
        switch (kind) {
            case 0:
                runnable.run();
                break;
            case 1:
                ArchTaskExecutor.a(runnable);
                break;
            default:
                ArchTaskExecutor.b(runnable);
                break;
        }
    }
}
