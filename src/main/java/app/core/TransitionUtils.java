/*
 * Decides whether a ViewGroup counts as a transition group. From Lollipop on it asks the platform;
 * before that it checks for a true tag, a background or a transition name.
 */
package app.core;
import androidx.core.view.ViewCompat;

import android.os.Build;
import android.view.ViewGroup;

import com.hbb20.R;

public final class TransitionUtils
{
    public static boolean isTransitionGroup(ViewGroup viewGroup)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return viewGroup.isTransitionGroup();
        }
        // The tag must be a Boolean or absent; any other type throws ClassCastException.
        Boolean tag = (Boolean)viewGroup.getTag(R.id.tag_transition_group);
        return ((tag != null && tag) || viewGroup.getBackground() != null || ViewCompat.getTransitionName(viewGroup) != null);
    }
}
