/*
 * Carries a list of products plus its Meta and makes the pair Parcelable so the response can be
 * passed in a Bundle or Intent. The list is written first and the Meta second, and both are read
 * back in that order. Any new field must be added at the same position in writeToParcel and in the
 * Parcel constructor.
 */
package safaricom.alpha.bonga.models.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import core.FieldName;

import safaricom.alpha.bonga.models.Meta;

public class ProductListResponse implements Parcelable
{

    @FieldName("Products")
    private List<Product> products = null;
    @FieldName("meta")
    private Meta meta;
    public final static Parcelable.Creator<ProductListResponse> CREATOR = new Creator<ProductListResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ProductListResponse createFromParcel(Parcel in) {
            return new ProductListResponse(in);
        }

        public ProductListResponse[] newArray(int size) {
            return (new ProductListResponse[size]);
        }

    };

    /**
     * Creating the ArrayList before readList fills it means products is never null after
     * unparcelling. A null product list on the write side arrives here as an empty one.
     */
    protected ProductListResponse(Parcel in) {
        this.products = new ArrayList<>();
        in.readList(this.products, (Product.class.getClassLoader()));
        this.meta = ((Meta) in.readValue((Meta.class.getClassLoader())));
    }

    public ProductListResponse() {
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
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
        parcel.writeList(products);
        parcel.writeValue(meta);
    }

}
