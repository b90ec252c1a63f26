/*
 * Dialog button handler that opens the payment screen for the current book. It uses the same class
 * name and book id extras as the purchase path.
 */
package com.mivetro;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivetro.pay.PayActivity;

class TrialClickListener implements DialogInterface.OnClickListener {
    
    final ItemFragment itemFragment;
    
    TrialClickListener(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(itemFragment.getActivity(), PayActivity.class);
        intent.putExtra("className", BookPayFragment.class.getName());
        intent.putExtra("bookid", itemFragment.bookId);
        
        // Request code 1 sends the outcome back to this fragment's onActivityResult, as in the buy
        // flow.
        itemFragment.startActivityForResult(intent, 1);
    }
}
