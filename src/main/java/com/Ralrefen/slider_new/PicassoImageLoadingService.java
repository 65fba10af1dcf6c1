/*
 * Implements the slider's image-loading callbacks with Picasso's shared instance, loading either a
 * URL or a resource id into the target view.
 */
package com.Ralrefen.slider_new;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {

    public Context context;

    public PicassoImageLoadingService(Context context){
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {



        // fit() scales to the ImageView's measured bounds, so the load waits until the view has
        // been laid out.
        Picasso.get().load(url).fit().into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.get().load(resource).fit().into(imageView);

    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {

        Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
