package app.core;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

/**
 * How a fast scroller's view reacts to grabbing, releasing and scrolling.
 */
public interface ScrollBehavior extends ViewBehavior {
}
