/*
 * Maps permissions between PermissionsModel, which holds names as strings, and PermissionsProto,
 * which holds them as byte arrays, encoding and decoding every name with Encodings.UTF_8.
 * fromModel keeps the model's iteration order; toModel always gives the model a non-null set,
 * substituting an empty one whenever the proto list is null or the set conversion returns null.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import androidx.annotation.NonNull;

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.Encodings;
import unnamed.SetConverters;
import unnamed.Sets;

public final class PermissionsProtobufConverter implements ProtobufConverter<PermissionsModel, PermissionsProto> {

    @NonNull
    @Override
    public PermissionsProto fromModel(@NonNull final PermissionsModel value) {
        final PermissionsProto permissionsProto = new PermissionsProto();
        final Iterable<String> models = value.permissions;
        // The list is presized from the model's size, or to 10 when CollectionUtils cannot report
        // one.
        final Collection<byte[]> permissionByteArrays = new ArrayList<>(
                CollectionUtils.sizeOrDefault(models, 10)
        );
        for (String permission : models) {
            permissionByteArrays.add(permission.getBytes(Encodings.UTF_8));
        }
        // toArray with a zero-length prototype returns a new array of exactly the collected size.
        permissionsProto.list = permissionByteArrays.toArray(new byte[0][]);
        return permissionsProto;
    }

    @NonNull
    @Override
    public PermissionsModel toModel(@NonNull final PermissionsProto value) {
        Set<String> permissions;
        final byte[][] permissionArray = value.list;
        if (permissionArray != null) {
            final Collection<String> permissionStrings = new ArrayList<>(permissionArray.length);
            for (byte[] item : permissionArray) {
                permissionStrings.add(new String(item, Encodings.UTF_8));
            }
            permissions = SetConverters.toSetOrNull(permissionStrings);
            if (permissions == null) {
                permissions = Sets.emptySet();
            }
        } else {
            permissions = Sets.emptySet();
        }
        return new PermissionsModel(permissions);
    }
}
