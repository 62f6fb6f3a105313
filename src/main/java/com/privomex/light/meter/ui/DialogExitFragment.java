package com.privomex.light.meter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.privomex.light.meter.R;

import app.ads.AdsHelper;

/** The exit question, with the loaded banner; exit finishes the activity, cancel closes it. */
public class DialogExitFragment extends DialogFragment {
    /** Width in dp of the exit dialog's banner, the size the ad loading asks for. */
    public static int adSize = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_exit, container, false);
        AdsHelper.attachBanner(getContext(), (ViewGroup) view.findViewById(R.id.vg_ads_container), AdsHelper.bannerView);
        view.findViewById(R.id.tv_exit).setOnClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
