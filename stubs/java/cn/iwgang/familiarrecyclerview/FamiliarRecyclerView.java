// Stand-in for FamiliarRecyclerView (cn.iwgang.familiarrecyclerview): a RecyclerView that shows its
// empty view while its adapter holds no items.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FamiliarRecyclerView extends RecyclerView {

    private View emptyView;
    private boolean retainList;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Sets the empty view. One with no parent is placed in this list's parent, right after the
     * list. With isRetainShowHeadOrFoot false the list itself is hidden while it is empty.
     */
    public void setEmptyView(View emptyView, boolean isRetainShowHeadOrFoot) {
        this.emptyView = emptyView;
        this.retainList = isRetainShowHeadOrFoot;
        if (emptyView.getParent() == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(emptyView, parent.indexOfChild(this) + 1);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        if (!retainList) {
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
