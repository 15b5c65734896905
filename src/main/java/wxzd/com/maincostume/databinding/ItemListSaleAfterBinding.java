/*
 * Holds the views of one after-sale list item and its two bindable inputs: an AfterSaleList record
 * and a Boolean that controls whether the service row shows. The views are found once and kept
 * final. Setters are abstract so the concrete binding can mark what changed and schedule a rebind,
 * while the getters here just return the stored values.
 */
package wxzd.com.maincostume.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import wxzd.com.maincostume.model.AfterSaleList;

public abstract class ItemListSaleAfterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSale;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvFailurePart;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPauseType;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReceiveDate;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUsername;

  /**
   * Current record shown by the item; null clears the bound texts in the concrete binding.
   */
  @Bindable
  protected AfterSaleList mData;

  /**
   * Boxed, so it can be null; the concrete binding reads null as false when deciding whether the
   * service row shows.
   */
  @Bindable
  protected Boolean mIsService;

  /**
   * Every view argument comes from the concrete binding's id lookups and is stored as-is.
   */
  protected ItemListSaleAfterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSale, TextView tvAddress, TextView tvCreateDate, TextView tvFailurePart,
      TextView tvOrderNo, TextView tvPauseType, TextView tvPhone, TextView tvReceiveDate,
      TextView tvService, TextView tvStatus, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSale = llSale;
    this.tvAddress = tvAddress;
    this.tvCreateDate = tvCreateDate;
    this.tvFailurePart = tvFailurePart;
    this.tvOrderNo = tvOrderNo;
    this.tvPauseType = tvPauseType;
    this.tvPhone = tvPhone;
    this.tvReceiveDate = tvReceiveDate;
    this.tvService = tvService;
    this.tvStatus = tvStatus;
    this.tvUsername = tvUsername;
  }

  /**
   * Implementations are expected to store the value and trigger a rebind rather than update views
   * directly.
   */
  public abstract void setData(@Nullable AfterSaleList data);

  @Nullable
  public AfterSaleList getData() {
    return mData;
  }

  /**
   * Setting this alone only affects the service row's visibility, not the texts.
   */
  public abstract void setIsService(@Nullable Boolean isService);

  @Nullable
  public Boolean getIsService() {
    return mIsService;
  }
}
