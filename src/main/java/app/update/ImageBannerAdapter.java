/*
 * Shows image-and-title pages in a banner. onCreateHolder inflates a full-size page, and
 * ImageBannerHolder finds its two views once. bindItem then tags the item view with its LapWorried
 * record, sets the title, and sets a bitmap that ImageLoader loads from a string in the record.
 */
package app.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import app.image.loader.ImageLoader;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public abstract class ImageBannerAdapter<T> extends BannerAdapter<T, ImageBannerAdapter.ImageBannerHolder> {

    public LayoutInflater inflater;

    public ImageBannerAdapter(List<T> list) {
        super(list);
    }

    @Override
    public ImageBannerHolder onCreateHolder(ViewGroup parent, int viewType) {

        // Replaced with the parent's inflater each time a holder is created.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.metaleveryday, parent, false);
        // The page fills the banner in both directions, whatever size the layout root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageBannerHolder(view);
    }

    public void bindItem(ImageBannerHolder holder, LapWorried data, int position, Context context) {

        holder.itemView.setTag(data);
        holder.titleView.setText(data.getString(StringDecoder.decode("", "")));
        String img = data.getString(StringDecoder.decode("", ""));
        // The bitmap is obtained inside the bind call itself, with ImageName.getApp() as the
        // context.
        holder.iconView.setImageBitmap(ImageLoader.load(ImageName.getApp(), img));
    }


    public class ImageBannerHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;

        public ImageBannerHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title_view1);
            this.iconView = itemView.findViewById(R.id.tv_icon_view);
        }
    }

}
