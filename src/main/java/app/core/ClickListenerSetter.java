/*
 * Contract for anything that accepts a view click listener.
 */
package app.core;

import android.view.View;

public interface ClickListenerSetter {
    void setClickListener3(View.OnClickListener onClickListener);
}
