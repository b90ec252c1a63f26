/*
 * Fetches an image from a URL in the background, saves it locally and uploads it as the user's
 * photo through ServiceBroker, then reacts to the server's status code on the main thread. The
 * decoded bitmap is written into the first slot of an array shared with whoever created the task.
 * doInBackground returns a rebuilt Response whose body is already held in memory, and
 * onPostExecute parses it with Gson. Status 7000 finishes the activity, and any other code goes to
 * Utils.statusValuesCode.
 */
package com.mivetro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class LoginAvatarUploadTask extends AsyncTask<Void, Void, Response> {
    final LoginActivity activity;
    final String url;
    /**
     * One-element holder: index 0 receives the decoded bitmap, which is visible to whoever passed
     * the array in.
     */
    final Bitmap[] bitmap;

    LoginAvatarUploadTask(final LoginActivity activity, final String url, final Bitmap[] bitmap) {
        this.activity = activity;
        this.url = url;
        this.bitmap = bitmap;
    }

    // Downloads the avatar image and uploads it as the user's photo.
    protected Response doInBackground(final Void... voids) {
        try {
            final URL url = new URL(this.url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            final InputStream inputStream = connection.getInputStream();
            // decodeStream yields null when the data cannot be decoded, and the check below turns
            // that into an early null result.
            this.bitmap[0] = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        catch (MalformedURLException ex) {
            Utils.logException(ex);
        }
        catch (IOException ex2) {
            Utils.logException(ex2);
        }
        // Also reached after a caught network error; if no bitmap was decoded, nothing is uploaded
        // and onPostExecute receives null.
        if (this.bitmap[0] == null) {
            return null;
        }
        File photoFile = null;
        // If saving fails, photoFile stays null and is still passed to updateUserPhoto.
        final String avatarPath = Utils.saveBitmap(this.bitmap[0]);
        if (avatarPath != null) {
            photoFile = new File(avatarPath);
        }
        if (this.activity != null) {
            final Response response = ServiceBroker.getInstance().updateUserPhoto(this.activity, photoFile);
            if (response == null) {
                return null;
            }
            try {
                // Reads the whole body here, off the main thread, and wraps the bytes in a new
                // body so that onPostExecute can call string() without network I/O on the UI
                // thread.
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), response.body().bytes())).build();
            }
            catch (IOException ex3) {
                Utils.logException(ex3);
                return null;
            }
        }
        return null;
    }

    protected void onPostExecute(final Response response) {
        if (this.activity != null && response != null) {
            try {
                if (response.isSuccessful()) {
                    String string = "";
                    try {
                        string = response.body().string();
                    }
                    catch (IOException ex) {
                        Utils.logException(ex);
                    }
                    if (string != null) {
                        final StatusCodeContent statusCodeContent = new Gson().fromJson(string, StatusCodeContent.class);
                        if (statusCodeContent != null) {
                            // 7000 is the success code checked by every listener in these files;
                            // here it closes the screen.
                            if (statusCodeContent.getStatusCode() == 7000) {
                                this.activity.finishActivity();
                            }
                            else {
                                Utils.statusValuesCode(this.activity, statusCodeContent.getStatusCode(), statusCodeContent.getMsg());
                            }
                        }
                    }
                }
            }
            catch (Exception ex2) {
                Utils.logException(ex2);
            }
        }
    }
}
