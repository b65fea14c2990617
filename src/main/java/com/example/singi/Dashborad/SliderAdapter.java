/*
 * Feeds a list of SliderItem.Record entries to an auto image slider. The slider asks getCount for
 * the number of pages. For each page it creates a view holder from image_slider_layout_item and
 * binds it: Picasso loads that record's image URL into the holder's ImageView.
 */
package com.example.singi.Dashborad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.singitraders.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.ViewHolder> {
    private List<SliderItem.Record> mSliderItems;
    private Context context;
    /**
     * The list is stored by reference, so getCount and onBindViewHolder always read the caller's
     * current list.
     */
    public SliderAdapter(Context context, List<SliderItem.Record> sliderDataArrayList) {
        this.context = context;
        this.mSliderItems = sliderDataArrayList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated with a null parent, so no container is used to build the root
        // view's layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Picasso loads asynchronously, and a new request into the same ImageView replaces any
        // pending one, so a reused holder ends up with the image for its current position.
        Picasso.get().load(mSliderItems.get(position).getImageUrl()).into(viewHolder.imageViewBackground);


    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class ViewHolder extends SliderViewAdapter.ViewHolder {
        View itemView;
        ImageView imageViewBackground;
        public ViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }
}
