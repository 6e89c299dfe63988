package com.midavik.pushbox.billing;

import android.content.SharedPreferences;

import com.android.vending.billing.IInAppBillingService;

public class UnlockStore
{
  private SharedPreferences prefs;

  /**
   * Creates a new <code>UnlockStore</code>.
   *
   * @param prefs A <code>SharedPreferences</code> instance.
   */
  public UnlockStore(SharedPreferences prefs)
  {
    this.prefs = prefs;
  }

  /**
   * commit writes synchronously, so the flag is stored before applyProduct returns.
   */
  private void setUnlocked()
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("unlocked", true);
    editor.commit();
  }

  /**
   * Consumes a product.
   *
   * @param service The in-app billing service.
   * @param productId The value passed to the consume task; nothing is done
   * if it is null.
   */
  public static void consumeProduct(IInAppBillingService service,
                                    String productId)
  {
    // A null id starts no task at all, so handleResult is never called for it.
    if (productId != null)
    {
      new ConsumeTask(service).execute(new String[]{productId});
    }
  }

  private void grantSolutions()
  {
    // An unset count starts from 2, so the first grant stores 7 and later grants add 5 each.
    int solutions = prefs.getInt("solution", 2) + 5;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("solution", solutions);
    editor.commit();
  }

  /**
   * Unlock product according to its ID.
   *
   * @param productId The product ID.
   * @return True if the product ID is known, false otherwise.
   */
  public boolean applyProduct(String productId)
  {
    // productId must not be null. Unknown ids change nothing and return false.
    if (productId.equals("box_collection"))
    {
      setUnlocked();
    }
    else if (productId.equals("box_solution"))
    {
      grantSolutions();
    }
    else
    {
      return false;
    }
    return true;
  }
}
