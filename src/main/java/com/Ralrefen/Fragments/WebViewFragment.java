/*
 * Shows a web page inside a dialog. The URL comes from the "webViewURL" argument and loads into a
 * WebView with JavaScript enabled, and a close icon dismisses the dialog.
 */
package com.Ralrefen.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.Ralrefen.R;

public class WebViewFragment extends DialogFragment {
    private WebView webView;
    private String pdf_url="";
    private ImageView imgClse;

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        imgClse = (ImageView)view.findViewById(R.id.imgClse);
        webView.getSettings().setJavaScriptEnabled(true);
        // The caller must set arguments that contain "webViewURL"; if no arguments were set,
        // getArguments returns null and this line throws.
        pdf_url = getArguments().getString("webViewURL");
        webView.loadUrl(pdf_url);
        imgClse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the fragment by dismissing its dialog directly.
                getDialog().dismiss();
            }
        });

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Keeps the default dialog; the content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }
}
