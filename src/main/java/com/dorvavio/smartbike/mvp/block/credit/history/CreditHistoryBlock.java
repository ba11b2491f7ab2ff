/*
 * Credit history list shown inside a parent view and built on the shared refresh-and-load list
 * base. It supplies only a vertical linear layout and the empty-state view.
 */
package com.dorvavio.smartbike.mvp.block.credit.history;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

public class CreditHistoryBlock extends BaseRefreshLoadView<CreditHistoryPresenter> implements CreditHistoryView {

   public CreditHistoryBlock(Context context, CreditHistoryPresenter presenter, View parentView) {
      super(context, presenter, parentView);
   }


   @Override
   protected RecyclerView.LayoutManager createLayoutManager() {
      return new LinearLayoutManager(context);
   }


   @Override
   protected View createEmptyView() {

      // The empty layout is inflated with recyclerView as the parent for layout params but is not
      // attached. Its image is then swapped for the no-content icon.
      View view = inflater.inflate(R.layout.layout_empty, recyclerView, false);
      ImageView noImageView = view.findViewById(R.id.iv_empty);
      noImageView.setImageResource(R.mipmap.ic_no_normal);
      return view;
   }
}
