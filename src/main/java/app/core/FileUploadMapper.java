/*
 * Maps one File to an upload stream for the flatMap in MultiFileUploader. The file name is sent as
 * a text/plain body. UploadRequestMapper casts FileStoreCallable's result to a MultipartBody.Part
 * and calls ApiService.upload with the name body and that part.
 */
package app.core;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.Observable;

import java.io.File;

final class FileUploadMapper implements Mapper {
    private final String fieldName;
    private final ApiService service;

    public FileUploadMapper(String str, ApiService apiService) {
        this.fieldName = str;
        this.service = apiService;
    }

    @Override
    public final Object apply(Object obj) {
        File file = (File) obj;
        RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        String name = file.getName();
        // fromCallable defers FileStoreCallable until the stream is subscribed.
        Observable fileParts = Observable.fromCallable(new FileStoreCallable("file", name, this.fieldName, file));
        UploadRequestMapper uploadMapper = new UploadRequestMapper(this.service, nameBody);
        NullChecks.requireNonNull(uploadMapper, "mapper is null");
        FlatMapStream uploads = new FlatMapStream<>(fileParts, uploadMapper);
        return new StreamFlow<>(uploads);
    }
}
