/*
 * Downloads message media and thumbnails into directories and reports each outcome.
 * queueAttachment handles ExtendedMessageDetails and queueMessage handles MessageDetails; each
 * picks the URL and directory by media type and calls one of four private download methods. Each
 * of those methods takes the URI's last segment as the file name, confines it with resolveTarget
 * and runs FileDownloadCallable. On completion or error, it queues a small task on the background
 * executor. The four differ only in those tasks: group statuses, chat statuses, or a path written
 * through a DAO.
 */
package app.core;
import io.reactivex.Completable;
import io.reactivex.Scheduler;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class MediaDownloader {
    /**
     * These package-private fields are read by the helper actions and runnables to reach the DAOs,
     * the background executor and the status sender.
     */
    BongaDatabase database;
    AppExecutors executors;
    MessageSender downloadManager;

    public MediaDownloader() {
        // The application's database field is filled on first use and then reused, so every
        // MediaDownloader shares one database.
        BongaApplication bongaApplication = BongaApplication.getInstance();
        if (bongaApplication.database == null) {
            bongaApplication.database = BongaDatabase.getInstance(bongaApplication);
        }
        this.database = bongaApplication.database;
        this.executors = AppExecutors.getInstance();
        this.downloadManager = MessageSender.getInstance(this.database, this.executors);
    }

    /**
     * Returns directory/name only when its canonical path lies inside the canonical directory;
     * otherwise, or on an IOException, it returns null. With directory /sd/audio, name a.mp3 gives
     * /sd/audio/a.mp3, which starts with /sd/audio/ and is returned. Name ../x resolves to /sd/x
     * and gives null. The separator is appended so that a sibling path such as /sd/audio2/x does
     * not pass the prefix test.
     */
    private static File resolveTarget(String directory, String name) {
        File base = new File(directory);
        File file = new File(directory, name);
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    // Each download runs on the io scheduler and reports back on the main thread.
    private void downloadFile(MessageDetails messageDetails, Uri uri, String directory) {
        // A URI whose last segment is missing or empty yields no file name, so nothing is
        // downloaded and nothing is reported.
        String lastPathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastPathSegment)) {
            return;
        }
        File file = resolveTarget(directory, lastPathSegment);
        if (file == null) {
            return;
        }
        Completable task = Completable.fromCallable(new FileDownloadCallable(this, uri, file));
        Scheduler ioScheduler = SchedulerPool.io();
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        SubscribeOnTask subscribedTask = new SubscribeOnTask(task, ioScheduler);
        Scheduler mainScheduler = MainThread.scheduler();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        // On success, DownloadStartAction queues SaveFilePathRunnable. Errors only reach
        // LogErrorConsumer, so no status is posted.
        new ObserveOnTask(subscribedTask, mainScheduler).subscribe(new DownloadStartAction(this, messageDetails, file), LogErrorConsumer.INSTANCE);
    }

    private void downloadFileWithReport(ExtendedMessageDetails extendedMessageDetails, Uri uri, String directory) {
        String lastPathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastPathSegment)) {
            return;
        }
        File file = resolveTarget(directory, lastPathSegment);
        if (file == null) {
            return;
        }
        Completable task = Completable.fromCallable(new FileDownloadCallable(this, uri, file));
        Scheduler ioScheduler = SchedulerPool.io();
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        SubscribeOnTask subscribedTask = new SubscribeOnTask(task, ioScheduler);
        Scheduler mainScheduler = MainThread.scheduler();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        // On success, DownloadSuccessFileAction writes the path through the contact DAO. Errors
        // only reach LogErrorConsumer.
        new ObserveOnTask(subscribedTask, mainScheduler).subscribe(new DownloadSuccessFileAction(this, extendedMessageDetails, file), LogErrorConsumer.INSTANCE);
    }

    private void downloadFileWithNotice(ExtendedMessageDetails extendedMessageDetails, Uri uri, String directory) {
        // DOWNLOADING is posted before the name checks below, so it is posted even when they
        // return without starting a download.
        this.executors.backgroundExecutor.execute(new DownloadingRunnable(this, extendedMessageDetails));
        String lastPathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastPathSegment)) {
            return;
        }
        File file = resolveTarget(directory, lastPathSegment);
        if (file == null) {
            return;
        }
        Completable task = Completable.fromCallable(new FileDownloadCallable(this, uri, file));
        Scheduler ioScheduler = SchedulerPool.io();
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        SubscribeOnTask subscribedTask = new SubscribeOnTask(task, ioScheduler);
        Scheduler mainScheduler = MainThread.scheduler();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        // Success posts DOWNLOADED with the path and failure posts RETRY, both as group statuses
        // queued on the background executor.
        new ObserveOnTask(subscribedTask, mainScheduler).subscribe(new DownloadCompleteAction(this, extendedMessageDetails, file), new DownloadFailureHandler(this, extendedMessageDetails));
    }

    private void downloadFileWithStatus(MessageDetails messageDetails, Uri uri, String directory) {
        // Chat-status counterpart of downloadFileWithNotice: DOWNLOADING is again posted before
        // the name checks.
        this.executors.backgroundExecutor.execute(new MessageDownloadingRunnable(this, messageDetails));
        String lastPathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastPathSegment)) {
            return;
        }
        File file = resolveTarget(directory, lastPathSegment);
        if (file == null) {
            return;
        }
        Completable task = Completable.fromCallable(new FileDownloadCallable(this, uri, file));
        Scheduler ioScheduler = SchedulerPool.io();
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        SubscribeOnTask subscribedTask = new SubscribeOnTask(task, ioScheduler);
        Scheduler mainScheduler = MainThread.scheduler();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        // Success posts the DOWNLOADED chat status with the path; failure posts RETRY.
        new ObserveOnTask(subscribedTask, mainScheduler).subscribe(new DownloadSuccessAction(this, messageDetails, file), new MessageFailureConsumer(this, messageDetails));
    }

    /**
     * Returns true after starting downloads for the four media types handled. Any other type, or a
     * non-downloadable item, returns false with no work. Images fetch only the thumbnail, video
     * fetches both the file and the thumbnail, and audio and documents fetch only the full file.
     */
    public final boolean queueAttachment(ExtendedMessageDetails extendedMessageDetails) {
        if (extendedMessageDetails.downloadable) {
            MessageType messageType = extendedMessageDetails.type;
            Uri parseUri = Validation.AmountFormatter.parseUri(extendedMessageDetails.mediaUrl);
            Uri parseUri2 = Validation.AmountFormatter.parseUri(extendedMessageDetails.thumbnailUrl);
            switch (messageType) {
                case AUDIO_MEDIA:
                    downloadFileWithNotice(extendedMessageDetails, parseUri, Environment.getExternalStorageDirectory() + "/Bonga/Media/audio");
                    return true;
                case IMAGE_MEDIA:
                    downloadFileWithReport(extendedMessageDetails, parseUri2, MediaStorageHelper.getImageThumbsDir());
                    return true;
                case VIDEO_MEDIA:
                    downloadFileWithNotice(extendedMessageDetails, parseUri, Environment.getExternalStorageDirectory() + "/Bonga/Media/videos");
                    // The full video and its thumbnail run as two independent downloads; neither
                    // waits for the other.
                    downloadFileWithReport(extendedMessageDetails, parseUri2, MediaStorageHelper.getVideoThumbsDir());
                    return true;
                case DOCUMENT_MEDIA:
                    downloadFileWithNotice(extendedMessageDetails, parseUri, Environment.getExternalStorageDirectory() + "/Bonga/Media/documents");
                    return true;
            }
        }
        return false;
    }

    /**
     * Same routing as queueAttachment, but for MessageDetails. It posts chat statuses and writes
     * thumbnail paths through the group message DAO.
     */
    public final boolean queueMessage(MessageDetails messageDetails) {
        if (messageDetails.downloadable) {
            MessageType messageType = messageDetails.type;
            Uri parseUri = Validation.AmountFormatter.parseUri(messageDetails.mediaUrl);
            Uri parseUri2 = Validation.AmountFormatter.parseUri(messageDetails.thumbnailUrl);
            switch (messageType) {
                case AUDIO_MEDIA:
                    downloadFileWithStatus(messageDetails, parseUri, Environment.getExternalStorageDirectory() + "/Bonga/Media/audio");
                    return true;
                case IMAGE_MEDIA:
                    downloadFile(messageDetails, parseUri2, MediaStorageHelper.getImageThumbsDir());
                    return true;
                case VIDEO_MEDIA:
                    downloadFile(messageDetails, parseUri2, MediaStorageHelper.getVideoThumbsDir());
                    downloadFileWithStatus(messageDetails, parseUri, Environment.getExternalStorageDirectory() + "/Bonga/Media/videos");
                    return true;
                case DOCUMENT_MEDIA:
                    downloadFileWithStatus(messageDetails, parseUri, Environment.getExternalStorageDirectory() + "/Bonga/Media/documents");
                    return true;
            }
        }
        return false;
    }
}
