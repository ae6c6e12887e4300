/*
 * A WebView that shows one image asset centred and stretched to the view's width.
 */
package app.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class SmileyGifWebView extends WebView
{
    public SmileyGifWebView( Context context )
    {
        super( context );
    }
    
    public SmileyGifWebView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
    
    public final void setGifAssetPath( String inputString )
    {
        String baseUrl = inputString.substring( 0, inputString.lastIndexOf( "/" ) + 1 );
        String fileToLoad = inputString.substring( inputString.lastIndexOf( "/" ) + 1 );
        String dataString = "<img src=\"" + fileToLoad + "\" width=\"100%\" /></body></html>";
        String headerString = "<html><head><style type='text/css'>body{margin:auto auto;text-align:center;} img{width:100%;} </style></head><body>";
        String data = headerString + dataString;
        this.loadDataWithBaseURL( baseUrl, data, "text/html", "utf-8", null );
    }
}
