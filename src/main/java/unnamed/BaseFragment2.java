package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the home tabs: inflates getContentView(); once the view is made runs initView, initData
 * and bindSysParam, and lazyFetchData the first time the fragment resumes.
 */
public abstract class BaseFragment2 extends Fragment {
    public Context mContext;
    public Activity hostActivity;
    private boolean fetched;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public void bindSysParam() {
    }

    public void lazyFetchData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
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

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
