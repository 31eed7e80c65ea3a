/*
 * A WebView that plays one DailyMotion video through its embed page, with JavaScript on, and
 * decides whether the player may go fullscreen. setVideoId builds the page URL and loads it. The
 * chrome client shares allowAutomaticNativeFullscreen and fullscreenView with the view. A
 * fullscreen request is refused unless setAllowAutomaticNativeFullscreen(true) was called first,
 * and the view it adds is removed again when the player hides it.
 */
package com.belbevex.footballapp.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView que carga el reproductor embebido de DailyMotion para un video.
 */
public class DMWebVideoView extends WebView {

    private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/";

    private boolean allowAutomaticNativeFullscreen = false;
    private View fullscreenView;

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // El reproductor pide pantalla completa: solo se muestra si esta permitido
                if (!allowAutomaticNativeFullscreen) {
                    // Answering through the callback closes the request at once, so nothing is
                    // added to the view tree and fullscreenView stays null.
                    callback.onCustomViewHidden();
                    return;
                }
                // Kept so that onHideCustomView can remove this exact view later; it is added to
                // the root view and fills it.
                fullscreenView = view;
                ((ViewGroup) getRootView()).addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                // Null when fullscreen was refused or was already hidden, so a second hide does
                // nothing.
                if (fullscreenView != null) {
                    ((ViewGroup) fullscreenView.getParent()).removeView(fullscreenView);
                    fullscreenView = null;
                }
            }
        });
    }

    public void setVideoId(String videoId, boolean autoPlay) {
        loadUrl(EMBED_URL + videoId + "?autoplay=" + (autoPlay ? 1 : 0));
    }

    public void setAllowAutomaticNativeFullscreen(boolean allowAutomaticNativeFullscreen) {
        // Read only when the player next asks for fullscreen; a fullscreen view already shown
        // stays until the player hides it.
        this.allowAutomaticNativeFullscreen = allowAutomaticNativeFullscreen;
    }
}
