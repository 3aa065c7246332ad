/*
 * Bottom dialog that lists the downloadable qualities of one video. onCreate fills the name field
 * and loads a thumbnail from the first URL, then binds each UrlInformation to a row through
 * QualityAdapter. Each row starts a background size lookup. When a listener is set, each row also
 * wires its button to DownloadClickListener, which reads the name field at tap time, so user edits
 * apply. The dialog needs a non-empty URL list, and downloads need a listener that is a
 * TabCallbackWrapper.
 */
package app.download.media;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.TabCallbackWrapper;
import app.player.control.UrlSizeFetcher;

import com.dalveria.videodownloader.Modals.UrlInformation;
import com.dalveria.videodownloader.Modals.Video_Information;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Objects;

public class VideoDownloadDialog extends Dialog {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Must be assigned before rows bind for download buttons to get a handler. Both the cancel
     * path and DownloadClickListener cast it to TabCallbackWrapper.
     */
    public VideoDownloadDialog.DownloadActionListener listener;

    public Video_Information videoInfo;
    public Context context;

    public VideoDownloadDialog(Context context, Video_Information videoInfo) {
        super(context, R.style.BottomDialogStyle);
        this.videoInfo = videoInfo;
        this.context = context;
    }

    public View contentView;
    public TextView nameView;
    public ImageView thumbView;

    public interface DownloadActionListener {

    }

    /**
     * Caches child lookups in a SparseArray kept as the parent's tag, so rebinding a recycled row
     * skips findViewById. The parent's tag must be unused or already this cache; any other tag
     * type throws ClassCastException. A missing id caches null, so it is looked up again on every
     * call.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(final View parent, int viewId) {
        SparseArray<View> viewCache = (SparseArray<View>) parent.getTag();
        if (null == viewCache) {
            viewCache = new SparseArray<View>();
            parent.setTag(viewCache);
        }
        View childView = viewCache.get(viewId);
        if (null == childView) {
            childView = parent.findViewById(viewId);
            viewCache.put(viewId, childView);
        }
        return (T) childView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window at the bottom left; the minimum width set below makes the content
        // span the screen width.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        contentView.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        nameView = (TextView) contentView.findViewById(R.id.name);
        thumbView = (ImageView) contentView.findViewById(R.id.video_thumb);
        nameView.setText(videoInfo.getVideoname());
        // get(0) throws if the video has no URLs, so the list must not be empty.
        Log.e("TAG", "onCreate: ........................   "+videoInfo.getUrlInfos().get(0).getUrl() );
        // The first URL is handed to Glide as the thumbnail source; the video icon shows while
        // loading and when the load fails.
        Glide.with(context).load(videoInfo.getUrlInfos().get(0).getUrl()).placeholder(R.drawable.video).error(R.drawable.video).into(thumbView);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // QualityAdapter is an inner class, so each row reaches this dialog through the adapter's
        // dialog field.
        recyclerView.setAdapter(new VideoDownloadDialog.QualityAdapter(R.layout.dialog_download_item, videoInfo.getUrlInfos()));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling by an outside touch or the back key requires listener to be set.
                // requireNonNull throws if it is null, and the cast throws if it has another type.
                Objects.requireNonNull((TabCallbackWrapper) listener);
                dismiss();
            }
        });
        setContentView(contentView);
    }

    public class QualityAdapter extends BaseQuickAdapter {
        public final VideoDownloadDialog dialog = VideoDownloadDialog.this;

        public QualityAdapter(int layoutResId, List<UrlInformation> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            // Every item in the list must be a UrlInformation, or this cast throws.
            final UrlInformation item = (UrlInformation) data;
            final String format = item.getFormat();
            ((TextView) helper.getView(R.id.text_quality)).setText(format);


            final String url = item.getUrl();

            final TextView textSize = VideoDownloadDialog.findViewCached(helper.itemView, R.id.text_size);
            FileSizeHandler fileSizeHandler=new FileSizeHandler(this,textSize);
            // Marks the row's size view as this bind's, so a late result of an earlier bind is dropped.
            textSize.setTag(fileSizeHandler);


            // Every bind, including rebinds while scrolling, starts a new thread running
            // UrlSizeFetcher for this row's URL. FileSizeHandler writes a size only for message
            // code 2, and only while the view's tag is still that handler.
            UrlSizeFetcher.ConnectionListener sizeListener = new FileSizeCallback(QualityAdapter.this, fileSizeHandler);
            UrlSizeFetcher sizeFetcher = new UrlSizeFetcher(url, sizeListener);
            new Thread(sizeFetcher).start();






            final RelativeLayout downloadButton = VideoDownloadDialog.findViewCached(helper.itemView, R.id.btn_download);
            Log.e("TAG", 	"convert() returned:.................. " + item.getUrl());


            // A row bound while listener is null gets no click handler from this bind.
            if (listener != null) {
                downloadButton.setOnClickListener(new DownloadClickListener(QualityAdapter.this, item));
            }
        }
    }
}
