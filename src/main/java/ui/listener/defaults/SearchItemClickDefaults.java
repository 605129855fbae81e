/*
 * Static fallbacks for BaseSearchAdapter.OnItemClickListener. onCheckChange and onFooterClick
 * ignore every argument, including self, and return without effect.
 */
package ui.listener.defaults;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.search.adapter.BaseSearchAdapter;

public final class SearchItemClickDefaults {
  public static void $default$onCheckChange(BaseSearchAdapter.OnItemClickListener self,
                                            BaseSearchAdapter.ItemHolder itemHolder,
                                            SelectedItem item, boolean isChecked) {
  }

  public static void $default$onFooterClick(BaseSearchAdapter.OnItemClickListener self) {
  }
}
