/*
 * Connects MeFragment to its layout in ButterKnife's way. bind looks up each required view in the
 * source, stores the message avatar view in the fragment's field and gives six rows a click
 * listener. Each listener calls one fragment method. unbind clears only that field again. Every
 * listener extends DebouncingOnClickListener, so a tap that follows another too closely is dropped
 * before it reaches the fragment.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.CircleImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The description text only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.user_message_CircleImageView, "field 'hasMessage_CircleImageView'");
    // castView casts to the field's type, CircleImageView, and reports the same description if the
    // view has another type.
    target.hasMessage_CircleImageView = finder.castView(view, R.id.user_message_CircleImageView, "field 'hasMessage_CircleImageView'");
    // Here the description names the method, again only for the error message; the listener below
    // calls that method directly.
    view = finder.findRequiredView(source, R.id.user_wechat_number_Linear, "method 'openWeChatNumber'");
    view.setOnClickListener(new WeChatNumberClick(this, target));
    view = finder.findRequiredView(source, R.id.me_notes_Linear, "method 'openAllNote'");
    view.setOnClickListener(new AllNoteClick(this, target));
    view = finder.findRequiredView(source, R.id.me_download_Linear, "method 'myDownload'");
    view.setOnClickListener(new MyDownloadClick(this, target));
    view = finder.findRequiredView(source, R.id.book_list_layout_Linear, "method 'myBook'");
    view.setOnClickListener(new MyBookClick(this, target));
    view = finder.findRequiredView(source, R.id.my_favorites_Linear, "method 'myFavorites'");
    view.setOnClickListener(new MyFavoritesClick(this, target));
    view = finder.findRequiredView(source, R.id.me_video_Linear, "method 'myVideos'");
    view.setOnClickListener(new MyVideosClick(this, target));
  }

  /**
   * The click listeners set in bind stay on their views and keep referring to the target after
   * this.
   */
  @Override public void unbind(T target) {
    target.hasMessage_CircleImageView = null;
  }

  /**
   * Each click class holds the target given to bind. doClick ignores the clicked view and calls
   * one no-argument method on the target.
   */
  static class WeChatNumberClick extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;

    final MeFragment target;

    WeChatNumberClick(MeFragment$$ViewBinder binder, MeFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.openWeChatNumber();
    }
  }

  /**
   * Same shape as WeChatNumberClick, for the notes row, calling openAllNote.
   */
  static class AllNoteClick extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;

    final MeFragment target;

    AllNoteClick(MeFragment$$ViewBinder binder, MeFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.openAllNote();
    }
  }

  /**
   * Serves the download row, calling myDownload.
   */
  static class MyDownloadClick extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;

    final MeFragment target;

    MyDownloadClick(MeFragment$$ViewBinder binder, MeFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.myDownload();
    }
  }

  /**
   * Serves the book list row, calling myBook.
   */
  static class MyBookClick extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;

    final MeFragment target;

    MyBookClick(MeFragment$$ViewBinder binder, MeFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.myBook();
    }
  }

  /**
   * Serves the favorites row, calling myFavorites.
   */
  static class MyFavoritesClick extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;

    final MeFragment target;

    MyFavoritesClick(MeFragment$$ViewBinder binder, MeFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.myFavorites();
    }
  }

  /**
   * Serves the video row, the last of the six bound in bind.
   */
  static class MyVideosClick extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;

    final MeFragment target;

    MyVideosClick(MeFragment$$ViewBinder binder, MeFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      // The call runs on the main thread that delivered the click.
      this.target.myVideos();
    }
  }
}
