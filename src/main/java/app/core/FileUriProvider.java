package app.core;

import androidx.core.content.FileProvider;

/**
 * The app's file provider (authority "<package>.provider"); getUriForFile is FileProvider's.
 */
public class FileUriProvider extends FileProvider {
}
