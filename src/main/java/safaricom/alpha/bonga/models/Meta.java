/*
 * Parcelable holder for a single Pagination value, filled from a "pagination" field through the
 * SerializedField mapping. The Parcel constructor and writeToParcel must stay symmetric: one
 * writeValue matched by one readValue.
 */
package safaricom.alpha.bonga.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.SerializedField;

public class Meta implements Parcelable {

    @SerializedField(
            value = "pagination"
    )
    private Pagination pagination;

    /**
     * Uses Pagination's own class loader so readValue can rebuild that type; a null written by
     * writeValue reads back as null.
     */
    protected Meta(Parcel in) {
        this.pagination = ((Pagination) in.readValue(Pagination.class.getClassLoader()));
    }

    public Meta() {
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pagination);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a Meta from a Parcel through this field, which routes to the protected
     * constructor.
     */
    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel in) {
            return new Meta(in);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };
}
