/*
 * One page of the how-to-download guide, showing an image, a title and a description passed in
 * through fragment arguments. newInstance packs them into a Bundle, and onCreateView unpacks them
 * into the views.
 */
package app.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.browservideo.smartbrowser.videodownloader.R;

public class HelpScreenFragment extends Fragment {
    public ImageView thumbnail;
    public TextView titleText;
    public TextView descriptionText;

    /**
     * resId is unboxed by putInt, so it must not be null.
     */
    public static Fragment newInstance(Integer resId, String title, String description) {
        Bundle args = new Bundle();
        args.putInt("args_res_id", resId);
        args.putString("args_title", title);
        // The description travels under args_t, the key read back for descriptionText.
        args.putString("args_t", description);

        Fragment fragment = new HelpScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_howtodownload, container, false);
        thumbnail = rootView.findViewById(R.id.imgHelpScreenThumbnailAppIntro);
        titleText = rootView.findViewById(R.id.tvTitleAppIntroFragment);
        descriptionText = rootView.findViewById(R.id.tvimage);

        Bundle args = getArguments();
        // Without arguments, the views keep whatever the layout sets.
        if (args != null) {
            // getInt returns 0 when the key is absent.
            int resId = args.getInt("args_res_id");
            titleText.setText(args.getString("args_title"));
            descriptionText.setText(args.getString("args_t"));
            thumbnail.setImageResource(resId);
        }
        return rootView;
    }
}
