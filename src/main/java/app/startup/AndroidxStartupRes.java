/*
 * Holds one resource id constant, assigned in the static initializer.
 */
package app.startup;

public final class AndroidxStartupRes {
    public static final int androidx_startup;

    static {
        androidx_startup = 2131951653;
    }
}
