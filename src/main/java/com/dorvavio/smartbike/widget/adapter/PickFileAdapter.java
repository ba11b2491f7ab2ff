/*
 * A two-type RecyclerView adapter over one shared list that mixes a TitleBean header with File
 * rows; each delegate claims its rows by instanceof. Neither delegate changes the list: header and
 * delete taps post FourComponentsEvents addressed to PickFileFragment by class name. maxCount is
 * checked only at tap time, by counting the File items then in the list.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.normal.TitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.common.pickfile.PickFileFragment;
import com.dorvavio.smartbike.mvp.navigation.FileOpener;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * Picked files after a header row. Tapping the header asks PickFileFragment for a pick while
 * fewer than maxCount files are listed; a file row opens its file, and its delete button asks
 * PickFileFragment to remove it.
 */
public class PickFileAdapter extends MultiItemTypeAdapter {

    public PickFileAdapter(Context context, List datas, int maxCount) {
        super(context, datas);
        // Both delegates are given the same list the adapter shows.
        addItemViewDelegate(new HeaderDelegate(context, datas, maxCount));
        addItemViewDelegate(new FileDelegate(context, datas));
    }

    private static class HeaderDelegate extends BaseItemDelegate {

        private int maxCount;

        HeaderDelegate(Context context, List datas, int maxCount) {
            super(context, datas);
            this.maxCount = maxCount;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_pickfile_header;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof TitleBean;
        }

        @Override
        protected void bindData(ViewHolder holder, Object item, int position) {
            holder.setText(R.id.tv_title, ((TitleBean) item).getTitle());
        }

        @Override
        protected void bindListeners(ViewHolder holder, Object item, int position) {
            holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Files are counted, not rows, so the header is left out: with maxCount 3 and
                    // three files listed, the tap posts nothing.
                    if (countFiles() < maxCount) {
                        // The event carries no Bundle; the target and the code alone tell
                        // PickFileFragment to start a pick.
                        EventBus.getDefault().post(new FourComponentsEvent(new String[]{PickFileFragment.class.getName()}, PickFileFragment.EVENT_PICK_TYPE, null));
                    }
                }
            });
        }

        /**
         * Counts by type, so the header row and any other non-File items are skipped.
         */
        private int countFiles() {
            int count = 0;
            for (Object data : mDatas) {
                if (data instanceof File) {
                    count++;
                }
            }
            return count;
        }
    }

    private static class FileDelegate extends BaseItemDelegate {

        FileDelegate(Context context, List datas) {
            super(context, datas);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_pickfile_file;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof File;
        }

        @Override
        protected void bindData(ViewHolder holder, Object item, int position) {
            holder.setText(R.id.tv_title, ((File) item).getName());
        }

        @Override
        protected void bindListeners(ViewHolder holder, Object item, int position) {
            // Final so both listeners capture the file bound to this row.
            final File file = (File) item;
            holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens by path through FileOpener, the same helper AppUtils uses to build its
                    // install Intent.
                    new FileOpener(mContext, file.getPath()).openFile();
                }
            });
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The File itself goes into the Bundle under "data" as a Serializable, so the
                    // fragment receives the exact file this row shows.
                    EventBus.getDefault().post(new FourComponentsEvent(new String[]{PickFileFragment.class.getName()}, PickFileFragment.EVENT_DELETE_FILE,
                            new BundleUtils.BundleBuilder().put("data", file).build()));
                }
            });
        }
    }
}
