/*
 * Single-method callback that passes the implementer an integer position for a click.
 */
package ir.belrorio.tabrizcongress.interfaces;

public interface OnMenuClickListener {
    void OnClick(int position);
}
