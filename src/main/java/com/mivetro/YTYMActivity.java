/*
 * An AppCompatActivity subclass with no members of its own.
 */
package com.mivetro;

import android.support.v7.app.AppCompatActivity;

public class YTYMActivity extends AppCompatActivity {

}
