/*
 * Holds two custom permission name strings as constants in a nested class named permission.
 */
package com.ixdanor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.speeddial.app.widget.permission.C2D_MESSAGE";
        public static final String READ = "com.speeddial.app.widget.provider.READ";
    }
}
