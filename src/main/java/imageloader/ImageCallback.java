package imageloader;

import android.widget.ImageView;

public interface ImageCallback {

    void load(ImageView imageView);


}
