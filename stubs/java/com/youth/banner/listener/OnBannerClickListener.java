// Stand-in for youth banner 1.4's OnBannerClickListener.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position is the index of the clicked image in the list given to setImages. */
    void OnBannerClick(int position);
}
