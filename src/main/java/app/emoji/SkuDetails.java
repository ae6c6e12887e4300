/*
 * Parses a billing product's JSON description into fields and keeps the raw JSON and item type.
 * Missing keys become empty strings through optString. Malformed JSON makes the constructor throw
 * JSONException.
 */
package app.emoji;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
   private String itemType;
   private String type;
   public String productId;
   private String price;
   private String title;
   private String description;
   private String json;

   public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
      this.itemType = itemType;
      this.json = jsonSkuDetails;
      JSONObject o = new JSONObject(this.json);
      this.productId = o.optString("productId");
      this.type = o.optString("type");
      this.price = o.optString("price");
      this.title = o.optString("title");
      this.description = o.optString("description");
   }

   /**
    * Prints the raw JSON rather than the parsed fields.
    */
   public final String toString() {
      return "SkuDetails:" + this.json;
   }
}
