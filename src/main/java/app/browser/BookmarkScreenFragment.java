package app.browser;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.media.BookmarkDatabase;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.BookmarkModal;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bookmark screen. onClick handles the back button and the delete-all button; the list itself is
 * rebuilt every time the view is created.
 */
public class BookmarkScreenFragment extends Fragment implements View.OnClickListener {
    public ActivityViewMainMenu activityViewMainMenu;
    /**
     * Static so the dialog listeners can clear or remove entries directly; each onCreateView
     * replaces it with fresh database rows.
     */
    public static BookmarkAdapter bookmarkAdapter;
    public static List<BookmarkModal> bookmarks;
    public BookmarkDatabase bookmarkDatabase;
    public ImageView close;
    public TextView delete;
    public TextView title;
    public RelativeLayout overlayLayout;
    public ImageView imageView;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public View rootView;
    /**
     * Rebuilt from the preference lists on every onCreateView; the adapter takes its row count
     * from this list.
     */
    public static ArrayList<HashMap<String, String>> list;
    public static HashMap<String, String> map;
    public LinearLayout emptyList;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        close = (ImageView) rootView.findViewById(R.id.back);
        close.setOnClickListener(this);
        title = (TextView) rootView.findViewById(R.id.name);
        delete = (TextView) rootView.findViewById(R.id.nobookmark);
        imageView = (ImageView) rootView.findViewById(R.id.delete_bookmark);
        imageView.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.all_bookmark);
        emptyList = (LinearLayout) rootView.findViewById(R.id.emptyList);
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        bookmarks = bookmarkDatabase.getBookmarks();
        int i = 0;
        // Same file and keys that ClearAllBookmarksListener and BookmarkDeleteListener rewrite;
        // mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFERENCES", 0);
        String json = sharedPreferences.getString(BrowserFragment.linkKey, null);
        String json2 = sharedPreferences.getString(BrowserFragment.titleKey, null);
        list = new ArrayList<>();
        // If either preference list is missing, no layout manager or adapter is set, so no rows
        // appear even when the database has bookmarks.
        if (!(json == null || json2 == null)) {
            Gson gson = new Gson();
            ArrayList arrayList = (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList arrayList2 = (ArrayList) gson.fromJson(json2, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Titles are read by the link index, so the title list must be at least as long as the
            // link list.
            while (i < arrayList.size()) {
                map = new HashMap<>();
                // An empty title gets a numbered placeholder, e.g. index 2 becomes "Bookmark 3".
                if (((String) arrayList2.get(i)).length() == 0) {
                    map.put("title", "Bookmark " + (i + 1));
                } else {
                    map.put("title", (String) arrayList2.get(i));
                }
                map.put("link", (String) arrayList.get(i));
                list.add(map);
                i++;
            }
            Log.d("qqqqqqqqqqqqqq", "listrow      " + list.size());
            // 0 is View.VISIBLE. The empty view depends on the database rows, not on the
            // preference lists.
            if (bookmarks.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    " + list.size());
                emptyList.setVisibility(0);
            }
            // Span count 1 gives a single-column list.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            // getItemCount() counts entries in list, while onBindViewHolder reads bookmarks at the same position, so
            // bookmarks needs at least as many entries as list.
            bookmarkAdapter = new BookmarkAdapter(getActivity(), list, bookmarks);
            recyclerView.setAdapter(bookmarkAdapter);
        }
        if (bookmarks.isEmpty()) {
            Log.d("qqqqqqqqqqqqqq", "  iffff visitedPages.isEmpty()   " + bookmarks.isEmpty());
            emptyList.setVisibility(0);
        }
        overlayLayout = (RelativeLayout) rootView.findViewById(R.id.rvvvv);
        // The empty listener makes the overlay clickable, so taps stop here instead of reaching
        // views underneath.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // marks the lifecycle callback as handled
        super.onResume();
        activityViewMainMenu = (ActivityViewMainMenu) getActivity();
        title.setText(activityViewMainMenu.getLocalizedString(R.string.bookmarks));
        delete.setText(activityViewMainMenu.getLocalizedString(R.string.nobookmark));
    }

    public class BookmarkAdapter extends RecyclerView.Adapter {
        public final BookmarkScreenFragment bookmarkFragment = BookmarkScreenFragment.this;
        public ArrayList<HashMap<String, String>> bookmarkItems;
        public List<BookmarkModal> bookmarkModels;

        public BookmarkAdapter(FragmentActivity context, ArrayList<HashMap<String, String>> arrayList, List<BookmarkModal> list) {
            this.bookmarkItems = arrayList;
            this.bookmarkModels = list;
        }

        @Override
        public int getItemCount() {
            Log.d("qqqqqqqqqqqqqq", "getItemCount ::arrayList.size():   " + this.bookmarkItems.size());
            return this.bookmarkItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;

            // charAt(0) needs a non-empty title.
            char charAt = this.bookmarkModels.get(i).title.charAt(0);
            Log.d("qqqqqqqqqqqqqq", "onBindViewHolder :::   ");
            bookmarkViewHolder.titleView.setText(this.bookmarkModels.get(i).title);
            bookmarkViewHolder.linkView.setText(this.bookmarkModels.get(i).link);
            bookmarkViewHolder.initialView.setText(String.valueOf(charAt));
            // Both listeners capture the position from bind time, not the position when tapped.
            bookmarkViewHolder.itemView.setOnClickListener(new BookmarkOpenListener(this, i));

            bookmarkViewHolder.closeButton.setOnClickListener(new BookmarkDeletePromptListener(this, i, bookmarkViewHolder));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Log.d("qqqqqqqqqqqqqq", "onCreateViewHolder :::   ");
            return new BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bookmark, viewGroup, false));
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView initialView;
            public TextView linkView;
            public ImageView closeButton;

            public BookmarkViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.title);
                initialView = view.findViewById(R.id.textUrl);
                linkView = view.findViewById(R.id.link);
                closeButton = view.findViewById(R.id.close);
            }
        }
    }

    /**
     * Does no work off the main thread; it only posts LoadBookmarksRunnable back to it and returns
     * null.
     */
    public class LoadBookmarksTask extends AsyncTask<String, String, String> {
        public final BookmarkScreenFragment bookmarkFragment = BookmarkScreenFragment.this;

        @Override
        public void onPostExecute(String str) {
        }

        LoadBookmarksTask() {
        }

        @Override
        public void onPreExecute() {
            Log.d("qqqqqqqqqqqqqq", "LoadBookmarks  onPreExecute    ");
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strArr) {
            BookmarkScreenFragment.this.getActivity().runOnUiThread(new LoadBookmarksRunnable(this));
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ActivityViewMainMenu.fragmentManager.popBackStack();
                return;
            case R.id.delete_bookmark:
                if (bookmarks.size() != 0) {
                    // Stays disabled until a dialog button re-enables it, so repeated taps open
                    // only one dialog.
                    imageView.setClickable(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.delete);
                    // dialog is not cancelable
                    builder.setCancelable(false);
                    builder.setMessage(R.string.delete_all_bm);
                    builder.setPositiveButton(R.string.confirm, new ClearAllBookmarksListener(this));
                    builder.setNegativeButton(R.string.cancel, new BookmarkCancelListener(this));
                    builder.show();
                    return;
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getActivity(), "No any Bookmark...!", 0).show();
                return;
            default:
                return;
        }
    }
}
