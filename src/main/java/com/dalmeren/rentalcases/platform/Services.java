package com.dalmeren.rentalcases.platform;

import java.util.ServiceLoader;

/**
 * The loader's implementations of the platform services, found through the META-INF/services
 * files of that loader's jar.
 */
public final class Services {

    public static final Platform PLATFORM = load(Platform.class);

    private Services() {
    }

    static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No " + type.getName() + " service"));
    }

    /** Client-only services, kept in their own class so a server never loads them. */
    public static final class Client {

        public static final ClientPlatform PLATFORM = load(ClientPlatform.class);

        private Client() {
        }
    }
}
