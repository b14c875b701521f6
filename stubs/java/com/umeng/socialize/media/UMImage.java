// Stand-in for Umeng share's UMImage: a thumbnail given by resource id or address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
