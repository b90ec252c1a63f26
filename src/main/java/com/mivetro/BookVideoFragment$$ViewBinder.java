/*
 * Binds the views and click handlers of a BookVideoFragment to views found in a source by id. In
 * bind, each required view is looked up, cast to its field's type and stored in the target. Three
 * further container views get debounced click listeners that call the target's openExpertVideo,
 * commentVideo and moreVideo. unbind clears only the eight view fields, so the target stops
 * holding those views; the three click listeners stay attached to their views.
 */
package com.mivetro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.VideoListView;

public class BookVideoFragment$$ViewBinder<T extends BookVideoFragment> implements ButterKnife.ViewBinder<T>
{
    /**
     * In BookVideoFragment.setupUI, source is the inflated root view passed to ButterKnife.bind,
     * and the finder searches it for each id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
            Object source)
    {
        // One scratch variable is reused for every lookup; each result is stored in the target or
        // given a listener before the next lookup overwrites it.
        View view;
        // findRequiredView fails with an error that quotes this description when the id is absent,
        // so every id below must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.video_book_ImageView, "field 'book_ImageView'");
        // castView checks the found view against the field's type and reports a mismatch with the
        // same description, rather than failing later on use.
        target.book_ImageView = (ImageView) finder.castView(view, R.id.video_book_ImageView,
                "field 'book_ImageView'");
        view = (View) finder.findRequiredView(source, R.id.video_book_list_ListView, "field 'videoBook_ListView'");
        target.videoBook_ListView = (VideoListView) finder.castView(view, R.id.video_book_list_ListView,
                "field 'videoBook_ListView'");
        view = (View) finder.findRequiredView(source, R.id.book_video_hasvieo_TextView, "field 'hasVideo_TextView'");
        target.hasVideo_TextView = (TextView) finder.castView(view, R.id.book_video_hasvieo_TextView,
                "field 'hasVideo_TextView'");
        view = (View) finder.findRequiredView(source, R.id.video_hasVideo_Relative, "field 'hasVideo_Relative'");
        target.hasVideo_Relative = (RelativeLayout) finder.castView(view, R.id.video_hasVideo_Relative,
                "field 'hasVideo_Relative'");
        view = (View) finder.findRequiredView(source, R.id.video_teacher_name_TextVeiew, "field 'teacherName_TextView'");
        target.teacherName_TextView = (TextView) finder.castView(view, R.id.video_teacher_name_TextVeiew,
                "field 'teacherName_TextView'");
        view = (View) finder.findRequiredView(source, R.id.video_introduce_TextView, "field 'introduce_TextView'");
        target.introduce_TextView = (TextView) finder.castView(view, R.id.video_introduce_TextView,
                "field 'introduce_TextView'");
        view = (View) finder.findRequiredView(source, R.id.video_watch_number_TextView, "field 'videoWatch_TextView'");
        target.videoWatch_TextView = (TextView) finder.castView(view, R.id.video_watch_number_TextView,
                "field 'videoWatch_TextView'");
        view = (View) finder.findRequiredView(source, R.id.video_comment_TextView, "field 'comment_TextView'");
        target.comment_TextView = (TextView) finder.castView(view, R.id.video_comment_TextView,
                "field 'comment_TextView'");
        // Click bindings need no cast, since setOnClickListener is declared on View; the
        // description names the handler method instead of a field.
        view = (View) finder.findRequiredView(source, R.id.video_book_Linear, "method 'openExpertVideo'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // frame, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                // target is final so that the anonymous listener can capture it and call back into
                // the fragment.
                target.openExpertVideo();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_comment_Linear, "method 'commentVideo'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.commentVideo();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_category_item_Relative, "method 'moreVideo'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.moreVideo();
            }
        });
    }

    /**
     * Only fields are cleared; after this, the fragment's null checks on these views are what keep
     * late network callbacks from touching them.
     */
    @Override
    public void unbind(T target)
    {
        target.book_ImageView = null;
        target.videoBook_ListView = null;
        target.hasVideo_TextView = null;
        target.hasVideo_Relative = null;
        target.teacherName_TextView = null;
        target.introduce_TextView = null;
        target.videoWatch_TextView = null;
        target.comment_TextView = null;
    }
}
