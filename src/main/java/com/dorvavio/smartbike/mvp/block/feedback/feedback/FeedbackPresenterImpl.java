/*
 * Builds the feedback form screen. loadData looks up the commit button and two text fields, sets
 * the title, places a problem-type fragment and a file-picker fragment into their containers, and
 * then wires the commit button. The order matters: bindCommitClick uses commitButton, which stays
 * null until findViews has run. Each child fragment gets a FourComponentsEvent naming
 * FeedbackActivity with a request code, and ProblemFragment posts that event back over EventBus
 * with the picked item filled in.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.common.pickfile.PickFileFragment;
import com.dorvavio.smartbike.mvp.block.feedback.problem.ProblemFragment;
import com.dorvavio.smartbike.util.tools.BundleUtils;


public class FeedbackPresenterImpl extends BaseView<FeedbackView> implements FeedbackPresenter {

    private Button commitButton;
    private EditText numberEdit;
    private EditText infoEdit;

    public FeedbackPresenterImpl(Context context, FeedbackView presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "问题反馈";
    }

    @Override
    public void loadData() {
        findViews();
        setTitle(getTitle());
        addProblemFragment();
        addPickFileFragment();
        bindCommitClick();
    }


    private void bindCommitClick() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so empty fields arrive as empty strings, and any
                // check on them is left to submitFeedback.
                presenter.submitFeedback(infoEdit.getText().toString(), numberEdit.getText().toString());
            }
        });
    }

    private void findViews() {
        commitButton = rootView.findViewById(R.id.bt_commit);
        numberEdit = rootView.findViewById(R.id.et_number);
        infoEdit = rootView.findViewById(R.id.et_info);
    }


    private void addProblemFragment() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new ProblemFragment();
        // The key "data" must match what ProblemFragment.readArguments reads back with
        // getParcelable, so the event has to be Parcelable.
        fragment.setArguments(new BundleUtils.BundleBuilder()
                .put("data", new FourComponentsEvent(new String[]{FeedbackActivity.class.getName()}, FeedbackActivity.REQUEST_PROBLEM, null))
                .build());
        // Using replace rather than add means a second loadData swaps in a fresh fragment instead
        // of stacking another one in the container.
        transaction.replace(R.id.for_problemFragment, fragment);
        transaction.commit();
    }

    private void addPickFileFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new PickFileFragment();
        fragment.setArguments(new BundleUtils.BundleBuilder()
                .put("data", new FourComponentsEvent(new String[]{FeedbackActivity.class.getName()}, FeedbackActivity.REQUEST_PICK_FILE, null))
                .put("max", 1)
                .put("type", PickFileFragment.TYPE_SINGLE_PICK)
                .build());
        transaction.replace(R.id.for_pickPictureFragment, fragment);
        transaction.commit();
    }


}
