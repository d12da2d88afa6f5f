/*
 * Supplies an identifier by reflection. isSupported loads a provider class by name and keeps it,
 * and getOaid creates an instance of that class and calls its getOAID method with the context,
 * caching any non-empty result. isLimited returns true in every case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OaidProvider implements OaidSupplier {

    private String oaid;
    private Class providerClass = null;

    @Override
    public boolean isSupported(Context context) {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getOaid(Context context) {
        // providerClass is set only by a successful isSupported, so that call must come first. Any
        // failure, a null class included, leaves the result null, and the next call tries again.
        if (TextUtils.isEmpty(oaid)) {
            try {
                Object provider = providerClass.newInstance();
                Method method = providerClass.getMethod("getOAID", Context.class);
                Object object = method.invoke(provider, context);
                this.oaid = object == null ? null : String.valueOf(object);
            } catch (Throwable e) {
                oaid = null;
            }
        }
        return oaid;
    }

    @Override
    public boolean isLimited(Context context) {
        return true;
    }

}
