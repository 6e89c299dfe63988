package com.midavik.pushbox.billing;

import android.os.AsyncTask;

import com.android.vending.billing.IInAppBillingService;

/**
 * Runs one consume call off the UI thread and hands the Boolean outcome to handleResult on the UI
 * thread.
 */
public class ConsumeTask extends AsyncTask
{
  private IInAppBillingService service;

  /**
   * Creates a new <code>ConsumeTask</code>.
   *
   * @param service The in-app billing service used to consume the purchase.
   */
  public ConsumeTask(IInAppBillingService service)
  {
    this.service = service;
  }

  /**
   * Consumes an in-app purchase in the background.
   *
   * @param productIds Product ids to consume; only the first one is used.
   */
  protected Boolean consume(String... productIds)
  {
    // Starts at -1 so a thrown exception, including an empty productIds array or a null service,
    // ends as false.
    int response = -1;
    try
    {
      response = service.b(3, "com.midavik.pushbox",
                           productIds[0]);
    }
    catch (Exception e)
    {
      // Ignore silently.
    }
    // Only a response of exactly 0 counts as success; every other code is false.
    return response == 0 ? true : false;
  }

  /**
   * This method should be overriden to verify the result of the consume opera-
   * tion.
   *
   * @param success True if consume operation was successfully.
   */
  protected void handleResult(Boolean success)
  {
    // Default implementation do not do anything with consume operation
    // result.
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    // The cast works because consumeProduct passes a String[] to execute, which becomes params
    // itself.
    return consume((String[])params);
  }

  @Override
  protected void onPostExecute(Object params)
  {
    // Always a Boolean here, because doInBackground only returns the result of consume.
    handleResult((Boolean)params);
  }
}
