/*
 * Single-choice rows for recharge options. Each radio button shows a title, plus an info line in
 * smaller text when there is one. Checking a button records it as the choice and posts it over
 * EventBus to the recharge money page. The rows are not in a RadioGroup, so a user tap unchecks
 * every other button in compoundButtons by hand. Given the casts, the items must be
 * RechargeInfoBean.ListBean and Parcelable.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.recharge.rechargemoney.RechargeMoneyFragment;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.util.tools.DimenUtils;
import com.dorvavio.smartbike.util.tools.SpanUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RadioTitleDelegate extends BaseTitleDelegate{

    /** The row last checked, so a rebound row shows its own state. */
    private TitleBehavior checkedTitle;

    public RadioTitleDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(ViewHolder holder,Object object,int position) {
        // The base call tags the button and registers it for the exclusive uncheck; the text it
        // sets is then replaced.
        super.bindData(holder,object, position);
        RechargeInfoBean.ListBean bean= (RechargeInfoBean.ListBean) object;
        CompoundButton compoundButton= holder.getView(R.id.cbt_title);
        // With info, the title ends with a line break and the info follows at 12dp; empty info
        // gives a single-line title.
        compoundButton.setText(TextUtils.isEmpty(bean.getInfo())? new SpanUtils().append(bean.getTitle()).create() :
                new SpanUtils().appendLine(bean.getTitle()).append(bean.getInfo()).setFontSize(DimenUtils.dp2px(mContext,12.0F)).create());
    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {
        RadioButton compoundButton= holder.getView(R.id.cbt_title);
        compoundButton.setOnCheckedChangeListener(null);
        // This is an identity comparison, so an equal but distinct item object from a reloaded
        // list does not show as checked.
        compoundButton.setChecked(item == checkedTitle);
        compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    TitleBehavior titleBehavior= (TitleBehavior) buttonView.getTag();
                    checkedTitle = titleBehavior;
                    EventBus.getDefault().post(new FourComponentsEvent(new String[]{ RechargeMoneyFragment.class.getName()},RechargeMoneyFragment.requestCode, new BundleUtils.BundleBuilder().put("data",(Parcelable) titleBehavior).build()));

                    // Only a touch unchecks the others; the programmatic check of the first row
                    // below posts the event without touching the other buttons. Unchecking the
                    // others fires their listeners with false, which this listener ignores.
                    if(buttonView.isPressed()){
                        for(CompoundButton otherButton:compoundButtons){
                            if(otherButton!=buttonView){
                                otherButton.setChecked(false);
                            }
                        }
                    }
                }
            }
        });

        // The first row starts checked, which also sends its title once as the default choice.
        // While the checked row is still listed, rebinding the first row leaves the choice as it is.
        if(position==0 && !mDatas.contains(checkedTitle))
            compoundButton.setChecked(true);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_textrectangle_rdb;
    }

}
