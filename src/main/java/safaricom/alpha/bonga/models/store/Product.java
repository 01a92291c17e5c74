/*
 * Carries a store product between screens as a Parcelable. The product, with the Store it belongs
 * to, is written as one JSON string through StoreJson.GSON, and CREATOR parses it back. The boxed
 * fields such as price and id stay null when a value is absent.
 */
package safaricom.alpha.bonga.models.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product of a store (ProductListFragment, extra "ProductObject").
 */
public class Product implements Parcelable {
    private Long id;
    private String productName;
    private String productDescription;
    private Double productPrice;
    private String mediaLink;
    /**
     * The owning store travels inside the same JSON string, so a parceled product keeps its store.
     */
    private Store store;

    public Product() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are ignored; one string holds every field, nested Store included, so reading
        // needs only the matching readString.
        parcel.writeString(StoreJson.GSON.toJson(this));
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            // Gson rebuilds a new Product and its Store from the single string, so the result is a
            // separate object from the one written.
            return StoreJson.GSON.fromJson(in.readString(), Product.class);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
