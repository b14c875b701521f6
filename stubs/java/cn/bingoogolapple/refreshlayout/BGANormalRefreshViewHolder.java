// Stand-in for BGARefreshLayout's BGANormalRefreshViewHolder: the plain header and footer shown while refreshing or loading more.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BGANormalRefreshViewHolder {

    final boolean loadingMoreEnabled;
    final TextView header;
    final TextView footer;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.loadingMoreEnabled = isLoadingMoreEnabled;
        // Plain fixed-text labels here; the library's holder inflates header and footer views with
        // an arrow and a spinner.
        header = label(context, "正在刷新...");
        footer = label(context, "正在加载中...");
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(View.GONE);
        return view;
    }
}
