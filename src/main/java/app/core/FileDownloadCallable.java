/*
 * Downloads the URI with a blocking OkHttp GET and writes the response body to the target file,
 * then returns null. MediaDownloader wraps it in Completable.fromCallable on the io scheduler, so
 * any exception thrown here becomes that Completable's error.
 */
package app.core;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

final class FileDownloadCallable implements Callable {
    private MediaDownloader downloader;
    private File file;
    private Uri uri;

    FileDownloadCallable(MediaDownloader mediaDownloader, Uri uri, File file) {
        this.downloader = mediaDownloader;
        this.uri = uri;
        this.file = file;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        AppLogger.log("downloadToFile %s → %s", this.uri, this.file);
        // A new client is built on every call, so downloads share no connection pool or settings.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder().url(this.uri.toString());
        if (this.uri == null) {
            throw new IllegalStateException("url == null");
        }
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // The client's event listener is attached by newCall.
        // FileUtils creates any missing parent directories of the target before writing.
        Response response = call.execute();
        // A status outside 200–299 closes the response and fails before any file is written. For
        // example, status 404 gives the message "HTTP 404 for" followed by the URI.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + this.uri);
        }
        FileUtils.copyInputStreamToFile(response.body().byteStream(), this.file);
        return null;
    }
}
