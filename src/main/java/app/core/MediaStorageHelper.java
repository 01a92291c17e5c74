/*
 * Builds the app's media folder tree under external storage, names new media files in it, joins
 * message texts into one string, and doubles as a dialog button listener for HomeActivity. Folder
 * paths are rebuilt from Environment.getExternalStorageDirectory on every call instead of being
 * stored. createMediaDirectories makes the whole tree, including a .nomedia marker in both
 * thumbnail folders, while getImagesDir and getVideosDir make only their own folder on demand.
 * File names come from the current time, so two image files made in the same millisecond, or two
 * video files in the same second, get the same name.
 */
package app.core;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import safaricom.alpha.bonga.HomeActivity;

public final class MediaStorageHelper implements DialogInterface.OnClickListener {
    /**
     * Set only by the one-argument constructor; an instance made with the no-argument constructor
     * passes null to HomeActivity.onDialogConfirmed when clicked.
     */
    private HomeActivity homeActivity;

    public MediaStorageHelper() {
    }

    /**
     * Returns the media root's images/.thumbs path as a string without creating it, so callers
     * that write into it must run createMediaDirectories first, as saveBitmapAsJpeg does.
     */
    public static String getImageThumbsDir() {
        return new StringBuilder() + ("" + (new StringBuilder() + (Environment.getExternalStorageDirectory() + "/Bonga/Media")) + "/images") + "/.thumbs";
    }

    /**
     * Same as getImageThumbsDir but under videos; the folder is not created here either.
     */
    public static String getVideoThumbsDir() {
        return new StringBuilder() + ("" + (new StringBuilder() + (Environment.getExternalStorageDirectory() + "/Bonga/Media")) + "/videos") + "/.thumbs";
    }

    /**
     * Makes the images folder, with any missing parents via mkdirs, when absent and returns it;
     * the mkdirs result is not checked, so the returned File may still not exist.
     */
    private static File getImagesDir() {
        String str = Environment.getExternalStorageDirectory() + "/Bonga/Media";
        File file = new File(str + "/images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Video counterpart of getImagesDir, with the same unchecked mkdirs.
     */
    private static File getVideosDir() {
        String str = Environment.getExternalStorageDirectory() + "/Bonga/Media";
        File file = new File(str + "/videos");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Creates the root, media root, audio, images, images/.thumbs, videos, videos/.thumbs and
     * documents folders, each only when missing, so a repeat call changes nothing once the tree
     * exists.
     */
    public static void createMediaDirectories() {
        File externalStorageDirectory;
        File file = new File(Environment.getExternalStorageDirectory() + "/Bonga");
        if (!file.exists()) {
            file.mkdirs();
        }
        externalStorageDirectory = new File(Environment.getExternalStorageDirectory() + "/Bonga/Media");
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        externalStorageDirectory = new File((new StringBuilder() + (Environment.getExternalStorageDirectory() + "/Bonga/Media")) + "/audio");
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        externalStorageDirectory = new File((new StringBuilder() + (Environment.getExternalStorageDirectory() + "/Bonga/Media")) + "/images");
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        externalStorageDirectory = new File(getImageThumbsDir());
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        // The marker goes into the thumbnail folder just made; an IOException is swallowed,
        // leaving that folder without the marker.
        file = new File(externalStorageDirectory.getAbsolutePath(), ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        externalStorageDirectory = new File((new StringBuilder() + (Environment.getExternalStorageDirectory() + "/Bonga/Media")) + "/videos");
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        // externalStorageDirectory is reused for each folder, so the .nomedia below lands in
        // videos/.thumbs and not in videos.
        externalStorageDirectory = new File(getVideoThumbsDir());
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        file = new File(externalStorageDirectory.getAbsolutePath(), ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e2) {
            }
        }
        file = new File((new StringBuilder() + (Environment.getExternalStorageDirectory() + "/Bonga/Media")) + "/documents");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Only builds the File object and does not create the file; the name follows
     * VID_yyyyMMdd_HHmmss.mp4, formatted with Locale.getDefault(), so it changes only once a
     * second.
     */
    public static File createVideoFile() {
        File videosDir = getVideosDir();
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(videosDir, new StringBuilder() + ("" + ("VID_" + format)) + ".mp4");
    }

    public static File saveBitmapAsJpeg(Bitmap bitmap) {
        File file;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Writes a JPEG at quality 90 into the thumbnails folder and returns null if the write
        // throws. The folders are made first (createMediaDirectories).
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        // Home makes them at its start or when its request is allowed; storage allowed at a chat's request doesn't.
        createMediaDirectories();
        try {
            // The name is the epoch milliseconds plus .jpg, e.g. a time of 1234567890123 ms gives
            // 1234567890123.jpg; two saves in the same millisecond overwrite each other.
            file = new File(getImageThumbsDir(), new StringBuilder() + ("" + Calendar.getInstance().getTimeInMillis()) + ("." + "jpg"));
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // The whole compressed image is held in memory and written in one call; the
                // finally closes the stream even when write throws.
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            // If the stream opened but the write failed, the partly written file stays on disk
            // while null is returned.
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * type becomes the extension as given, e.g. "png" gives <epoch-ms>.png in the images folder;
     * only the folder is created, not the file.
     */
    public static File createMediaFile(String type) {
        return new File(getImagesDir(), new StringBuilder() + ("" + Calendar.getInstance().getTimeInMillis()) + ("." + type));
    }

    /**
     * Appends each item's text, skipping null or empty text but still adding the separator, so
     * each item except the last is followed by one line separator. Example with texts "a", null,
     * "b" on a "\n" platform: counter 0 adds a and a separator, counter 1 adds only a separator,
     * counter 2 adds b, giving "a\n\nb"; an empty list gives "".
     */
    public static String joinMessageDetails(List<MessageDetails> content) {
        StringBuilder sb = new StringBuilder();
        int counter = 0;
        for (MessageDetails line : content) {
            if (!TextUtils.isEmpty(line.text)) {
                sb.append(line.text);
            }
            if (counter < content.size() - 1) {
                sb.append(System.getProperty("line.separator"));
            }
            counter++;
        }
        return sb.toString();
    }

    /** The selected messages' texts, one a line (joinMessageDetails). */
    public static String joinMessages(List<MessageDetails> content) {
        return joinMessageDetails(content);
    }

    /**
     * Same joining rules as joinMessageDetails, applied to ExtendedMessageDetails items.
     */
    public static String joinExtendedMessageDetails(List<ExtendedMessageDetails> content) {
        StringBuilder sb = new StringBuilder();
        int counter = 0;
        for (ExtendedMessageDetails line : content) {
            if (!TextUtils.isEmpty(line.text)) {
                sb.append(line.text);
            }
            if (counter < content.size() - 1) {
                sb.append(System.getProperty("line.separator"));
            }
            counter++;
        }
        return sb.toString();
    }

    /**
     * Constructor for use as a dialog button listener; the activity is what onClick reports to.
     */
    public MediaStorageHelper(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Ignores which dialog and button fired and forwards to HomeActivity.onDialogConfirmed
        // with the stored activity.
        HomeActivity.onDialogConfirmed(this.homeActivity);
    }
}
