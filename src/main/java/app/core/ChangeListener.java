package app.core;

import androidx.lifecycle.Observer;

/**
 * An observer of LiveData values (AndroidX Observer).
 */
public interface ChangeListener<T> extends Observer<T> {
}
