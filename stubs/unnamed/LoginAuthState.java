// Stand-in for the ShanYan SDK's auth state (renamed): one auth page at a time, and when it was asked for.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoginAuthState {
    public static final AtomicBoolean authAvailable = new AtomicBoolean(true);
    public static long authTaskStartUptime;
    public static long openAuthUptime;
    public static long openAuthTime;
    public static boolean openAuthPending;
}
