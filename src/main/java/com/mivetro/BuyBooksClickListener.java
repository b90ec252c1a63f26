/*
 * Dialog button handler that opens the payment screen for the fragment's current book. It passes
 * the book-pay fragment's class name and the book id as extras.
 */
package com.mivetro;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivetro.pay.PayActivity;

class BuyBooksClickListener implements DialogInterface.OnClickListener {
    
    final ItemFragment itemFragment;
    
    BuyBooksClickListener(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int whichBtn) {
        Intent intent = new Intent(itemFragment.getActivity(), PayActivity.class);
        intent.putExtra("className", BookPayFragment.class.getName());
        intent.putExtra("bookid", itemFragment.bookId);
        
        // Request code 1 routes the payment outcome back to this fragment's onActivityResult.
        itemFragment.startActivityForResult(intent, 1);
    }
}
