/*
 * Base for media fragments built on DisposableBindingFragment. On resume, when a user is signed in
 * and the host activity's class is one listed in activityClasses, it calls ensureConnection on the
 * application instance and then stops ConnectionService. On stop it halts the player shared
 * through MediaPlayerHolder. Subclasses supply isPlaying and releaseMedia.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.activities.ChatDetailActivity;

public  abstract  class MediaBaseFragment extends DisposableBindingFragment
{
public View view ;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

          if(UserManager.getInstance().currentUser!= null)
          {
              Class<?> activeClass = getActivity().getClass();

              boolean shouldStopOverlayService = false;

              // Classes are compared with ==, so only these exact activity classes match; a
              // subclass of either would leave the service running.
              for (Class<?> clazz : activityClasses) {
                  if (activeClass == clazz) {
                      shouldStopOverlayService = true;
                      break;
                  }
              }

              if (shouldStopOverlayService) {
                  BongaApplication.getInstance().ensureConnection();
                  Context context = BongaApplication.getInstance();
                  context.stopService(new Intent(context, ConnectionService.class));
              }
          }
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }
    @Override
    public void onStop()
    {
        super.onStop();


        MediaPlayer mp = MediaPlayerHolder.getPlayer();
        mp.stop();
        // Removing the completion listener means no callback registered on the shared player runs
        // after this stop.
        mp.setOnCompletionListener(null);
    }



    private Class[] activityClasses = {HomeActivity.class, ChatDetailActivity.class};

    public abstract boolean isPlaying();

    protected abstract void releaseMedia();

}
