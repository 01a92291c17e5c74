/*
 * An immutable set of values describing one product, each fixed by the constructor and exposed
 * through getters.
 */
package safaricom.alpha.bonga.models.store;

import java.util.List;

public class ProductModel
{
    private final String storeId;
    private final String name;
    private final String description;
    private final String categoryId;
    /**
     * Kept as text, so any numeric parsing or formatting is left to the caller.
     */
    private final String price;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show
     * through getImages.
     */
    private final List<String> images;

    public ProductModel(String storeId, String name, String description, String categoryId, String price, List<String> images)
    {
        this.storeId = storeId;
        this.name = name;
        this.description = description;
        this.categoryId = categoryId;
        this.price = price;
        this.images = images;
    }

    public String getStoreId()
    {
        return storeId;
    }
    public String getName()
    {
        return name;
    }
    public String getDescription()
    {
        return description;
    }
    public String getCategoryId()
    {
        return categoryId;
    }
    public String getPrice()
    {
        return price;
    }
    public List<String> getImages()
    {
        return images;
    }
}
