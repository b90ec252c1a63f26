/*
 * Mutable search request body whose public fields are set directly.
 */
package com.mivetro.model;

import java.util.List;

public class SearchBody {

    /**
     * The constant is declared below, but static finals are compile-time constants, so type starts
     * at 1.
     */
    public int type = TYPE_ALL;
    public static final int TYPE_ALL = 1;
    public static final int TYPE_ONLY_BOOK = 2;
    public static final int TYPE_ONLY_ATLAS = 3;

    public String categoryId;
    public String query;

    public int codeLevel;
    public String page;
    public double longitude;
    public double latitude;
    public boolean mandatory;

    public String bookId;
    public int bookType;

    public int autoType;
    public List<Integer> autoTypes;

}
