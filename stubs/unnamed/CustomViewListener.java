// Stand-in for the ShanYan SDK's custom-view click interface (renamed).
package unnamed;

import android.content.Context;
import android.view.View;

public interface CustomViewListener {
    void onClick(Context context, View view);
}
