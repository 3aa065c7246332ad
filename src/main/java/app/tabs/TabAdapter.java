/*
 * Feeds a RecyclerView of browser tabs from TabModel rows, drawing each row's title, its stored
 * thumbnail, and selected or unselected styling. The list sits in the static field tabs.
 * TabDeleteListener and TabSelectListener read that field by index, so every adapter instance
 * shares it, and constructing a new adapter replaces it. Each bind attaches new select and delete
 * listeners that capture the row's position as it was at bind time.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.TabModel;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {
    /**
     * Looks up each view once when a row is inflated, so binding does not search the layout again.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public RelativeLayout background;
        public TextView titleView;
        public ImageView deleteButton;
        public ImageView thumbnail;
        public ImageView icon;


        public TabViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.textViewTabFromDrawerName);
            TextView linkView = (TextView) view.findViewById(R.id.link);
            this.deleteButton = (ImageView) view.findViewById(R.id.imageViewDeleteTabFromDrawer);
            this.thumbnail = (ImageView) view.findViewById(R.id.tab_img);
            this.container = (RelativeLayout) view.findViewById(R.id.relativeLayoutTabsInDrawer);
            this.background = (RelativeLayout) view.findViewById(R.id.rel);
            this.icon = (ImageView) view.findViewById(R.id.img_tab);

        }
    }

    public Context context;
    public TabListener listener;
    /**
     * Holds the caller's list itself, not a copy, so changes made through either reference are
     * seen by the adapter.
     */
    public static List<TabModel> tabs;

    public String tag;

    /**
     * The activity is the context for resources, Glide and the delete dialog. The listener must be
     * an ActivityViewMainMenu, because both click listeners cast it to that type.
     */
    public TabAdapter(List<TabModel> list, TabListener listener, FragmentActivity activity) {
        this.tag = tag;
        Log.d("pppppppppppppppppp","list ::::   "+list);

        tabs = list;

        this.listener = listener;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

        TabViewHolder tabViewHolder = (TabViewHolder) holder;
        Log.d("pppppppppppppppppp","onBindViewHolder ::::   ");
        Log.d("pppppppppppppppppp","gettitle ::::   "+tabs.get(position).getTitle());
        tabViewHolder.titleView.setText(tabs.get(position).getTitle());

        // Rows whose icon bytes are null leave the thumbnail view as it is.
        if (tabs.get(position).getBitmap() != null) {
            Log.d("bbbbbbbbbbbbbbb","model.get(i).getBitmap() ::: tabs  if  "+tabs.get(position).getBitmap());
            RequestManager requestManager = Glide.with(context);
            byte[] image = tabs.get(position).getBitmap();
            Log.d("bbbbbbbbbbbbbb","image :::   "+image);
            // The stored bytes are decoded on the UI thread. decodeByteArray returns null for
            // bytes it cannot decode, and Glide receives the decoded Bitmap object, not the raw
            // bytes.
            Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length);
            Log.d("bbbbbbbbbbbbbb","bmp :::   "+bmp);
            requestManager.load(bmp).into(tabViewHolder.thumbnail);
        }

        // Only index 0 gets the highlight colors and the selected icon; the adapter never reads
        // currentTabPosition. Both branches set all four views, so a recycled holder never keeps
        // the other style.
        if (position == 0)
        {
            tabViewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.appColor));
            tabViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            tabViewHolder.deleteButton.setColorFilter(context.getResources().getColor(R.color.white));
            tabViewHolder.icon.setImageResource(R.drawable.ic_select_teb);

        }
        else
        {
            tabViewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.viewLine));
            tabViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.greyTextColor));
            tabViewHolder.deleteButton.setColorFilter(context.getResources().getColor(R.color.greyTextColor));
            tabViewHolder.icon.setImageResource(R.drawable.ic_un_select_teb);
        }

        // If rows shift without a rebind, the position captured here refers to the old index.
        tabViewHolder.container.setOnClickListener(new TabSelectListener(this, position, tabViewHolder));
        tabViewHolder.deleteButton.setOnClickListener(new TabDeleteListener(this, tabViewHolder,  position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.d("pppppppppppppppppp","onCreateViewHolder ::::   ");
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tabs, parent, false));

    }
}
