/*
 * Resolves content and document URIs to file paths, maps file names to MIME types, icon ids and
 * viewer intents, and formats sizes. The static helpers share no state. resolvePath tries known
 * document providers first, then the "_data" column through queryDataColumn, and as a last resort
 * copies the stream into a new file made by createTempFile. As an RxJava consumer, an instance
 * built with an activity forwards each connection-state value to
 * BaseActivity2.onConnectionStateChanged.
 */
package app.core;
import io.reactivex.functions.Consumer;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.commons.io.FileUtils;

public final class FileHelper implements Consumer {
    /**
     * Set only by the one-argument constructor. An instance made with the no-argument constructor
     * passes null from accept.
     */
    private BaseActivity2 callback;

    public FileHelper() {
    }

    /**
     * Returns the text from the last dot on, dot included, with any query string cut off;
     * "b.pdf?x=1" gives ".pdf". Null input, or a name without a dot, gives null.
     */
    private static String getExtension(String str) {
        String extension = null;
        if (str != null) {
            int lastIndexOf = str.lastIndexOf(".");
            if (lastIndexOf >= 0) {
                extension = str.substring(lastIndexOf);
                if (extension.contains("?")) {
                    extension = extension.substring(0, extension.indexOf("?"));
                }
            }
        }
        return extension;
    }

