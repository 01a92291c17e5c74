/*
 * Static pass-throughs that let callers handle the platform MediaDescription and its Builder as
 * plain Objects. Each getter casts its argument to MediaDescription and returns one field, and
 * each builder setter casts to MediaDescription.Builder and sets one field. A caller gets a
 * builder from newBuilder, applies the setters in any order, then calls build2 to get the finished
 * description, again typed as Object. Parcel writing and reading go through the platform's
 * writeToParcel and CREATOR, so a description written by writeToParcel2 can be read back with
 * createFromParcel.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

public class MediaDescriptionHelper
{
    /**
     * An argument that is not a MediaDescription fails with a ClassCastException, and the same
     * cast rule holds for every getter here.
     */
    public static String getMediaId2(final Object o) {
        return ((MediaDescription)o).getMediaId();
    }
    
    public static CharSequence getTitle2(final Object o) {
        return ((MediaDescription)o).getTitle();
    }
    
    public static CharSequence getSubtitle2(final Object o) {
        return ((MediaDescription)o).getSubtitle();
    }
    
    public static CharSequence getDescription2(final Object o) {
        return ((MediaDescription)o).getDescription();
    }
    
    public static Bitmap getIconBitmap2(final Object o) {
        return ((MediaDescription)o).getIconBitmap();
    }
    
    public static Uri getIconUri2(final Object o) {
        return ((MediaDescription)o).getIconUri();
    }
    
    public static Bundle getExtras2(final Object o) {
        return ((MediaDescription)o).getExtras();
    }
    
    /**
     * The flags value n goes unchanged to the platform writeToParcel.
     */
    public static void writeToParcel2(final Object o, final Parcel parcel, final int n) {
        ((MediaDescription)o).writeToParcel(parcel, n);
    }
    
    /**
     * Reads a description back through the platform CREATOR, the reverse of writeToParcel2.
     */
    public static Object createFromParcel(final Parcel parcel) {
        return MediaDescription.CREATOR.createFromParcel(parcel);
    }
    
    /**
     * The builder's state lives in the Object returned by newBuilder, so that same object must be
     * passed to each setter and then to build2.
     */
    public static class MediaDescriptionBuilderHelper
    {
        public static Object newBuilder() {
            return new MediaDescription.Builder();
        }
        
        public static void setMediaId2(final Object o, final String mediaId) {
            ((MediaDescription.Builder)o).setMediaId(mediaId);
        }
        
        public static void setTitle2(final Object o, final CharSequence title) {
            ((MediaDescription.Builder)o).setTitle(title);
        }
        
        public static void setSubtitle2(final Object o, final CharSequence subtitle) {
            ((MediaDescription.Builder)o).setSubtitle(subtitle);
        }
        
        public static void setDescription2(final Object o, final CharSequence description) {
            ((MediaDescription.Builder)o).setDescription(description);
        }
        
        public static void setIconBitmap2(final Object o, final Bitmap iconBitmap) {
            ((MediaDescription.Builder)o).setIconBitmap(iconBitmap);
        }
        
        public static void setIconUri2(final Object o, final Uri iconUri) {
            ((MediaDescription.Builder)o).setIconUri(iconUri);
        }
        
        public static void setExtras2(final Object o, final Bundle extras) {
            ((MediaDescription.Builder)o).setExtras(extras);
        }
        
        /**
         * Creates a MediaDescription from whatever fields were set on this builder so far.
         */
        public static Object build2(final Object o) {
            return ((MediaDescription.Builder)o).build();
        }
    }
}
