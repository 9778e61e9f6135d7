/*
 * Each creator call goes straight to the delegate. The one-argument createFromParcel passes a null
 * class loader, and newArray forwards the size unchanged.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Adapts ParcelableCompatCreatorCallbacks to Parcelable.ClassLoaderCreator.
 */
public final class ParcelCreatorAdapter<T>
  implements Parcelable.ClassLoaderCreator<T>
{
  private final ParcelableCompatCreatorCallbacks<T> delegate;
  
  public ParcelCreatorAdapter(ParcelableCompatCreatorCallbacks<T> delegate)
  {
    this.delegate = delegate;
  }
  
  @Override
  public final T createFromParcel(Parcel parcel)
  {
    return this.delegate.createFromParcel(parcel, null);
  }
  
  @Override
  public final T createFromParcel(Parcel parcel, ClassLoader loader)
  {
    return this.delegate.createFromParcel(parcel, loader);
  }
  
  @Override
  public final T[] newArray(int size)
  {
    return this.delegate.newArray(size);
  }
}
