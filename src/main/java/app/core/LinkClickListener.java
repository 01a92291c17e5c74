/*
 * Click handler that hands its adapter, activity and view holder to ChatAdapter.openLink, plus a
 * helper that parses link JSON into LinkMetadata through AdapterRegistry. Null or empty metadata
 * returns null without parsing. The no-argument constructor leaves all three fields null, so they
 * reach openLink as null.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

public final class LinkClickListener implements View.OnClickListener {
	private ChatAdapter owner;
	private Activity activity;
	private RecyclerView.ViewHolder holder;

	public LinkClickListener() {
	}

	public static LinkMetadata parseLinkMetadata(String metadata) {
		LinkMetadata meta;

		if (TextUtils.isEmpty(metadata)) {
			meta = null;
		} else {
			Type type = new TypeToken<LinkMetadata>() {
			}.type;
			meta = new AdapterRegistry().fromJson(metadata, type);
		}

		return meta;
	}

	public LinkClickListener(ChatAdapter owner, Activity activity, RecyclerView.ViewHolder holder) {
		this.owner = owner;
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		ChatAdapter.openLink(this.owner, this.activity, this.holder);
	}
}
