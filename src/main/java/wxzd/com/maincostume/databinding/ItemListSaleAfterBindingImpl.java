/*
 * Fills an after-sale list item from an AfterSaleList record. Setters store a value, set a dirty
 * bit under a lock and request a rebind. executeBindings later takes and clears the bits and
 * updates only the views those bits affect. The order/name/phone/status/supplier texts depend on
 * data. The service row's visibility also depends on the isService flag, which counts as false
 * when null.
 */
package wxzd.com.maincostume.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import wxzd.com.maincostume.BR;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.AfterSaleList;

public class ItemListSaleAfterBindingImpl extends ItemListSaleAfterBinding {
  // data 0x1, isService 0x2, invalidateAll 0x4
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemListSaleAfterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.llSale), root.findViewById(R.id.tvAddress),
        root.findViewById(R.id.tvCreateDate), root.findViewById(R.id.tvFailurePart),
        root.findViewById(R.id.tvOrderNo), root.findViewById(R.id.tvPauseType),
        root.findViewById(R.id.tvPhone), root.findViewById(R.id.tvReceiveDate),
        root.findViewById(R.id.tvService), root.findViewById(R.id.tvStatus),
        root.findViewById(R.id.tvUsername));
    root.setTag(null);
    setRootTag(root);
    // Forces a complete first pass so the views are filled even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is set, meaning a rebind has been requested but not yet run.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Routes variable ids to the typed setters. The casts throw ClassCastException if a caller
    // passes the wrong type for a known id.
    if (BR.data == variableId) {
      setData((AfterSaleList) variable);
    } else if (BR.isService == variableId) {
      setIsService((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setData(@Nullable AfterSaleList data) {
    this.mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    // Data changes re-run both the text and visibility blocks in executeBindings, because both
    // masks include 0x1.
    super.requestRebind();
  }

  @Override
  public void setIsService(@Nullable Boolean isService) {
    this.mIsService = isService;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isService);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and clearing the bits under the lock means a setter called during binding sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AfterSaleList data = mData;
    // 0x5 covers data (0x1) and invalidateAll (0x4). Example: after only setIsService, dirtyFlags
    // is 0x2, 0x2 & 0x5 = 0, so the texts are left alone.
    if ((dirtyFlags & 0x5L) != 0) {
      tvOrderNo.setText(data == null ? null : data.getOrderNo());
      // A null record sets the texts to null, which clears them, instead of showing just the label
      // prefix.
      tvUsername.setText(data == null ? null : "客户  " + data.getCustName());
      tvPhone.setText(data == null ? null : "客户手机号  " + data.getCustConnectMobile());
      tvStatus.setText(data == null ? null : data.getStepName());
      tvService.setText(data == null ? null : data.getSupplierName());
    }
    // 0x7 matches any of the three bits, so a change to data, isService or a full invalidate each
    // recomputes visibility.
    if ((dirtyFlags & 0x7L) != 0) {
      // safeUnbox turns a null isService into false. The row shows only when the flag is true,
      // data is present and the record's serviceVisible() agrees.
      boolean visible = safeUnbox(mIsService) && data != null && data.serviceVisible();
      tvService.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }
}
