/*
 * Turns the enabled entries of a JSON permission list into a PermissionsProto whose list holds
 * each permission name as Encodings.UTF_8 bytes; parseOrNull hands the same object to the
 * interface's default implementation.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.appmetrica.analytics.coreapi.internal.data.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Encodings;

public final class PermissionsJsonParser implements JsonParser<PermissionsProto> {

    @NonNull
    @Override
    public PermissionsProto parse(@NonNull final JSONObject value) {
        // A LinkedHashSet keeps array order, but byte arrays compare by identity, so a name listed
        // twice stays in the result twice.
        Set<byte[]> permissions = new LinkedHashSet<>();
        // A missing permissions object or list array falls through to an empty proto list instead
        // of an error.
        JSONObject permissionsJson = value.optJSONObject("permissions");
        if (permissionsJson != null) {
            JSONArray permissionArray = permissionsJson.optJSONArray("list");
            if (permissionArray != null) {
                for (int i = 0, length = permissionArray.length(); i < length; i++) {
                    JSONObject permission = permissionArray.optJSONObject(i);
                    // Elements that are not objects and entries without a true enabled flag are
                    // skipped; e.g. [{name:a, enabled:true}, {name:b}] yields only a.
                    if (permission != null && permission.optBoolean("enabled")) {
                        String name = permission.optString("name");
                        if (!TextUtils.isEmpty(name)) {
                            permissions.add(name.getBytes(Encodings.UTF_8));
                        }
                    }
                }
            }
        }
        final PermissionsProto result = new PermissionsProto();
        result.list = permissions.toArray(new byte[0][]);
        return result;
    }

    @Nullable
    @Override
    public PermissionsProto parseOrNull(@NonNull final JSONObject value) {
        return JsonParser.DefaultImpls.parseOrNull(this, value);
    }
}