    /**
     * Drops the dot and lowercases the extension before looking it up in the platform MimeTypeMap,
     * so "IMG.JPG" is looked up as "jpg". If the map does not know the extension, MimeTypeGuesser
     * is tried on the whole string. With no extension at all the result is
     * "application/octet-stream".
     */
    public static String getMimeType(String str) {
        String mimeType;
        String extension = getExtension(str);
        if (!TextUtils.isEmpty(extension)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase());
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = MimeTypeGuesser.guess(str);
            }
        } else {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

    /**
     * Reads the "_data" column of the first matching row. It returns null when there is no cursor,
     * no row or no such column. The cursor is always closed, even when the read throws.
     */
    private static String queryDataColumn(Context context, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, str, strArr, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A provider without "_data" (a FileProvider) gives no path, so the caller copies the content.
            int column = cursor.getColumnIndex("_data");
            return column < 0 ? null : cursor.getString(column);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Turns a URI into a filesystem path, or null when none can be found. On API 19 and later,
     * document URIs from the local storage, external storage, downloads and media providers are
     * handled by authority. Anything not returned there, and every other content URI, goes through
     * the "_data" column and then a stream copy. The str argument is a MIME type and is used only
     * to give that copy an extension. File URIs return their path; other schemes return null.
     */
    public static String resolvePath(Context context, Uri uri, String str) {
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= 19) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.ianhanniballake.localstorage.documents".equals(uri.getAuthority())) {
                    // For this provider the document id is already the path.
                    return DocumentsContract.getDocumentId(uri);
                }
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Document ids look like "volume:relative/path", so "primary:DCIM/a.jpg"
                    // becomes the external storage directory plus "/DCIM/a.jpg". Other volumes
                    // fall through to the generic content handling below.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(Environment.getExternalStorageDirectory());
                        pathBuilder.append("/");
                        pathBuilder.append(split[1]);
                        return pathBuilder.toString();
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    if (!TextUtils.isEmpty(documentId)) {
                        if (documentId.startsWith("raw:")) {
                            return documentId.replaceFirst("raw:", "");
                        }
                        try {
                            // Other ids are treated as numeric row ids in the public downloads
                            // table. A non-numeric id makes Long.valueOf throw, and the method
                            // returns null. An empty id skips both branches and falls through.
                            return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
                        } catch (NumberFormatException unused) {
                            return null;
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Ids look like "image:42": the prefix picks the MediaStore collection and the
                    // number is matched against _id.
                    String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = parts[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // An unrecognised prefix returns null at once, without trying the generic
                    // content path.
                    if (contentUri == null) {
                        return null;
                    }
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
                }
            }
        }
        // Reached both by plain content URIs and by document URIs that the branches above did not
        // return for.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String dataPath = queryDataColumn(context, uri, null, null);
            if (dataPath != null) {
                return dataPath;
            }
            File createTempFile;
            // For this photos provider the last path segment is returned in place of a path,
            // before any copy is tried.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            // Builds the copy's suffix from the MIME type, so "application/pdf" gives ".pdf"; an
            // unknown type gives an empty suffix.
            String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(str);
            if (TextUtils.isEmpty(extensionFromMimeType)) {
                extensionFromMimeType = "";
            } else {
                extensionFromMimeType = ".".concat(String.valueOf(extensionFromMimeType));
            }
            // No file path is available, so the content is copied into a temporary file
            try {
                InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                StringBuilder dirBuilder = new StringBuilder();
                dirBuilder.append(Environment.getExternalStorageDirectory());
                dirBuilder.append("/Bonga/Media");
                // Copies go to a documents folder under a media directory on external storage.
                // mkdirs runs on every call and leaves an existing folder as it is.
                File documentsDir = new File(new StringBuilder(dirBuilder.toString()).append("/documents").toString());
                documentsDir.mkdirs();
                createTempFile = createTempFile(documentsDir, extensionFromMimeType);
                // If the temp file cannot be created, the opened stream is closed before null is
                // returned.
                if (createTempFile == null) {
                    if (openInputStream != null) {
                        openInputStream.close();
                    }
                    return null;
                }
                FileUtils.copyInputStreamToFile(openInputStream, createTempFile);
                return createTempFile.toString();
            } catch (IOException e) {
                String message = "Unable to save stream %s to file";
                Logger2.error(e, message, uri);
                return null;
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        } else {
            return null;
        }
    }

    /**
     * Content URIs are queried with all columns, and "_display_name" is read from the first row;
     * no cursor or no row gives null, and the cursor is closed in every case. File URIs give their
     * last path segment, and other schemes give null.
     */
    public static String getDisplayName(Context context, Uri uri) {
        String string;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    string = cursor.getString(cursor.getColumnIndex("_display_name"));
                } else {
                    string = null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            string = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getLastPathSegment() : null;
        }
        return string;
    }

    /**
     * Divides by 1024 once for KB, then again, up to twice more, while the value is at least 1024,
     * so GB is the largest unit. 1536 gives 1.5, shown as "1.5 KB"; 5242880 becomes 5120 KB, then
     * 5, shown as "5 MB". At most one decimal place is shown.
     */
    public static String formatSize(long j) {
        NumberFormat decimalFormat = new DecimalFormat("###.#");
        float size = j / 1024.0f;
        String str = " KB";
        if (size >= 1024.0f) {
            size /= 1024.0f;
            str = " MB";
            if (size >= 1024.0f) {
                size /= 1024.0f;
                str = " GB";
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decimalFormat.format(size));
        stringBuilder.append(str);
        return String.valueOf(stringBuilder.toString());
    }

    /**
     * The prefix is the current time in milliseconds, and the platform adds its own unique part,
     * so two files made in the same millisecond still differ. On failure it logs and returns null,
     * which resolvePath treats as failure.
     */
    private static File createTempFile(File file, String str) {
        File tempFile;
        String valueOf = String.valueOf(System.currentTimeMillis());
        try {
            tempFile = File.createTempFile(valueOf, str, file);
        } catch (IOException e) {
            Logger2.error(e, "createTempFile error");
            tempFile = null;
        }
        return tempFile;
    }

    /**
     * Matches the text from the last dot on, case-sensitively, against lower-case and upper-case
     * forms only. "a.PDF" matches, while "a.Pdf", or a name without a dot, keeps the default id.
     */
    public static int getFileIconResId(String str) {
        int resId = 2131231283;
        if (str.contains(".")) {
            switch (str.substring(str.lastIndexOf("."))) {
                case ".PNG":
                case ".png":
                    resId = 2131689486;
                    break;
                case ".jpg":
                case ".JPG":
                case ".JPEG":
                case ".jpeg":
                    resId = 2131689482;
                    break;
                case ".gif":
                case ".GIF":
                    resId = 2131689480;
                    break;
                case ".mp3":
                case ".MP3":
                    resId = 2131689483;
                    break;
                case ".mp4":
                case ".MP4":
                    resId = 2131689484;
                    break;
                case ".pdf":
                case ".PDF":
                    resId = 2131689485;
                    break;
                case ".doc":
                case ".docx":
                case ".DOC":
                case ".DOCX":
                    resId = 2131689479;
                    break;
                case ".ppt":
                case ".pptx":
                case ".PPT":
                case ".PPTX":
                    resId = 2131689487;
                    break;
                case ".xls":
                case ".xlsx":
                case ".XLS":
                case ".XLSX":
                    resId = 2131689488;
                    break;
                case ".html":
                case ".HTML":
                    resId = 2131689481;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated, and returns {width, height}.
     */
    public static int[] getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static void openFile(Context context, Uri uri) throws Exception {
        String videoType = "video/*";
        String powerPointType = "application/vnd.ms-powerpoint";
        String excelType = "application/vnd.ms-excel";
        String gifType = "image/gif";
        String jpegType = "image/jpeg";
        Intent intent = new Intent("android.intent.action.VIEW");
        if (uri.toString().contains(".doc") || uri.toString().contains(".docx")) {
            intent.setDataAndType(uri, "application/msword");
        } else if (uri.toString().contains(".pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        } else if (uri.toString().contains(".ppt") || uri.toString().contains(".pptx")) {
            intent.setDataAndType(uri, powerPointType);
        } else if (uri.toString().contains(".xls") || uri.toString().contains(".xlsx")) {
            intent.setDataAndType(uri, excelType);
        } else if (uri.toString().contains(".zip") || uri.toString().contains(".rar")) {
            intent.setDataAndType(uri, uri.toString().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (uri.toString().contains(".rtf")) {
            intent.setDataAndType(uri, "application/rtf");
        } else if (uri.toString().contains(".wav") || uri.toString().contains(".mp3")) {
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (uri.toString().contains(".gif")) {
            intent.setDataAndType(uri, gifType);
        } else if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg") || uri.toString().contains(".png")) {
            intent.setDataAndType(uri, jpegType);
        } else if (uri.toString().contains(".txt")) {
            intent.setDataAndType(uri, "text/plain");
        } else if (uri.toString().contains(".3gp") || uri.toString().contains(".mpg") || uri.toString().contains(".mpeg") || uri.toString().contains(".mpe") || uri.toString().contains(".mp4") || uri.toString().contains(".avi")) {
            intent.setDataAndType(uri, videoType);
        } else {
            intent.setDataAndType(uri, "*/*");
        }
        intent.addFlags(268435456);
        intent.addFlags(1);
        context.startActivity(intent);
    }

    /**
     * Binds the activity that accept forwards connection states to.
     */
    public FileHelper(BaseActivity2 baseActivity2) {
        this.callback = baseActivity2;
    }

    /**
     * Each value must be an XmppConnectionManager.ConnectionState; anything else fails the cast
     * with ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        BaseActivity2.onConnectionStateChanged(this.callback, (XmppConnectionManager.ConnectionState) obj);
    }
}
