/*
 * Converts the service-side permissions config wrapper to protobuf bytes and back. fromModel takes
 * the wrapper's config, maps it to a PermissionsProto with the shared PermissionsProtobufConverter
 * and serializes it with MessageNano; toModel parses the bytes into a new PermissionsProto and
 * maps it back into a wrapped model, so both directions share the converter's encoding rules.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import androidx.annotation.NonNull;

import io.appmetrica.analytics.coreapi.internal.data.Converter;
import io.appmetrica.analytics.protobuf.nano.MessageNano;
import io.appmetrica.analytics.remotepermissions.internal.ServiceSideRemotePermissionsConfigWrapper;

import java.io.IOException;

public final class ServiceSideConfigConverter
        implements Converter<ServiceSideRemotePermissionsConfigWrapper, byte[]> {

    @NonNull
    public final PermissionsProtobufConverter protobufConverter;

    public ServiceSideConfigConverter(
            @NonNull final PermissionsProtobufConverter protobufConverter
    ) {
        this.protobufConverter = protobufConverter;
    }

    public ServiceSideConfigConverter() {
        this(new PermissionsProtobufConverter());
    }

    @NonNull
    @Override
    public ServiceSideRemotePermissionsConfigWrapper toModel(@NonNull final byte[] data) {
        final PermissionsProto preLoadInfoProto;
        try {
            // Merging into a fresh instance means any field absent from data keeps that instance's
            // default.
            preLoadInfoProto = MessageNano.mergeFrom(new PermissionsProto(), data);
        } catch (IOException e) {
            // the interface declares no checked exceptions, so the parse error is passed on unchanged
            throw ServiceSideConfigConverter.<RuntimeException>rethrow(e);
        }
        return new ServiceSideRemotePermissionsConfigWrapper(protobufConverter.toModel(preLoadInfoProto));
    }

    @NonNull
    @Override
    public byte[] fromModel(@NonNull final ServiceSideRemotePermissionsConfigWrapper value) {
        return MessageNano.toByteArray(protobufConverter.fromModel(value.getConfig$remote_permissions_release()));
    }

    /**
     * Generic erasure makes the cast unchecked at run time, so the original IOException leaves as
     * it is while the compiler only sees T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }
}
