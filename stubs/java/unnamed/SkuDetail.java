// Stand-in for the product details of Myket's in-app billing client (its SkuDetails), which is not
// served: the title and the price the store shows for one SKU.
package unnamed;

public class SkuDetail {
    private final String title;
    private final String price;

    SkuDetail(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getLabel() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
