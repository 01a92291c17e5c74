package app.core;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart form part for an upload: the form field, the remote file name, the media
 * type and the local file.
 */
public final class FileStoreCallable implements Callable<MultipartBody.Part> {
    private final String fieldName;
    private final String fileName;
    private final String mediaType;
    private final File file;

    public FileStoreCallable(String fieldName, String fileName, String mediaType, File file) {
        this.fieldName = fieldName;
        this.fileName = fileName;
        this.mediaType = mediaType;
        this.file = file;
    }

    @Override
    public MultipartBody.Part call() throws Exception {
        if (file == null || !file.exists()) {
            throw new java.io.FileNotFoundException(String.valueOf(file));
        }
        RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);
        return MultipartBody.Part.createFormData(fieldName, fileName, body);
    }
}
