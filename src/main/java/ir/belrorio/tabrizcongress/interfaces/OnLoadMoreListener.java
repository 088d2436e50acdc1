/*
 * Single-method callback with no arguments, fired when more items are wanted.
 */
package ir.belrorio.tabrizcongress.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
