package app.core;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide's {@link CenterCrop} under the name the code uses.
 */
public class CenterCropTransform extends CenterCrop {
}
