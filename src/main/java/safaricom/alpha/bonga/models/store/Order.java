/*
 * Carries a store order between screens as a Parcelable. The whole object, with its nested product
 * and user, is written as one JSON string through StoreJson.GSON and rebuilt from that string. The
 * boxed fields stay null when a value is absent.
 */
package safaricom.alpha.bonga.models.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.AttachmentInfo;

/**
 * An order of a store's product (OrderListFragment, extra "OrderObject").
 */
public class Order implements Parcelable {
    private Long id;
    private Product product;
    private AttachmentInfo user;
    private Double amount;
    private Integer items;

    public Order() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public AttachmentInfo getUser() {
        return user;
    }

    public void setUser(AttachmentInfo user) {
        this.user = user;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getItems() {
        return items;
    }

    public void setItems(Integer items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are ignored, and everything goes in a single string, so each nested type must
        // be serializable by the same Gson instance.
        parcel.writeString(StoreJson.GSON.toJson(this));
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            // Reads the one string written above and lets Gson rebuild the order, including its
            // product and user.
            return StoreJson.GSON.fromJson(in.readString(), Order.class);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
