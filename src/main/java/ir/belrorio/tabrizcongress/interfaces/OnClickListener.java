/*
 * Single-method callback that takes no arguments, for reporting a click.
 */
package ir.belrorio.tabrizcongress.interfaces;

public interface OnClickListener {
    void OnClick();
}
