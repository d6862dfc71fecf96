/*
 * Builds the service-side permissions config wrapper from JSON in two steps: PermissionsJsonParser
 * collects enabled names into a PermissionsProto, then PermissionsProtobufConverter decodes that
 * proto into a PermissionsModel for the wrapper's companion to wrap. Routing through the proto
 * gives JSON input the same decoding as the bytes read by ServiceSideConfigConverter.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.appmetrica.analytics.coreapi.internal.data.JsonParser;
import io.appmetrica.analytics.remotepermissions.internal.ServiceSideRemotePermissionsConfigWrapper;

import org.json.JSONObject;

public final class ServiceSideConfigJsonParser implements JsonParser<ServiceSideRemotePermissionsConfigWrapper> {

    @NonNull
    public final PermissionsProtobufConverter protobufConverter;
    @NonNull
    public final PermissionsJsonParser permissionsJsonParser;

    public ServiceSideConfigJsonParser(
            @NonNull final PermissionsProtobufConverter protobufConverter,
            @NonNull final PermissionsJsonParser permissionsJsonParser
    ) {
        this.protobufConverter = protobufConverter;
        this.permissionsJsonParser = permissionsJsonParser;
    }

    public ServiceSideConfigJsonParser() {
        this(new PermissionsProtobufConverter(), new PermissionsJsonParser());
    }

    @NonNull
    @Override
    public ServiceSideRemotePermissionsConfigWrapper parse(@NonNull final JSONObject object) {
        // E.g. a JSON list with enabled names a and b gives a model holding {a, b}; JSON without
        // the permissions section gives an empty set.
        PermissionsModel model =
                protobufConverter.toModel(permissionsJsonParser.parse(object));
        return ServiceSideRemotePermissionsConfigWrapper.Companion.toWrapper$remote_permissions_release(model);
    }

    @Nullable
    @Override
    public ServiceSideRemotePermissionsConfigWrapper parseOrNull(@NonNull final JSONObject object) {
        return JsonParser.DefaultImpls.parseOrNull(this, object);
    }
}
