/*
 * An abstract NavBarActivity subclass declaring no members of its own.
 */
package com.mivetro;

public abstract class YTYMListActivity extends NavBarActivity {
}
