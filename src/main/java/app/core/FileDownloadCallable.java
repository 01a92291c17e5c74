package app.core;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

/**
 * Blocks while streaming the URI's response body into the file. It returns null once the copy
 * finishes.
 */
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
        HttpClient.Builder clientBuilder = new HttpClient.Builder();
        HttpClient client = new HttpClient(clientBuilder);
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder().url(this.uri.toString());
        if (requestBuilder.url == null) {
            throw new IllegalStateException("url == null");
        }
        HttpRequest request = new HttpRequest(requestBuilder);
        HttpCall call = new HttpCall(client, request, false);
        call.eventListener = client.eventListenerFactory.create();
        // FileUtils creates any missing parent directories of the target before writing.
        FileUtils.copyInputStreamToFile(call.execute().body.source().inputStream(), this.file);
        return null;
    }
}
