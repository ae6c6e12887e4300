/*
 * Callback run when a page lookup yields no usable page id.
 */
package app.emoji;

public interface PageLookupFallback {
   void onNoPage();
}
