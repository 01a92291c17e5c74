/*
 * Shows a full-width attachment picker as a popup and reports which of six options the user
 * tapped. The constructor inflates the popup layout, configures the window, and wires each option
 * button to one AttachmentListener callback followed by dismissal; the close button only
 * dismisses. Callers then display it with showAtBottom, which pins it to the bottom of the window
 * that holds the given view.
 */
package safaricom.alpha.bonga.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;

import safaricom.alpha.bonga.R;

public class AttachmentsPopUp extends PopupWindow {

    /**
     * Callbacks for the six attachment buttons; each one runs on the click, before the popup is
     * dismissed.
     */
    public interface AttachmentListener {
        void onGalleryClick();
        void onDocumentClick();
        void onContactClick();
        void onLocationClick();
        void onAudioClick();
        void onWebClick();
    }

    private AttachmentListener listener;

    @BindView(R.id.btn_gallery)
    View btnGallery;

    @BindView(R.id.btn_document)
    View btnDocument;

    @BindView(R.id.btn_contact)
    View btnContact;

    @BindView(R.id.btn_location)
    View btnLocation;

    @BindView(R.id.btn_audio)
    View btnAudio;

    @BindView(R.id.btn_web)
    View btnWeb;

    public AttachmentsPopUp(Context context, AttachmentListener listener){
        super(context);
        this.listener = listener;

        setBackgroundDrawable(new ColorDrawable(0x88000000));
        // Outside touches together with focus let a tap outside the popup or the back key dismiss
        // it.
        setOutsideTouchable(true);
        setFocusable(true);

        // Inflate the attachment popup layout
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.layout_attachment_popup, null);
        setContentView(inflatedView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // setAttachedInDecor exists from API 22 on; on older versions the call is skipped and the
        // platform default applies.
        if (Build.VERSION.SDK_INT >= 22)
            setAttachedInDecor(true);

        // The isShowing check makes a late tap on an already dismissed popup do nothing.
        inflatedView.findViewById(R.id.btn_close).setOnClickListener(view -> {
            if (this.isShowing())
                super.dismiss();
        });

        // The lambda uses the constructor argument, so a null listener fails here on the first tap
        // rather than at construction.
        inflatedView.findViewById(R.id.btn_gallery).setOnClickListener(view -> {
            listener.onGalleryClick();
            if (this.isShowing())
                super.dismiss();
        });
        inflatedView.findViewById(R.id.btn_document).setOnClickListener(view -> {
            listener.onDocumentClick();
            if (this.isShowing())
                super.dismiss();
        });
        inflatedView.findViewById(R.id.btn_contact).setOnClickListener(view -> {
            listener.onContactClick();
            if (this.isShowing())
                super.dismiss();
        });
        inflatedView.findViewById(R.id.btn_location).setOnClickListener(view -> {
            listener.onLocationClick();
            if (this.isShowing())
                super.dismiss();
        });
        inflatedView.findViewById(R.id.btn_audio).setOnClickListener(view -> {
            listener.onAudioClick();
            if (this.isShowing())
                super.dismiss();
        });
        inflatedView.findViewById(R.id.btn_web).setOnClickListener(view -> {
            listener.onWebClick();
            if (this.isShowing())
                super.dismiss();
        });
    }

    /**
     * Passing the root view makes Gravity.BOTTOM with zero offsets place the popup against the
     * bottom edge of the whole window, not of parent itself.
     */
    public final void showAtBottom(View parent){
        super.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}
