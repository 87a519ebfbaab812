/*
 * Fills a RecyclerView with cards for a list of AppInfo entries, each showing the app's name and a
 * logo fetched by ImageLoader, and opens the entry's link when its card is tapped. The framework
 * callbacks onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder. A
 * tap first checks NetworkUtils.isOnline and, when offline, only shows a toast.
 */
package adapters;

import imageloader.ImageLoader;
import bg.AppInfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsadex.snowfallphotoframe.NetworkUtils;
import com.selsadex.snowfallphotoframe.R;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter {

	private List<AppInfo> apps;
	Context context;

	public PromoAdapter(Context context, List<AppInfo> apps) {
		this.apps = apps;
		this.context = context;

	}

	/**
	 * Holds the three views found once per inflated row, so binding does not search the layout
	 * again.
	 */
	public class PromoViewHolder extends RecyclerView.ViewHolder {
		public TextView appName;
		public ImageView logo;
		public LinearLayout card;

		public PromoViewHolder(View view) {
			super(view);
			appName = (TextView) view.findViewById(R.id.txt_appname_cut);
			logo = (ImageView) view.findViewById(R.id.img_logo_cut);
			card = (LinearLayout) view.findViewById(R.id.main_card_cut);
		}
	}

	public PromoViewHolder createHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching gives the row its parent's layout params
		// and leaves attaching to the RecyclerView.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_data_list_row_cut, parent, false);
		return new PromoViewHolder(itemView);
	}

	public void bindHolder(PromoViewHolder holder, int position) {
		final AppInfo app = apps.get(position);
		holder.appName.setText(app.getApp_name());

		// load the app logo from its URL into the image view
		ImageLoader.with(context).load(app.getApp_logo()).into(holder.logo);
		// Each bind sets a new listener, replacing the one left from the row's previous position;
		// app is final so the anonymous listener can capture it.
		holder.card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NetworkUtils.isOnline(context)) {
					Uri uri = Uri.parse(app.getApp_link());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// The first attempt asks the handler to open as a new document in a separate
					// task and to leave no history entry behind.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// Retries with a plain VIEW intent without the extra flags; if this also
						// finds no handler, a toast says so.
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(app.getApp_link())));
						} catch (ActivityNotFoundException notFound) {
							Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
						}


					}
				}

				else {
					Toast.makeText(context, "No Internet Conection Available", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return apps.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder builds its holders only through createHolder,
		// which returns a PromoViewHolder.
		bindHolder((PromoViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
}
