/*
 * Holds one access token's data (the token string, its expiry, its last refresh time, the granted
 * permission names and the source it came from) as a serializable value object with public fields.
 */
package app.emoji;

import com.facebook.AccessTokenSource;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class AccessToken2 implements Serializable
{
    public       Date             expires;
    public       List<String>     permissions;
    public       String           token;
    public       AccessTokenSource source;
    public       Date             lastRefresh;
    
    /**
     * Stores each argument exactly as given, with no checks, so any field may end up null.
     */
    public AccessToken2( String token, Date expires, Date lastRefresh, List<String> permissions, AccessTokenSource source )
    {
        this.token = token;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
        this.permissions = permissions;
        this.source = source;
    }
}
