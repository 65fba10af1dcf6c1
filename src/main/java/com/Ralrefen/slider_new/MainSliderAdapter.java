package com.Ralrefen.slider_new;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {


    ArrayList<Integer> urlList;
    public MainSliderAdapter(ArrayList<Integer> urlList){
        this.urlList = urlList;
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        viewHolder.bindImageSlide(urlList.get(position));
    }
}
