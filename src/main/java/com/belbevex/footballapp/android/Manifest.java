/*
 * Declares the app's push-notification permission name as a constant string for code to reference.
 */
package com.belbevex.footballapp.android;

public final class Manifest {
    public static final class permission {
        /**
         * Para recibir notificaciones push
         */
        public static final String C2D_MESSAGE = "com.belbevex.android.android.permission.C2D_MESSAGE";
    }
}
