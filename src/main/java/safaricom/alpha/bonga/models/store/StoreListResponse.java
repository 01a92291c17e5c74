/*
 * Wraps a list of stores and its Meta in a Parcelable so the response can cross Activity or
 * Fragment boundaries. The Parcel constructor must read exactly what writeToParcel wrote, in the
 * same order: the store list first, then the Meta through writeValue and readValue.
 */
package safaricom.alpha.bonga.models.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import core.FieldName;

import safaricom.alpha.bonga.models.Meta;

public class StoreListResponse implements Parcelable
{

    @FieldName("Stores")
    private List<Store> stores = null;
    @FieldName("meta")
    private Meta meta;
    public final static Parcelable.Creator<StoreListResponse> CREATOR = new Creator<StoreListResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public StoreListResponse createFromParcel(Parcel in) {
            return new StoreListResponse(in);
        }

        public StoreListResponse[] newArray(int size) {
            return (new StoreListResponse[size]);
        }

    };

    /**
     * Starting from a new ArrayList means readList always leaves stores non-null. A list written
     * as null arrives as an empty one.
     */
    protected StoreListResponse(Parcel in) {
        this.stores = new ArrayList<>();
        in.readList(this.stores, (Store.class.getClassLoader()));
        this.meta = ((Meta) in.readValue((Meta.class.getClassLoader())));
    }

    public StoreListResponse() {
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(stores);
        parcel.writeValue(meta);
    }

}
