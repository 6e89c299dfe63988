/*
 * Receives the clicked item's id; CollectionLayout passes a level index.
 */
package com.midavik.pushbox.view;

public interface ItemClickListener
{
  void onItemClick(int id);
}
