/*
 * Adapts a ParcelableCompatCreatorCallbacks to the platform Parcelable.Creator interface, so a
 * compat-style creator can be used where a Parcelable.Creator is required.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public final class ParcelSupport {
    public static final class ParcelCreator<T>
            implements Parcelable.Creator<T> {
        final ParcelableCompatCreatorCallbacks<T> serializer;

        public ParcelCreator(ParcelableCompatCreatorCallbacks<T> callbacks) {
            serializer = callbacks;
        }

        @Override
        public final T createFromParcel(Parcel source) {
            // Passes a null ClassLoader to the callbacks.
            return serializer.createFromParcel(source, null);
        }

        @Override
        public final T[] newArray(int length) {
            return serializer.newArray(length);
        }
    }
}
