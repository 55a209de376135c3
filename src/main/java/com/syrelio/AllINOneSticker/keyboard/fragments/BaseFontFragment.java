/*
 * Gives font fragments a shared lifecycle: the host activity is captured on attach, then each
 * subclass supplies its layout and wires its views once inflation finishes.
 */
package com.syrelio.AllINOneSticker.keyboard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrelio.AllINOneSticker.keyboard.DashBoardActivity;

public abstract class BaseFontFragment extends Fragment {
    /**
     * Stays null unless the host is a DashBoardActivity, and subclasses dereference it, so they
     * must be hosted there.
     */
    public DashBoardActivity dashboard;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DashBoardActivity) {
            dashboard = (DashBoardActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // initViews runs before returning so subclasses get a fully inflated tree.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    /** Override this in child fragments to init views */
    protected abstract void initViews(@NonNull View root);

    /** Provide the layout resource ID */
    protected abstract int getLayoutId();
}
