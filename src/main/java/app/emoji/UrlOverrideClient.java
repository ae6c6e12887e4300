package app.emoji;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
   private Request2 webHost;

   UrlOverrideClient(Request2 likePageDialog) {
      this.webHost = likePageDialog;
   }

   /**
    * Loads each link in the same WebView. Returning true keeps the system from opening another app
    * for it.
    */
   public final boolean shouldOverrideUrlLoading(WebView view, String pUrl) {
      view.loadUrl(pUrl);
      return true;
   }
}
