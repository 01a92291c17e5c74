/*
 * Shows a vertical list of pocket activity rows, each with an avatar, a message and a timestamp.
 * newInstance stores two strings in the fragment arguments, and onCreate reads them back into
 * title and subtitle. onCreateView builds a one-item list and gives it to PocketAdapter. The
 * adapter inflates a PocketViewHolder for each row, takes each row's view type from
 * ItemView.viewTypeFor, and loads avatars through the app's Glide wrapper with shared circle-crop
 * options.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PocketListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class PocketListFragment extends Fragment {
  // the fragment initialization parameters
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  /**
   * Null when the fragment has no arguments or the key is missing.
   */
  private String title;
  private String subtitle;

  public PocketListFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment PocketListFragment.
   */
  public static PocketListFragment newInstance(String param1, String param2) {
    // The values go in the arguments bundle rather than in fields because the framework restores
    // arguments when it recreates the fragment, while the empty constructor sets nothing.
    PocketListFragment fragment = new PocketListFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No arguments means the fragment was built with the empty constructor directly, and title and
    // subtitle then stay null.
    if (getArguments() != null) {
      title = getArguments().getString(ARG_PARAM1);
      subtitle = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_pocket_list, container, false);
    final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pocketRecyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    List<PocketItem> items = new ArrayList<>();
    // String url, String message, Date timestamp
    items.add(new PocketItem("https://ui-avatars.com/api/?name=John+Doe", "You created this Pocket", new Date()));
    // The adapter keeps this list object, not a copy, so later changes to the list show only after
    // the adapter is notified.
    final PocketAdapter adapter = new PocketAdapter(items);
    recyclerView.setAdapter(adapter);
    return view;
  }

  static final class PocketItem {
    String avatarUrl;
    String message;
    Date timestamp;

    public PocketItem(String avatarUrl, String message, Date timestamp) {
      this.avatarUrl = avatarUrl;
      this.message = message;
      this.timestamp = timestamp;
    }
  }

  /**
   * Holds the row's views, which are looked up once when the row is inflated.
   */
  static final class PocketViewHolder extends RecyclerView.ViewHolder {
    TextView timeView;
    ImageView avatarView;
    TextView messageView;
    private ItemView typeView;

    public PocketViewHolder(View view, int viewType) {
      super(view);
      timeView = (TextView) view.findViewById(R.id.timeText);
      // The avatar is looked up by an id from another resource class and may be null, which
      // onBindViewHolder checks before loading.
      avatarView = (ImageView) view.findViewById(io.intercom.android.sdk.fcm.R.id.avatar);
      messageView = (TextView) view.findViewById(R.id.textMessage);
      typeView = (ItemView) itemView.findViewById(R.id.iconView);
      // The view type is applied only here. RecyclerView reuses a holder only for rows of the same
      // type, so the type stays correct after recycling.
      typeView.setViewType(viewType);
    }
  }

  static final class PocketAdapter extends RecyclerView.Adapter {
    private List<PocketItem> items = Collections.emptyList();

    public PocketAdapter(List<PocketItem> items) {
      this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pocket_list, parent, false);
      return new PocketViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final PocketItem pocketItem = items.get(position);
      PocketViewHolder pocketViewHolder = (PocketViewHolder) holder;
      // Date.toString gives the platform's fixed default text format, not a localised one.
      pocketViewHolder.timeView.setText(pocketItem.timestamp.toString());
      pocketViewHolder.messageView.setText(pocketItem.message);
      if (pocketViewHolder.avatarView != null) {
        final String url = pocketItem.avatarUrl;
        Context context = pocketViewHolder.avatarView.getContext();
        GlideRequestBuilder<Drawable> request = BongaGlide.with(context).load(url).cacheStrategy(CacheStrategy.ALL);
        // Shared options are created once and reused
        if (ImageOptions.circleCropOptions == null) {
          ImageOptions.circleCropOptions = new ImageOptions().circleCrop().autoClone();
        }
        request.apply(ImageOptions.circleCropOptions).into(pocketViewHolder.avatarView);
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    /**
     * The type depends on the item count as well as the index, so adding or removing items can
     * change the type of rows already bound.
     */
    @Override
    public int getItemViewType(int index) {
      return ItemView.viewTypeFor(index, getItemCount());
    }
  }
}
