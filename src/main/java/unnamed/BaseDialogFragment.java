/*
 * A dialog fragment whose content is the subclass's layout, handed to initView before it is shown.
 * show tags the transaction with the class's simple name.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog made of the layout getLayoutId(), set up by initView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void initView(View containerView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument inflates without attaching the view, because the fragment machinery
        // adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two dialogs of the same class share one tag.
        show(manager, getClass().getSimpleName());
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }
}
