/*
 * Shows one piece of text from a TxtBean in a single TextView. loadData binds the view and
 * showText fills it, so showText must come after loadData or contentView is still null.
 */
package com.dorvavio.smartbike.mvp.block.common.text;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.normal.TxtBean;
import com.dorvavio.smartbike.util.tools.SpanUtils;

public class TextBlock extends BaseView<TextPresenter> implements TextBlockView {

   private TextView contentView;  // 文本视图

   public TextBlock(Context context, TextPresenter presenter, AppCompatActivity activity) {
      super(context, presenter, activity);
   }


   @Override
   protected boolean isSystemBarEnabled() {
      return true;
   }


   @Override
   public void loadData() {
      bindViews();
   }


   /**
    * 绑定视图
    */
   private void bindViews() {

      contentView = rootView.findViewById(R.id.tv_content);
   }


   @Override
   public void showText(TxtBean textBean) {

      // The content is passed through SpanUtils with a single append and no other styling, so the
      // result is built from the bean's content alone.
      contentView.setText(new SpanUtils()
            .append(textBean.getContent())
            .create());
   }
}
