/*
 * Shows one image on its own screen. It loads the image from the "imageUri" extra, scaled to 100
 * by 100 and centre-cropped, and falls back to a fixed drawable when the intent carries no extras
 * at all. The up button closes the screen through supportFinishAfterTransition.
 */
package safaricom.alpha.bonga.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import app.core.BaseActivity2;

import safaricom.alpha.bonga.BongaGlide;

public class ProfileImageClicked extends BaseActivity2 {
    @BindView(R.id.imageView)
    ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558451);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle bundle = getIntent().getExtras();
        // Only a missing extras bundle selects the default drawable; a bundle without "imageUri"
        // still goes down the load path.
        if(bundle == null) {
            final int defaultAvatar = 2131230895;
            imageView.setImageResource(defaultAvatar);
        } else {
            final String imageUri = bundle.getString("imageUri");


            Uri uri = Uri.parse(imageUri);
            BongaGlide.with(this)
                    .load(uri)
                    .override(100,100)
                    .centerCrop()
                    .into(imageView);

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Receives image clicks from the generated binder; it has no effect.
     */
    @OnClick
    public void onViewClicked() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home/up item ends the screen with any shared-element return transition instead
            // of navigating to a parent.
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
