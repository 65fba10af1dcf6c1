// Stand-in for recyclerview-animators' SlideInUpAnimator (the served 4.x is AndroidX only): new
// rows slide up from below into place, with the given interpolator.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class SlideInUpAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        holder.itemView.animate().translationY(0).setInterpolator(interpolator).setDuration(getAddDuration()).start();
        dispatchAddFinished(holder);
        return false;
    }
}
