// Stand-in for the OAID helper interface inside the ShanYan SDK (renamed): a device's anonymous advertising id.
package unnamed;

import android.content.Context;

public interface OaidSupplier {
    boolean isSupported(Context context);

    String getOaid(Context context);

    boolean isLimited(Context context);
}
