package com.selrofen.feel.ui.base;

import androidx.fragment.app.Fragment;

import com.selrofen.feel.injection.component.DaggerFragmentComponent;
import com.selrofen.feel.injection.component.FragmentComponent;
import com.selrofen.feel.injection.module.FragmentModule;
import com.selrofen.feel.ui.Global;

/**
 * Base class for Fragments: gives them a FragmentComponent to inject their presenter.
 */
public class BaseFragment extends Fragment {

    private FragmentComponent mFragmentComponent;

    /**
     * The component is built on first use and reused for the rest of this fragment's life. It
     * needs the host activity, so call it from onCreate or later.
     */
    public FragmentComponent getFragmentComponent() {
        if (mFragmentComponent == null) {
            mFragmentComponent = DaggerFragmentComponent.builder()
                    .fragmentModule(new FragmentModule(getActivity()))
                    .applicationComponent(Global.get(getActivity()).getApplicationComponent())
                    .build();
        }
        return mFragmentComponent;
    }
}
