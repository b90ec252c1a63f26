package com.mivetro;

import java.util.concurrent.Executor;

/**
 * Shared by the question and schedule pages: the pool their background tasks run on.
 */
public interface PageRefreshable {

    Executor TASK_EXECUTOR = AppConstants.cachedThreadPool;
}
