/*
 * Shared base for rows that show a TitleBehavior's title on a compound button. It stores the item
 * in the button's tag, sets the text, and keeps a list of each distinct button bound, which
 * RadioTitleDelegate walks to clear the other choices.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseTitleDelegate extends BaseItemDelegate{

    /**
     * Grows by one per distinct button object, so its size follows the number of row views
     * created, not the number of items.
     */
    protected List<CompoundButton> compoundButtons =new LinkedList<>();

    public BaseTitleDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        return o instanceof TitleBehavior;
    }

    @Override
    protected void bindData(ViewHolder holder,Object object,int position) {
        TitleBehavior titleBehavior= (TitleBehavior) object;
        CompoundButton compoundButton= holder.getView(R.id.cbt_title);
        // The tag is how listeners find the item of a recycled button, whose position may have
        // changed.
        compoundButton.setTag(titleBehavior);
        compoundButton.setText(titleBehavior.getTitle());

        if(!compoundButtons.contains(compoundButton))
            compoundButtons.add(compoundButton);

    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {

    }
}
