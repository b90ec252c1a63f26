package com.mivetro;

import com.mivetro.model.Scope;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Shared by the question and schedule pages: the search scopes chosen in MySearchScopeFragment
 * and the pool their background tasks run on.
 */
public interface PageRefreshable {

    List<Scope> scopeList = new ArrayList<>();

    Executor TASK_EXECUTOR = AppConstants.cachedThreadPool;
}
