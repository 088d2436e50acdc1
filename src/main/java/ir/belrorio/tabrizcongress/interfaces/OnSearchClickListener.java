/*
 * Single-method callback that hands the implementer a search key string.
 */
package ir.belrorio.tabrizcongress.interfaces;

public interface OnSearchClickListener {
    void OnClick(String key);
}
