/*
 * Multi-select title rows. Each checkbox adds or removes its tagged item from one selection list
 * shared by all rows. Each check or uncheck while the listener is attached posts the whole current
 * selection over EventBus to the problem feedback page's request code. The list outlives the
 * views, so rebinding restores the checks from it.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.feedback.problem.ProblemFragment;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CheckTitleDelegate extends BaseTitleDelegate{

    /**
     * Holds the items in the order they were checked; contains and remove rely on the items'
     * equals.
     */
    private ArrayList<TitleBehavior> selectedTitles=new ArrayList<>();

    public CheckTitleDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {
        CheckBox checkBox= holder.getView(R.id.cbt_title);
        // A recycled box shows whether its new item is selected, without reporting that as a change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedTitles.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The tag set in BaseTitleDelegate.bindData gives this row's current item,
                    // even on a recycled view.
                    selectedTitles.add((TitleBehavior) buttonView.getTag());
                }else {
                    selectedTitles.remove(buttonView.getTag());
                }

                // Also posted on uncheck, so clearing the last box posts an empty list.
                EventBus.getDefault().post(new FourComponentsEvent( new String[]{ProblemFragment.class.getName()},ProblemFragment.REQUEST_CODE, new BundleUtils.BundleBuilder().put("data",selectedTitles).build()));
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_textrectangle_cb;
    }
}
