package safaricom.alpha.bonga.models;

import java.io.Serializable;

/**
 * The page part of a store list reply's "meta" (JSON in snake case: page, per_page, total,
 * total_pages).
 */
public class Pagination implements Serializable {
    private Integer page;
    private Integer perPage;
    private Integer total;
    private Integer totalPages;

    public Integer getPage() {
        return page;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getTotalPages() {
        return totalPages;
    }
}
