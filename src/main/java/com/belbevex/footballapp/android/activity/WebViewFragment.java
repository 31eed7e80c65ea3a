package com.belbevex.footballapp.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbevex.footballapp.android.R;

/**
 * Muestra la pagina recibida en los argumentos bajo la clave urlWin.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Los enlaces se abren dentro del mismo WebView
        webView.setWebViewClient(new WebViewClient());
        // The argument key is the text of the string resource urlWin, not the literal "urlWin".
        // The arguments must be set before the view is created.
        webView.loadUrl(getArguments().getString(getResources().getString(R.string.urlWin)));
        return rootView;
    }
}
