/*
 * Lists problem types and reports the user's pick back to whoever created this fragment.
 * readArguments keeps the FourComponentsEvent passed under "data", and initData starts a refresh.
 * On a refresh, onDataLoaded refills items from the presenter's report types. An event carrying
 * REQUEST_CODE has its data copied into the stored event, which is then posted on the default
 * EventBus.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.widget.adapter.ProblemAdapter;
import org.greenrobot.eventbus.EventBus;

public class ProblemFragment extends BaseRefreshLoadFragment<ProblemPresenter> implements ProblemView {

    /**
     * Assigned once, when the class loads, from RequestCodes.next(), so every instance filters on
     * the same code.
     */
    public static final int REQUEST_CODE = RequestCodes.next();
    private FourComponentsEvent dataEvent;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ProblemAdapter(context, items);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        dataEvent = bundle.getParcelable("data");
    }

    @Override
    protected void onDataLoaded(boolean isRefresh, int nextPage) {
        // Loads of later pages do nothing here, so items only ever hold the single list returned
        // by getReportTypes.
        if (isRefresh) {
            items.clear();
            items.addAll(getPresenter().getReportTypes());
            presenter.finishRefresh();
        }

    }

    @Override
    protected void createPresenter(View rootView) {
        presenter = new ProblemPresenterImpl(context, this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        if (event.getCode() != REQUEST_CODE) return;
        // forward the picked item back to whoever opened this fragment
        if (dataEvent != null) {
            dataEvent.setData(event.getData());
            EventBus.getDefault().post(dataEvent);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refreshData();
    }
}
