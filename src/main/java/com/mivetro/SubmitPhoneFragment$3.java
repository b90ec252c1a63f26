package com.mivetro;

import android.os.AsyncTask;

class SubmitPhoneFragment$3 extends AsyncTask<String, Integer, String> {
  final SubmitPhoneFragment fragment;
  final String val$detail;
  
  SubmitPhoneFragment$3(final SubmitPhoneFragment fragment, final String val$detail) {
    super();
    this.fragment = fragment;
    this.val$detail = val$detail;
  }
  
  @Override
  protected String doInBackground(final String... array) {
    return null;
  }
  
  @Override
  protected void onPostExecute(final String s) {
    this.fragment.code_EditText.setError(this.val$detail);
  }
}
