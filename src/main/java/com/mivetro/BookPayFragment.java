/*
 * Sets up a purchase screen for one book: the title also serves as the pay body, and once the
 * activity exists the book id is read from the "bookid" argument and order info is requested.
 */
package com.mivetro;

import android.os.Bundle;

import com.mivetro.pay.PayFragment;

public class BookPayFragment extends PayFragment {

    private String bookId;

    @Override
    protected String getTitleText() {
        return "购买本书";
    }

    @Override
    public String getPayBody() {
        return getTitleText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bookId = getArguments().getString("bookid");
        getOrderInfo(getTitleText(), "", bookId, "");
    }
}
