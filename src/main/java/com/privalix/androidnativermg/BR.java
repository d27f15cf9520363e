package com.privalix.androidnativermg;

/** The binding variable ids that the committed binding classes hard-code (normally generated). */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int vm = 2;
    public static final int webFileHandler = 3;
}
