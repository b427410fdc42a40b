package unnamed;

public interface PageListener {
    void onPageAdded(PageItem pageItem, int position);

    void onPageRemoved(PageItem pageItem, int position);
}
