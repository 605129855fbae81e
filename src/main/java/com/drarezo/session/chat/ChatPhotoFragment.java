/*
 * Shows the device's newest pictures in a horizontal strip, lets the user toggle any of them, and
 * sends each chosen picture as an image message of the hosting chat screen. On each resume load()
 * rereads the media store, drops choices whose pictures left the list, and refreshes the strip and
 * the send button. The adapter reads the photos list and the chosen set directly, so each change
 * to them is followed by a notify. The send button is enabled only while at least one picture is
 * chosen, and its label carries the count.
 */
package com.drarezo.session.chat;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.log.MLog;
import com.branoro.bean.ChatBean;
import com.branoro.connect.R;
import com.branoro.fragment.McBaseFragment;
import com.branoro.glide.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The photo panel: the device's newest pictures; tap to choose, then send the chosen ones to the
 * chat. reset() clears the choice when the panel closes.
 */
public class ChatPhotoFragment extends McBaseFragment {
    /**
     * Caps how many paths load() keeps; once reached, later cursor rows are not read.
     */
    private static final int MAX_PHOTOS = 60;
    private final List<String> photos = new ArrayList<>();
    /**
     * Insertion-ordered, so pictures are sent in the order they were tapped; holds file paths,
     * matched against photos by value.
     */
    private final Set<String> chosen = new LinkedHashSet<>();
    private TextView sendButton;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static ChatPhotoFragment newInstance() {
        return new ChatPhotoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_session_fragment_chat_photo, container, false);
        RecyclerView list = view.findViewById(R.id.chat_photo_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Square cells of 96 dp: on a screen density of 2.0 this is 192 px.
                int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(4, 4, 4, 4);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String path = photos.get(position);
                ImageView image = (ImageView) holder.itemView;
                GlideApp.with(image).load(new File(path)).centerCrop().into(image);
                // A chosen cell is marked both by its selected state and by dimming to 60%
                // opacity.
                image.setSelected(chosen.contains(path));
                image.setAlpha(chosen.contains(path) ? 0.6f : 1f);
                image.setOnClickListener(v -> {
                    // Toggles the path: remove returns false when it was not chosen, so it is
                    // added instead.
                    if (!chosen.remove(path)) chosen.add(path);
                    // The position is read at click time rather than captured at bind time, so a
                    // row that moved since binding still refreshes its own cell.
                    notifyItemChanged(holder.getAdapterPosition());
                    updateSend();
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        list.setAdapter(adapter);
        sendButton = view.findViewById(R.id.chat_photo_send);
        sendButton.setOnClickListener(v -> send());
        // Sets the label and the disabled state before any photo is chosen.
        updateSend();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up pictures added while the screen was away.
        load();
    }

    /** Clears the choice. */
    public void reset() {
        chosen.clear();
        // adapter is null until onCreateView runs; reset() then only clears the set and the button
        // is skipped too.
        if (adapter != null) adapter.notifyDataSetChanged();
        updateSend();
    }

    private void send() {
        // The hosting screen is the ChatEnv; in any other host send does nothing and the choice is
        // kept.
        ChatEnv env = getContext() instanceof ChatEnv ? (ChatEnv) getContext() : null;
        if (env == null) return;
        for (String path : chosen) {
            // One image message per chosen path, each carrying the screen's no-trace and MiXin
            // modes as they are when the button is tapped.
            ChatBean.getInstance().chatImage(requireContext(), env.getSid(), env.getUid(), path,
                    env.getToAppkey(), env.isBralaLinMode(), env.isMiXinChat());
        }
        // Clearing the choice after all are handed off also disables the button again.
        reset();
    }

    private void updateSend() {
        if (sendButton == null) return;
        sendButton.setEnabled(!chosen.isEmpty());
        // With three chosen, the counted string is formatted with 3; with none, the plain label
        // shows.
        sendButton.setText(chosen.isEmpty() ? getString(R.string.p_session_photo_send)
                : getString(R.string.p_session_photo_send_count, chosen.size()));
    }

    /** The newest pictures of the device, newest first. */
    private void load() {
        photos.clear();
        // Asks only for the file path column, newest first by date added; try-with-resources
        // closes the cursor.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // Stops once MAX_PHOTOS paths are kept; skipped rows don't count toward the cap.
            while (cursor != null && cursor.moveToNext() && photos.size() < MAX_PHOTOS) {
                String path = cursor.getString(0);
                // Null paths and files that no longer exist on disk are skipped.
                if (path != null && new File(path).exists()) photos.add(path);
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the query is logged; photos keeps whatever rows were read
            // before it.
            MLog.e(e);
        }
        // Drops chosen paths no longer in the list, so a picture gone since the last load is not
        // sent.
        chosen.retainAll(photos);
        if (adapter != null) adapter.notifyDataSetChanged();
        updateSend();
    }
}
