package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the home tabs: inflates getContentView() and binds its views; once the view is made runs
 * initView, initData and bindSysParam, and lazyFetchData the first time the fragment resumes.
 */
public abstract class BaseFragment2 extends Fragment {
    public Context mContext;
    public Activity hostActivity;
    public View rootView;
    private Unbinder unbinder;
    private boolean fetched;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public void bindSysParam() {
    }

    public void lazyFetchData() {
    }

    /** Called when the fragment has nothing to show. */
    public void onEmptyState() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        bindSysParam();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!fetched) {
            fetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
