package com.dravalia;

/**
 * The one base address of the account and device-registration service that every task here calls.
 * The system property "dravalia.baseUrl" overrides it, so tests and local runs can point the tasks
 * at a server on this machine, e.g. -Ddravalia.baseUrl=http://127.0.0.1:8080/api4 (no trailing
 * slash).
 */
public final class ServiceAddress {
    public static final String PROPERTY = "dravalia.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://api.example/api4";

    private ServiceAddress() {
    }

    /** The base address, read on each call so a changed property takes effect at once. */
    public static String baseUrl() {
        return System.getProperty(PROPERTY, DEFAULT_BASE_URL);
    }
}
