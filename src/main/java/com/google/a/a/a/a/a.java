package com.google.a.a.a.a;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Holds the read-only view of the flags message in zza: the interface that the message and its
 * builder both implement.
 */
public final class a {

    private a() {
    }

    public static final class zza {

        private zza() {
        }

        public interface zzb extends MessageLiteOrBuilder {
        }
    }
}
