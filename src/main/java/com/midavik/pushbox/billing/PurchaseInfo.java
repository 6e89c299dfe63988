package com.midavik.pushbox.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo
{
  private String productId;
  private String purchaseToken;

  /**
   * Creates a new <code>PurchaseInfo</code>.
   *
   * @param purchaseData The purchase data as a JSON string.
   */
  public PurchaseInfo(String purchaseData)
  {
    try
    {
      // On malformed JSON or a missing key the remaining fields stay null; productId can be set
      // while purchaseToken is still null.
      JSONObject json = new JSONObject(purchaseData);
      productId = json.getString("productId");
      purchaseToken = json.getString("purchaseToken");
    }
    catch (JSONException e)
    {
      // Ignore silently.
    }
  }

  /**
   * Returns the product ID.
   */
  public String getProductId()
  {
    return productId;
  }

  /**
   * Returns the purchase token.
   */
  public String getPurchaseToken()
  {
    return purchaseToken;
  }
}
