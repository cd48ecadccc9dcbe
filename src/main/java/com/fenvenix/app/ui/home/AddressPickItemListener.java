/*
 * Item-click handler for the address picker. The tapped position indexes the addresses array given
 * at construction, that text fills ActivityAddUI's address input, and the shared
 * SelectAddressDialog instance is dismissed.
 */
package com.fenvenix.app.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.view.dialog.SelectAddressDialog;

class AddressPickItemListener
  implements AdapterView.OnItemClickListener
{
  final ActivityAddUI activity;
  final String[] items;
  
  AddressPickItemListener(ActivityAddUI ui, String[] addresses)
  {
    this.activity = ui;
    this.items = addresses;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String str = this.items[position];
    this.activity.addressInput.setText(str);
    SelectAddressDialog.getInstance().dismiss();
  }
}
