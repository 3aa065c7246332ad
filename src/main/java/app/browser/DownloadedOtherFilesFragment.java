/*
 * Lists the files in the app's audio download folder that end in .mp3, .apk, .xapk or .zip, newest
 * first, and opens each one according to its type. onCreateView inflates the layout and makes sure
 * the folder exists. Each onResume refills the shared static list, probing every file's duration,
 * and installs a fresh adapter. The adapter binds name, size, date and cover art, sends packages
 * to an installer and zips to a viewer, and plays the remaining (.mp3) entries in a dialog with a
 * seek bar. That dialog's player, its seek bar and the progress ticker are fragment fields that
 * the adapter writes, so only the most recently opened dialog is tracked.
 */
package app.browser;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.VideoStatus_AllList;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.Glide;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class DownloadedOtherFilesFragment extends Fragment {
    public final  static String fileSeparator = System.getProperty("file.separator");
    /**
     * Replaced by a new adapter on every non-empty onResume; being static, it is shared by all
     * instances of the fragment.
     */
    public static FileListAdapter currentAdapter;
    /**
     * Cleared and refilled in place by onResume; every adapter holds this same list object, so a
     * refill is visible to an adapter that is already set.
     */
    public static ArrayList<VideoStatus_AllList.Datum> fileList = new ArrayList<>();
    /**
     * Playback position in milliseconds, last copied by the ticker.
     */
    public int currentPosition;
    public Handler progressHandler;
    public Runnable progressUpdater;
    /**
     * Most recently decoded cover art, or null; it is overwritten by every bind and every play
     * click, so it only holds the art of whichever ran last.
     */
    public Bitmap currentThumbnail;
    /**
     * Set when playback completes; while it is true the ticker stops reposting itself.
     */
    public boolean playbackFinished;
    public File downloadDir;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Player of the play dialog; a play click replaces it, and the dialog's controls, completion,
     * dismiss listener and the ticker all act on whatever this field holds.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Points at the seek bar of the most recently opened play dialog; the ticker writes into it.
     */
    public SeekBar seekBar;
    public LinearLayoutManager layoutManager;
    public  LinearLayout noDataLayout;
    public DownloadedOtherFilesFragment() {
        new Handler();
        progressHandler = new Handler();
        // Ticker: while playback isn't finished, it copies the player's position into the seek bar
        // and reposts itself 100 ms later. It ends either when playbackFinished is seen or when
        // its pending post is removed.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (!DownloadedOtherFilesFragment.this.playbackFinished) {
                    currentPosition = DownloadedOtherFilesFragment.this.mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(DownloadedOtherFilesFragment.this.currentPosition);
                    progressHandler.postDelayed(this, 100L);
                }
            }
        };
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, and shows the hour
     * field only when it is nonzero. Example: 3,725,000 ms gives 1 h, (125,000 / 60,000) = 2 min
     * and (5,000 / 1,000) = 5 s, so "1:02:05"; 65,000 ms gives "01:05".
     */
    public static String formatDuration(long duration) {
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) ((duration % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((duration % (1000 * 60)) / (1000));
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * The file's embedded cover art, or null when it has none or the retriever can't read the file
     * (that file shows no cover art, as one without a picture). The retriever is always released.
     */
    static Bitmap readCoverArt(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        byte[] art = null;
        try {
            retriever.setDataSource(path);
            art = retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // decodeByteArray also returns null when the embedded bytes are not a decodable image.
        return art != null ? BitmapFactory.decodeByteArray(art, 0, art.length) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Frg_Video_Download", "......onCreateView.  ");
        rootView = inflater.inflate(R.layout.fragment_down_vid_img, container, false);
        recyclerView = rootView.findViewById(R.id.down_recyclerview);
        noDataLayout= rootView.findViewById(R.id.no_data);
        getContext().getPackageName();
        // Fixed absolute path under the app's external files area. The last folder name is the
        // app_name and audio strings joined with no separator.
        downloadDir = new File(
                "storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/"
                        + getString(R.string.app_name) + getString(R.string.audio));

        // A missing folder would make listFiles return null, and the length log and sort in onResume
        // would then throw.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker so that it doesn't keep posting after the fragment is gone. The player
        // itself is only released by the play dialog's dismiss listener.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so the list reflects only the folder's current contents and not the files
        // from an earlier resume.
        fileList.clear();
        File[] fileArray = downloadDir.listFiles();


        Log.e("Frg_Video_Download", "listAllVideo: " + fileArray.length);

        // Newest first; FileDateComparator compares last-modified times in reverse.
        Arrays.sort(fileArray, new FileDateComparator(this));
        for (File file : fileArray) {
            // Directories are skipped. Each other file has its duration probed before the
            // extension filter below runs.
            if (!file.isDirectory()) {
                long fileLength = file.length();
                String duration = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    // extractMetadata gives the duration in milliseconds as a string, or null when
                    // the key is absent. In that case parseLong throws and the catch leaves
                    // duration null. The same holds when setDataSource rejects a non-media file.
                    long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    duration = formatDuration(durationMs);
                    Log.e("TAG", "getStatses:duration ... " + duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Released whether or not the duration could be read.
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                VideoStatus_AllList.Datum datum = new VideoStatus_AllList.Datum();
                datum.setTitle(file.getName());
                datum.setVideo(file.getAbsolutePath());
                datum.setSize(fileLength);
                datum.setDate(file.lastModified());
                datum.setDuration(duration);
                // The suffix test is case-sensitive, so a file named "SONG.MP3" is not listed.
                if (file.getName().endsWith(".mp3")|| file.getName().endsWith(".apk")|| file.getName().endsWith(".xapk")|| file.getName().endsWith(".zip")) {
                    fileList.add(datum);
                }
            }
        }

        Log.e("Frg_Video_Download", "init   : datumArrayList.toString()...........    " + fileList.toString());

        // When the list is empty no new adapter is set; the empty-state view shows, and an adapter
        // already set over the cleared list is told so that the list drops its old rows.
        if (fileList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            // A new adapter over the same static list is built on every non-empty resume.
            currentAdapter = new FileListAdapter(getActivity(), fileList);
            // A grid with a span of 1 lays rows out one per line, like a vertical list.
            layoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(currentAdapter);

        }
    }

    /**
     * Binds the static file list to rows and handles row taps. It reads and writes the enclosing
     * fragment's player, seek bar, thumbnail and ticker fields.
     */
    public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<VideoStatus_AllList.Datum> items;
        /**
         * The open delete confirmation, or null. OtherFileMenuClickListener uses it to keep a
         * single confirmation open at a time.
         */
        public AlertDialog deleteDialog;
        /**
         * Binary units of 1024, 1024², 1024³ and 1024⁴ bytes, held as long so that the terabyte
         * value (about 1.1e12) fits.
         */
        public long kilobyte = 1024L;
        public long megabyte = kilobyte * kilobyte;
        public long gigabyte = megabyte * kilobyte;
        public long terabyte = gigabyte * kilobyte;
        // outer fragment, used by the popup menu listener for string resources
        public final DownloadedOtherFilesFragment fragment = DownloadedOtherFilesFragment.this;

        /**
         * View references for one adapter_down_status row.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView typeIcon;
            public ImageView share;
            public TextView name;
            public TextView size;
            public TextView date;
            public TextView duration;

            public FileViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.video_image);
                typeIcon = view.findViewById(R.id.video_i);
                share = view.findViewById(R.id.share);
                ImageView playButton = view.findViewById(R.id.video);
                name = view.findViewById(R.id.name);
                date = view.findViewById(R.id.date);
                duration = view.findViewById(R.id.duration);
                size = view.findViewById(R.id.size);

            }
        }


        public FileListAdapter(FragmentActivity hostActivity, ArrayList<VideoStatus_AllList.Datum> fileItems) {
            context = hostActivity;
            items = fileItems;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // onCreateViewHolder only ever creates FileViewHolder, so this check holds for every
            // row.
            if (viewHolder instanceof FileViewHolder) {

                FileViewHolder holder = (FileViewHolder) viewHolder;
                VideoStatus_AllList.Datum datum = items.get(position);
                // The Datum's video field holds the absolute path that onResume stored.
                final String path = datum.getVideo();

                // The type is decided by substring, not by suffix. A name that contains ".apk"
                // anywhere, such as "a.apk.mp3", takes the package branch, while ".xapk" does not
                // contain ".apk". Only rows without these substrings reach the audio branch.
                if (path.contains(".apk")||path.contains(".xapk")||path.contains(".zip")) {
                    holder.duration.setVisibility(View.GONE);
                    if (path.contains(".zip")) {
                        holder.typeIcon.setImageResource(R.drawable.zip);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.android);
                    }
                    holder.typeIcon.setVisibility(View.VISIBLE);

                } else {
                    holder.duration.setVisibility(View.VISIBLE);
                    // Cover art is decoded on the main thread for each audio row as it is bound.
                    currentThumbnail = readCoverArt(path);
                    Log.e("Frg_Video_Download", "onBindViewHolder: " + currentThumbnail);
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.GONE);
                    Glide.with(context).load(currentThumbnail).into(holder.thumbnail);
                }
                holder.name.setText(datum.getTitle());
                // A null duration, from a file whose duration couldn't be read, shows as empty
                // text.
                holder.duration.setText(datum.getDuration());
                long fileSize = datum.getSize();
                double unit = kilobyte;
                double kb = (fileSize / unit);
                double mb = (kb / unit);
                double gb = (mb / unit);
                double tb = (gb / unit);
                String sizeText = "";

                // The unit is picked by thresholds. For example, 1,572,864 bytes is at least
                // 1,048,576 and below a gigabyte, so mb = 1,536 / 1,024 = 1.5 and the text is
                // "1.50 MB". A 512-byte file shows as "512 Bytes". The %.2f format uses the
                // default locale, so the decimal mark may be a comma.
                if (fileSize < kilobyte) {
                    sizeText = fileSize + " Bytes";
                } else if (fileSize >= kilobyte && fileSize < megabyte) {
                    sizeText = String.format("%.2f", new Object[]{Double.valueOf(kb)}) + " KB";
                } else if (fileSize >= megabyte && fileSize < gigabyte) {
                    sizeText = String.format("%.2f", new Object[]{Double.valueOf(mb)}) + " MB";
                } else if (fileSize >= gigabyte && fileSize < terabyte) {
                    sizeText = String.format("%.2f", new Object[]{Double.valueOf(gb)}) + " GB";
                } else if (fileSize >= terabyte) {
                    sizeText = String.format("%.2f", new Object[]{Double.valueOf(tb)}) + " TB";
                }
                holder.size.setText(sizeText);

                // lastModified is in milliseconds since the epoch and is shown as
                // day/month/two-digit year in the device's time zone.
                Date modifiedDate = new Date(datum.getDate());
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yy");
                String dateText = outputFormat.format(modifiedDate);
               holder.date.setText(dateText);

                // The popup hides the info item. Its listener gets the position and path that this
                // row had when it was bound.
                holder.share.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        PopupMenu popup = new PopupMenu(context, view);
                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                        popup.getMenu().findItem(R.id.info).setVisible(false);
                        popup.setOnMenuItemClickListener(new OtherFileMenuClickListener(FileListAdapter.this, position, path, popup));
                        popup.show();
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (path.contains(".apk") || path.contains(".xapk")) {
                            FileListAdapter adapter = FileListAdapter.this;
                            String videoUrl = path;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri uri = FileProvider.getUriForFile(adapter.context, "com.browservideo.smartbrowser.videodownloader.provider", new File(videoUrl));
                                Intent installIntent = new Intent("android.intent.action.VIEW");
                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                installIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                installIntent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                                installIntent.setData(uri);
                                try {
                                    adapter.context.startActivity(installIntent);
                                } catch (Exception e) {
                                    // When the install intent can't be started, a fixed store web
                                    // address is opened instead.
                                    adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com")));
                                }
                            } else {
                                Intent installIntent = new Intent("android.intent.action.VIEW");
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                installIntent.setDataAndType(Uri.fromFile(new File(videoUrl)), "application/vnd.android.package-archive");
                                adapter.context.startActivity(installIntent);
                            }
                        } else if (path.contains(".zip")) {
                            Uri zipUri = FileProvider.getUriForFile(context, "com.browservideo.smartbrowser.videodownloader.provider", new File(path));
                            Intent zipIntent = new Intent(Intent.ACTION_VIEW);
                            zipIntent.setDataAndType(zipUri, "application/zip");
                            zipIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                context.startActivity(zipIntent);
                            } catch (ActivityNotFoundException e) {
                                Uri uri = Uri.parse("market://search?q=" + "application/zip");
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    DownloadedOtherFilesFragment.this.startActivity(marketIntent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.popup_ringtones);
                            ImageView imgSongThumb = dialog.findViewById(R.id.img_song_thumb);
                            final ImageView imgPlayPause = dialog.findViewById(R.id.img_play_pause);
                            TextView lblSongTitle = dialog.findViewById(R.id.lbl_song_title);
                            // Re-points the fragment's seekBar field at this dialog's bar, which
                            // is where the ticker writes.
                            seekBar = dialog.findViewById(R.id.seekbar_song_progress);
                            // Re-read here because currentThumbnail may have been overwritten by
                            // later binds.
                            currentThumbnail = readCoverArt(path);
                            Glide.with(context).load(currentThumbnail).into(imgSongThumb);
                            lblSongTitle.setText(datum.getTitle());
                            // A finished earlier song left the flag set; the ticker runs again
                            // for this one.
                            playbackFinished = false;
                            // The field now refers to this player, so the listeners below and the
                            // ticker act on it.
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(path);
                                // The prepared callback is delivered through the main thread's
                                // looper, so setting the listeners after prepareAsync on this
                                // thread still catches it.
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The file can't be played: no dialog is shown over a player that
                                // was never prepared.
                                mediaPlayer.release();
                                return;
                            }
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // Playback starts 100 ms into the track. The bar's maximum is
                                    // the duration in milliseconds, so bar progress maps one to
                                    // one to the player's position.
                                    mediaPlayer.seekTo(100);
                                    DownloadedOtherFilesFragment.this.seekBar.setMax(mediaPlayer.getDuration());
                                    int currentTime = mediaPlayer.getDuration();
                                    int totalTime = mediaPlayer.getDuration();
                                    DownloadedOtherFilesFragment.this.mediaPlayer.start();
                                    FileListAdapter.this.restartProgressUpdates();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // Setting the flag makes a tick that is already running exit
                                    // without reposting. The removal drops any tick that is still
                                    // queued, and the icon is set back to play.
                                    playbackFinished = true;
                                    progressHandler.removeCallbacks(progressUpdater);
                                    if (progressHandler != null && progressUpdater != null) {
                                        progressHandler.removeCallbacks(progressUpdater);
                                    }
                                    imgPlayPause.setImageResource(R.drawable.video_play);
                                }
                            });
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // This fires on every progress change, including the ticker's
                                    // own setProgress. The ticker reposts after setProgress, so
                                    // this removal doesn't stop it. Only user drags (fromUser true) seek,
                                    // and they resume ticks only while playing.
                                    progressHandler.removeCallbacks(progressUpdater);
                                    if (fromUser) {
                                        // Progress is in milliseconds, the same unit that seekTo
                                        // takes.
                                        mediaPlayer.seekTo(progress);
                                        if (mediaPlayer.isPlaying()) {
                                            restartProgressUpdates();
                                        }
                                    }
                                }

                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });
                            imgPlayPause.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Pausing leaves playbackFinished false. Otherwise the flag is
                                    // cleared and start() resumes, or replays from the beginning
                                    // after completion, and the ticker is restarted.
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                        imgPlayPause.setImageResource(R.drawable.video_play);
                                        return;
                                    }
                                    playbackFinished = false;
                                    DownloadedOtherFilesFragment.this.mediaPlayer.start();
                                    FileListAdapter.this.restartProgressUpdates();
                                    imgPlayPause.setImageResource(R.drawable.video_pause);
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Removing the ticker here keeps it from reading the player
                                    // after it has been released; both steps run on the main
                                    // thread, so no tick can fall between them.
                                    DownloadedOtherFilesFragment.this.mediaPlayer.stop();
                                    DownloadedOtherFilesFragment.this.mediaPlayer.release();
                                    progressHandler.removeCallbacks(progressUpdater);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }

        }

        @Override
        
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("kkk...", "....aaaaa.....else.............");
            return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_down_status, parent, false));
        }

        public void restartProgressUpdates() {
            // Removing first leaves at most one pending tick, so repeated calls don't stack
            // tickers. The next tick comes 100 ms after this call.
            try {
                progressHandler.removeCallbacks(progressUpdater);
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressHandler.postDelayed(progressUpdater, 100);
        }

        @Override
        public int getItemCount() {
            // items is the fragment's static list, so the count follows every onResume refill.
            return items.size();
        }


    }


}
