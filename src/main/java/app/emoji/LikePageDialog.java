/*
 * A full-screen dialog fragment that loads a web page into a WebView, with a close button. It is
 * built on DialogFragmentBase, so the style and theme set in onCreate reach setStyle before the
 * dialog exists. The close button and a back-press cancel both end in onCancel, which also ends
 * the hosting activity.
 */
package app.emoji;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obralin.fallingemo.R;

public final class LikePageDialog extends DialogFragmentBase implements View.OnClickListener {
    /**
     * Held statically, so every getInstance call returns the same fragment object for the life of
     * the process, even after the activity that first showed it has gone.
     */
    private static LikePageDialog instance;

    /**
     * Created on first call; every later call returns that same fragment.
     */
    public static LikePageDialog getInstance() {
        if (instance == null) {
            instance = new LikePageDialog();
        }
        return instance;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.style = STYLE_NORMAL;
        if (this.style == STYLE_NO_FRAME || this.style == STYLE_NO_INPUT) {
            this.theme = android.R.style.Theme_Panel;
        }
        // Assigned after the style check, so the fullscreen light theme is always the one kept.
        this.theme = android.R.style.Theme_Light_NoTitleBar_Fullscreen;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout attributes from the XML are
        // not applied.
        View v = inflater.inflate(R.layout.dialog_like_page, null);
        v.findViewById(R.id.bt_close_dialog_like_page).setOnClickListener(this);
        WebView webView = (WebView) v.findViewById(R.id.web_view_dialog_like_page);
        webView.clearView();
        webView.setWebViewClient(new UrlOverrideClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Page to like is passed in by the hosting activity's intent
        webView.loadUrl("https://www.facebook.com/" + getActivity().getIntent().getStringExtra("app_url_to_like"));
        return v;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling the dialog also closes the hosting activity, which is finished before the
        // superclass handles the cancel.
        getActivity().finish();
        super.onCancel(dialog);
    }

    @Override
    public final void onClick(View v) {
        // Only the close button is handled; clicks from any other view are ignored.
        if (R.id.bt_close_dialog_like_page == v.getId()) {
            // Unlike dismiss, cancel triggers onCancel, so the activity finishes as well.
            this.dialog.cancel();
        }
    }
}
