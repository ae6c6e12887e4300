/*
 * Keeps each link followed in the like-page dialog's web view inside that same view. It loads the
 * URL there and returns true to mark it as handled.
 */
package app.emoji;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
   private LikePageDialog webHost;

   UrlOverrideClient(LikePageDialog likePageDialog) {
      this.webHost = likePageDialog;
   }

   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
   }
}
