/*
 * Holds one page of orders together with its Meta and lets the pair travel between Android
 * components as a Parcelable. writeToParcel writes the order list and then the Meta. The Parcel
 * constructor reads them back in that same order, so the two methods must always change together.
 */
package safaricom.alpha.bonga.models.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import core.FieldName;

import safaricom.alpha.bonga.models.Meta;

public class OrderListResponse implements Parcelable
{

    @FieldName("Orders")
    private List<Order> orders = null;
    @FieldName("meta")
    private Meta meta;
    public final static Parcelable.Creator<OrderListResponse> CREATOR = new Creator<OrderListResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderListResponse createFromParcel(Parcel in) {
            return new OrderListResponse(in);
        }

        public OrderListResponse[] newArray(int size) {
            return (new OrderListResponse[size]);
        }

    };

    /**
     * Rebuilds the object from a Parcel filled by writeToParcel. readList appends into a freshly
     * created list, so a list written as null comes back empty rather than null.
     */
    protected OrderListResponse(Parcel in) {
        this.orders = new ArrayList<>();
        in.readList(this.orders, (Order.class.getClassLoader()));
        this.meta = ((Meta) in.readValue((Meta.class.getClassLoader())));
    }

    public OrderListResponse() {
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(orders);
        parcel.writeValue(meta);
    }

}
