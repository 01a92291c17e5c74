package app.core;

import com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;

/**
 * The fast scroller's bubble: shown while the handle is held, hidden when it is released.
 */
public class BubbleScrollBehavior extends DefaultBubbleBehavior implements ScrollBehavior {
    public BubbleScrollBehavior(VisibilityAnimationManager animationManager) {
        super(animationManager);
    }
}
