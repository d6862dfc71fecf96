/*
 * Allows a permission only when its name is in the current remote set, so with the initial empty
 * set every permission is forbidden; the setter and the check synchronize on the instance, so a
 * replaced set is seen by later checks on any thread.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import androidx.annotation.NonNull;

import io.appmetrica.analytics.coreapi.internal.permission.PermissionStrategy;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class RemotePermissionStrategy implements PermissionStrategy {

    @NonNull
    public Set<String> permissions = SetsKt.emptySet();

    public synchronized void setPermissions(@NonNull final Set<String> newPermissions) {
        permissions = newPermissions;
    }

    @Override
    public synchronized boolean forbidUsePermission(@NonNull final String permission) {
        return !permissions.contains(permission);
    }
}
