/*
 * Renders one settings row from a SettingBean whose type, 1 to 6, chooses both the look and the
 * action: open a page, show a message, toggle a switch, pick one or several values from a dialog,
 * or edit text in a dialog. bindData shows the current value held in data. bindListeners wires the
 * action from data and from the choice list in source. Each action ends in dispatchEvent, which
 * either jumps to a page or fills the bean's FourComponentsEvent with a result bundle and posts it
 * over EventBus. For any other type value, bindData leaves the value views as a recycled holder
 * had them.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.CheckableTitleBehavior;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.dorvavio.smartbike.bean.normal.SettingBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.widget.customview.IconFontTextview;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SettingDelegate extends BaseItemDelegate{

    public SettingDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_setting;
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return object instanceof SettingBean;
    }

    @Override
    protected void bindData(ViewHolder holder, Object object, int position) {
        SettingBean bean= (SettingBean) object;
        holder.setText(R.id.tv_title,bean.getTitle());

        // An icon id of 0 means no icon; GONE hides the view so it takes no space.
        if(bean.getIcon()!=0){
            holder.getView(R.id.iv_icon).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_icon,bean.getIcon());
        }else {
            holder.getView(R.id.iv_icon).setVisibility(View.GONE);
        }

        ViewGroup layout= holder.getView(R.id.layout);
        SwitchButton swi= holder.getView(R.id.swi);
        IconFontTextview textView= holder.getView(R.id.tv_icon);
        TextView tv_data= holder.getView(R.id.tv_data);

        // The type of data depends on the row type: String for 1, 2 and 6, CheckableTitleBehavior
        // for 3, TitleBehavior for 4 and a list of TitleBehavior for 5. A mismatch throws
        // ClassCastException.
        Object data=bean.getData();

        // Each branch sets the visibility of the switch, the icon and the layout, since a recycled
        // holder may carry another type's settings.
        if(bean.getType()==1){//启动页面
            swi.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            textView.setText(mContext.getResources().getString(R.string.ic_enter));
            // Null and empty both show as blank text.
            tv_data.setText(TextUtils.isEmpty((String)data)?"":(String)data);

        }else if(bean.getType()==2){//消息
            swi.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
            // Only this branch hides layout entirely.
            layout.setVisibility(View.GONE);
            tv_data.setText(TextUtils.isEmpty((String)data)?"":(String)data);
        }else if(bean.getType()==3){//开关
            swi.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.VISIBLE);
            // Sets the state without firing the listener a recycled switch may still carry from an
            // earlier row, since bindListeners runs only after this.
            swi.setCheckedImmediatelyNoEvent(data == null ? false : ((CheckableTitleBehavior) data).isSelected());
            tv_data.setText(data==null?"":((CheckableTitleBehavior) data).getTitle());
        }else if(bean.getType()==4){//单选
            swi.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            textView.setText(mContext.getResources().getString(R.string.ic_unfold));
            tv_data.setText(data==null?"":((TitleBehavior) data).getTitle());
        }else if(bean.getType()==5){//多选
            swi.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            textView.setText(mContext.getResources().getString(R.string.ic_unfold));
            String str="";

            // Titles "A" and "B" become "A,B,", which is trimmed to "A,B"; an empty list leaves
            // str empty and the trim is skipped.
            if(data!=null){
                for(TitleBehavior  titleBehavior:(List<TitleBehavior>)data){
                    str=str+titleBehavior.getTitle()+",";
                }

                // drop the trailing separator
                if(!str.isEmpty())
                    str=str.substring(0,str.length()-1);
            }


            tv_data.setText(str);
        }else if(bean.getType()==6){//编辑
            swi.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            textView.setText(mContext.getResources().getString(R.string.ic_editor));
            tv_data.setText(TextUtils.isEmpty((String)data)?"":(String)data);
        }

    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {
        SettingBean bean= (SettingBean) item;
        // Clicks are attached to the view with id rootView, not to the icon.
        View v= holder.getView(R.id.rootView);
        SwitchButton swi= holder.getView(R.id.swi);
        Object data=bean.getData();
        // source holds the choices for types 4 and 5; the other branches ignore it.
        Object source=bean.getSource();

        if(bean.getType()==1){//启动页面
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 needs no bundle; dispatchEvent reads the target from the bean's
                    // event.
                    dispatchEvent(bean, null);
                }
            });
        }else if(bean.getType()==2){//消息
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bundle carries the bean itself under "data" for the receiver.
                    dispatchEvent(bean,new BundleUtils.BundleBuilder().put("data",bean).build());
                }
            });
        }else if(bean.getType()==3){//开关
            // A row recycled from a clickable type drops that row's click.
            v.setOnClickListener(null);
            // Each toggle posts isChecked under "result" together with the bean. The state
            // restored in bindData does not fire this, because it was set without events.
            swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dispatchEvent(bean, new BundleUtils.BundleBuilder().put("result",isChecked).put("data",bean).build());
                }
            });
        }else if(bean.getType()==4){//单选
            // The names are built at bind time, so the dialog shows the choices as they were when
            // the row was last bound.
            final List<TitleBehavior> titles= (List<TitleBehavior>) source;
            final List<String> titleNames=new LinkedList<>();

            for(TitleBehavior behavior:titles){
                titleNames.add(behavior.getTitle());
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(mContext)
                            .title("请选择...")
                            .iconRes(R.mipmap.ic_launcher)
                            .items(titleNames)
                            .widgetColor(mContext.getResources().getColor(R.color.colorPrimary))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                    // Needed because autoDismiss(false) keeps the dialog open
                                    // after a pick.
                                    materialDialog.dismiss();
                                        // Compares by title with the value captured at bind time.
                                        // With "A" shown, picking "A" again posts nothing and
                                        // picking "B" posts B; with no current value, any pick
                                        // posts.
                                        if(data==null||!titles.get(i).getTitle().equals(((TitleBehavior)data).getTitle()))
                                            dispatchEvent(bean,  new BundleUtils.BundleBuilder().put("result",(Parcelable) titles.get(i)).put("data",bean).build());
                                }
                            })
                            .autoDismiss(false)
                            .show();
                }
            });
        }else if(bean.getType()==5){//多选
            // Built the same way as in the single-choice branch, so the indices the dialog returns
            // index into titles.
            final List<TitleBehavior> titles= (List<TitleBehavior>) source;
            final List<String> titleNames=new LinkedList<>();

            for(TitleBehavior behavior:titles){
                titleNames.add(behavior.getTitle());
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(mContext)
                            .title("请选择...")
                            .iconRes(R.mipmap.ic_launcher)
                            .items(titleNames)
                            .positiveText("确定")
                            .widgetColor(mContext.getResources().getColor(R.color.colorPrimary))
                            .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                                // Returning true accepts every tick; the selection starts empty
                                // and is read only when the positive button is pressed.
                                @Override
                                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                    return true;
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Confirming with nothing ticked posts nothing, so the value
                                    // shown is left as it was.
                                    if (dialog.getSelectedIndices().length >= 1) {
                                        ArrayList<TitleBehavior> selectedItems=new ArrayList<>();

                                        for(int index:dialog.getSelectedIndices()){
                                            // Each index maps back to its item because titleNames
                                            // was built from titles in the same order.
                                            selectedItems.add(titles.get(index));
                                        }

                                        dispatchEvent(bean, new BundleUtils.BundleBuilder().put("result",selectedItems).put("data",bean).build());
                                    }
                                }
                            })
                            .show();
                }
            });
        }else if(bean.getType()==6){//编辑
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The input is prefilled with the current String value and has an empty hint;
                    // the text is read only on the positive button, not in onInput.
                    new MaterialDialog.Builder(mContext)
                            .title("请输入"+bean.getTitle())
                            .iconRes(R.mipmap.ic_launcher)
                            .widgetColor(mContext.getResources().getColor(R.color.colorPrimary))
                            .input(TextUtils.isEmpty((String)data)?"":(String)data, "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    String content=dialog.getInputEditText().getText().toString();
                                    // An empty entry posts nothing, so a value cannot be set to
                                    // blank from here.
                                    if(!TextUtils.isEmpty(content)){
                                        dispatchEvent(bean, new BundleUtils.BundleBuilder().put("result",content).put("data",bean).build());
                                    }
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * Routes a row action. A type 1 row treats its event as a page target, either a String or a
     * Bundle handed to PageJumper, and shows a toast when the event is null. For every other type,
     * a null event does nothing, and a non-null event must be a FourComponentsEvent or the cast
     * throws.
     */
    public void dispatchEvent(SettingBean bean,Bundle bundle){
        if(bean.getType()==1){
            if(bean.getEvent()==null){
                ToastUtils.show(mContext,"暂时找不到指定页面");
            }else if(bean.getEvent() instanceof String){
                new PageJumper(mContext,(String) bean.getEvent()).jump();
            }else {
                new PageJumper(mContext,(Bundle)bean.getEvent()).jump();
            }
        }else if(bean.getEvent()!=null){
            FourComponentsEvent componentsEvent= (FourComponentsEvent) bean.getEvent();
            // The same event object is reused for each action, so each dispatch overwrites the
            // previous dispatch's data before posting.
            componentsEvent.setData(bundle);
            EventBus.getDefault().post(bean.getEvent());
        }
    }
}
