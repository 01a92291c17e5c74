package app.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The fingerprint icon of the PIN dialog; its state is shown by tint (off, on, error).
 */
public class FingerprintIconView extends AppCompatImageView {
    public enum State { OFF, ON, ERROR }

    private State state = State.OFF;

    public FingerprintIconView(Context context) {
        super(context);
    }

    public FingerprintIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(State state) {
        this.state = state;
        setColorFilter(state == State.ERROR ? 0xFFD32F2F : state == State.ON ? 0xFF388E3C : 0xFF9E9E9E);
    }

    public State getState() {
        return state;
    }
}
