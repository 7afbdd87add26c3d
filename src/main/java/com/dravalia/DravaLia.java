package com.dravalia;

public enum DravaLia {
    INSTANCE;

    /**
     * Static, so it is read as DravaLia.apiKey without going through INSTANCE.
     */
    public final static String apiKey = "YOUR_API_KEY";
}
