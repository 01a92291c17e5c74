/*
 * RecyclerView touch listener that reports single taps on items by adapter position.
 * onInterceptTouchEvent feeds events to a GestureDetector, and when it reports a completed tap the
 * child under the touch point is resolved and given to OnItemClickListener. Interception is always
 * declined, so the RecyclerView and its children still handle every touch.
 */
package app.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {
   OnItemClickListener listener;
   private GestureDetector gestureDetector;

   public GestureItemTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
      this.listener = listener;
      this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onSingleTapUp(MotionEvent event) {
            // Returning true makes gestureDetector.onTouchEvent return true on the finishing touch
            // of a tap, which triggers the click below.
            return true;
         }

         @Override
         public void onLongPress(MotionEvent event) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if(child != null && GestureItemTouchListener.this.listener != null) {
               // a long press only resolves the position; no callback is fired
               recyclerView.getChildAdapterPosition(child);
            }

         }
      });
   }

   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }

   @Override
   public void onTouchEvent(RecyclerView view, MotionEvent event) {
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
      View child = view.findChildViewUnder(event.getX(), event.getY());
      // The && short-circuits, so the detector is only fed events that land on a child while a
      // listener is set.
      if(child != null && this.listener != null && this.gestureDetector.onTouchEvent(event)) {
         this.listener.onItemClick(view.getChildAdapterPosition(child));
      }

      return false;
   }

   public interface OnItemClickListener {
      void onItemClick(int position);
   }
}
