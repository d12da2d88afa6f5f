package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments: the content view from getContentView() with its views bound;
 * initView, initData and bindSysParam once the view is made; lazyFetchData once per view,
 * when that view is made and the fragment is shown to the user. Permission answers come back as
 * onPermissionsGranted/onPermissionsDenied.
 */
public abstract class BaseFragment2 extends Fragment {
    public Context mContext;
    public Activity hostActivity;
    public View rootView;
    private boolean viewPrepared;
    private boolean dataFetched;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public void bindSysParam() {
    }

    /** Called when the fragment has nothing to show. */
    public void onEmptyState() {
    }

    /** Loads the data, once the fragment is both made and in sight. */
    public void lazyFetchData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        bindSysParam();
        viewPrepared = true;
        dataFetched = false;
        fetchIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPrepared = false;
    }

    private void fetchIfVisible() {
        if (viewPrepared && !dataFetched && getUserVisibleHint()) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }
}
