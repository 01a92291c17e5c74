/*
 * Uploads each file in the list through FileUploadMapper and collects the per-file UploadDetails
 * into one Single list. The field name is passed to every upload.
 */
package app.core;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import safaricom.alpha.bonga.models.api_responses.UploadDetails;

public final class MultiFileUploader {
    public static Single<List<UploadDetails>> uploadFiles(List<File> list, String fieldName) {
        ApiService service = ApiClient.getInstance().service;
        Observable uploads = Observable.fromIterable(list).flatMap(new FileUploadMapper(fieldName, service));
        NullChecks.verifyPositive(16, "capacityHint");
        return new ListCollector<>(uploads);
    }
}
