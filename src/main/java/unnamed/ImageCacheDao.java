package unnamed;

import com.mm.michat.common.model.ImageCacheModel;
import com.mm.michat.common.model.ImageCacheModel_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

public class ImageCacheDao {

    /** The cache record of the image at url, or null. */
    public static ImageCacheModel findByUrl(String url) {
        return new Select().from(ImageCacheModel.class).where(ImageCacheModel_Table.url.eq(url)).querySingle();
    }
}
