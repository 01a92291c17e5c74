/*
 * Binds one link-message row of a list: a title, a caption, a status icon, and an optional preview
 * (title, description, image) built from LinkMetadata. The adapter drives it through the interface
 * methods. Selection state shows or hides an overlay, and enablement shows or hides the
 * quick-action button. Long-press listeners go on the menu button and content area, with the row
 * position stored as their tag. Because holders are reused for other rows, each bind method both
 * sets and resets its views, clearing pending image loads and animations.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;

public final class LinkViewHolder2 extends BaseMediaViewHolder implements ClickableView, LongClickView, EnabledView, ToggleView, DataBinder, LinkMetadataView {

    private Context context;
    private View checkView;
    private View actionView;
    private View menuView;
    private TextView titleView;
    private TextView captionView;
    private LinearLayout container;

    private ImageView statusIcon;
    private TextView linkTitle;
    private TextView linkDescription;
    private ImageView linkImage;

    public LinkViewHolder2(View itemView) {
        super(itemView);

        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.imdl_link_title);
        captionView = itemView.findViewById(R.id.imdl_link_caption);
        statusIcon = itemView.findViewById(R.id.imdl_link_status);
        container = itemView.findViewById(R.id.imdl_link_content);
        actionView = itemView.findViewById(R.id.imdl_quick_action_button);
        checkView = itemView.findViewById(R.id.imdl_tran_selection_overlay);
        menuView = itemView.findViewById(R.id.imdl_tran_menu_button);

        linkTitle = itemView.findViewById(R.id.imdl_link_meta_data_title);
        linkDescription = itemView.findViewById(R.id.imdl_link_meta_data_description);
        linkImage = itemView.findViewById(R.id.imdl_link_meta_data_image_view);
    }

    @Override
    public void setClickListener2(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    @Override
    public void setChecked(Boolean checked) {
        // checked is unboxed here, so it must not be null.
        if(checked){
            checkView.setVisibility(View.VISIBLE);
        }else{
            checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
        // The current adapter position is stored as a tag on both views so the shared listener can
        // tell which row was long-pressed. It is read when this method is called, so the method
        // must run again after the row is bound to a different position.
        menuView.setTag(getAdapterPosition());
        container.setTag(getAdapterPosition());
        menuView.setOnLongClickListener(listener);
        container.setOnLongClickListener(listener);
        // Only when the inherited viewType equals PaymentCodes.VALUE_TWO does the quick-action
        // button also get this long-click listener; for other types it keeps whatever long-click
        // listener it already had.
        if(viewType == PaymentCodes.VALUE_TWO){
            actionView.setOnLongClickListener(listener);
        }
    }

    @Override
    public void setEnabled(Boolean enabled) {
        if(enabled){
            actionView.setVisibility(View.VISIBLE);
        }else{
            actionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        captionView.setText(subtitle);
    }

    @Override
    public void setText(String messageId) {
        super.setText(messageId);
    }

    @Override
    public void bindLinkMetadata(LinkMetadata wtf) {
        // A null metadata hides all three preview views, so a reused row shows no preview left
        // over from an earlier message.
        if(wtf != null) {
            linkTitle.setText(wtf.getTitle());
            linkTitle.setVisibility(View.VISIBLE);

            linkDescription.setText(wtf.getDescription());
            linkDescription.setVisibility(View.VISIBLE);

            // When there is no image URL, the pending Glide request on the view is cleared first.
            // This stops an earlier load for a recycled row from finishing later and replacing the
            // placeholder.
            if(!TextUtils.isEmpty(wtf.getImage())){
                BongaGlide.with(context)
                        .load(wtf.getImage())
                        .placeholder(R.drawable.placeholder_1)
                        .into(linkImage);
            } else {
                BongaGlide.with(context).clear(linkImage);
                linkImage.setImageResource(R.drawable.placeholder_1);
            }
            linkImage.setVisibility(View.VISIBLE);
        } else {
            linkTitle.setVisibility(View.GONE);
            linkDescription.setVisibility(View.GONE);
            linkImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(MessageStatus status) {
        statusIcon.setImageResource(status.iconRes);

        // The rotation runs only while sending; any other status clears the animation so a reused
        // row does not keep spinning after its message is sent.
        if(status == MessageStatus.SENDING){
            Animation animation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.rotate360);
            statusIcon.startAnimation(animation);
        }else{
            statusIcon.clearAnimation();
        }
    }
}
