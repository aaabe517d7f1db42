/*
 * Fills a list with sound packs: each row is inflated from the given layout or recycled, then gets
 * the pack's title and artist as text and its image loaded by Glide from the pack's URL string.
 */
package com.fenvilix.musicpads.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.model.SoundPack;

import java.util.List;

/**
 * A row per sound pack: its image, title and artist.
 */
public class SoundPackAdapter extends ArrayAdapter<SoundPack> {
    private final int resource;

    public SoundPackAdapter(Context context, int resource, List<SoundPack> packs) {
        super(context, resource, packs);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one; attachToRoot false leaves adding the
        // row to the list itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        SoundPack pack = getItem(position);
        ((TextView) row.findViewById(R.id.textViewPackTitle)).setText(pack.getTitle());
        ((TextView) row.findViewById(R.id.textViewPackArtist)).setText(pack.getArtist());
        // Glide loads off the UI thread and sets the image later; on a recycled row the new
        // request replaces the one the row's ImageView had.
        Glide.with(getContext()).load(Uri.parse(pack.getImg_url())).into((ImageView) row.findViewById(R.id.imageViewPack));
        return row;
    }
}
