/*
 * Carries a store between screens as a Parcelable by writing the whole object as one JSON string
 * through StoreJson.GSON and parsing it back in CREATOR. Fields left absent in that string stay
 * null.
 */
package safaricom.alpha.bonga.models.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store of the store screens (StoreActivity, extra "StoreObject").
 */
public class Store implements Parcelable {
    private Long id;
    private String storeName;
    private String storeDescription;
    private String mediaLink;

    public Store() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreDescription() {
        return storeDescription;
    }

    public void setStoreDescription(String storeDescription) {
        this.storeDescription = storeDescription;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are ignored; the store's fields go out as one JSON string.
        parcel.writeString(StoreJson.GSON.toJson(this));
    }

    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel and lets Gson rebuild the
            // store.
            return StoreJson.GSON.fromJson(in.readString(), Store.class);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
