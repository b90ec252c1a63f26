package com.mivetro.widget;

import java.util.List;

/**
 * The name the tag screens use for TagAdapter2.
 */
public abstract class TagAdapter<T> extends TagAdapter2<T> {

    public TagAdapter(List<T> datas) {
        super(datas);
    }
}
