/*
 * Holds two raw maps; valuesFor walks the values of entries, each of which must be a Purchase or
 * the cast throws, and collects the payload of each whose mSku equals the given name, returning an
 * empty list when none match.
 */
package app.emoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class NodeRegistry {
    //OBJECTS
    public HashMap byName = new HashMap();
    public HashMap entries = new HashMap();

    // PUBLIC METHODS
    public final ArrayList valuesFor(String skuName){
        ArrayList list = new ArrayList();
        Purchase purchase;
        for( Iterator iterator = entries.values().iterator(); iterator.hasNext(); ){
            if(((Purchase) (purchase = (Purchase)iterator.next())).mSku.equals(skuName))
                list.add(purchase.payload);
        }
        return list;
    }
}
