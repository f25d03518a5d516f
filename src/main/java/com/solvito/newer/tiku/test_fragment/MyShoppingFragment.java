package com.solvito.newer.tiku.test_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvito.shiyeDW.R;

/** The purchases page of WalletAcitivty: billing is not rebuilt here, so it has none to list. */
public class MyShoppingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_shopping, container, false);
    }
}
