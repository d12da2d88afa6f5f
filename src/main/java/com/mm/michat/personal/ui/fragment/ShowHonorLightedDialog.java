/*
 * Inflates the honor dialog's layout and binds its public view fields with ButterKnife;
 * onViewClicked dismisses the dialog.
 */
package com.mm.michat.personal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

/**
 * Tells that an honor was lit; its views are bound by ShowHonorLightedDialogBinding.
 */
public class ShowHonorLightedDialog extends DialogFragment {
    public TextView iv_honor_name;
    public LinearLayout layout_honor_info;
    public TextView iv_honor_reward;
    public ImageView iv_honors;
    public RoundButton rb_ok;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_show_honor_lighted, container, false);
        // Binding needs the inflated view, so it comes after inflate and before the view is
        // returned; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    /** "OK" closes the dialog. */
    public void onViewClicked(View view) {
        dismiss();
    }
}
