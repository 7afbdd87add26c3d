package com.bravonia.spconsumer;

/**
 *
 * Fragments which implement this method will be able to capture Android onBackPressed()
 * notifications.
 */
public interface IBackButtonInterceptor
{
    /**
     *
     * @return "True" if onBackPressed() was handled (clients should ignore the
     * back button). "False" if onBackPressed() was ignored (clients can then
     * attempt to deal with onBackPressed elsewhere)
     */
    public boolean onBackPressed();
}
