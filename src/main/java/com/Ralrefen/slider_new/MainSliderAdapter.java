/*
 * Supplies a list of drawable resource ids to the banner slider: the slide count is the list size,
 * and each slide is bound by position to its Integer id.
 */
package com.Ralrefen.slider_new;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {


    ArrayList<Integer> drawableList;
    public MainSliderAdapter(ArrayList<Integer> drawableList){
        this.drawableList = drawableList;
    }

    @Override
    public int getItemCount() {
        return drawableList.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        viewHolder.bindImageSlide(drawableList.get(position));
    }
}
