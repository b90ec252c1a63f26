package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

import com.mivetro.widget.CircleImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_message_CircleImageView, "field 'hasMessage_CircleImageView'");
    target.hasMessage_CircleImageView = finder.castView(view, R.id.user_message_CircleImageView, "field 'hasMessage_CircleImageView'");
    view = finder.findRequiredView(source, R.id.user_wechat_number_Linear, "method 'openWeChatNumber'");
    view.setOnClickListener(new MeFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.me_notes_Linear, "method 'openAllNote'");
    view.setOnClickListener(new MeFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.me_download_Linear, "method 'myDownload'");
    view.setOnClickListener(new MeFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.book_list_layout_Linear, "method 'myBook'");
    view.setOnClickListener(new MeFragment$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, R.id.my_favorites_Linear, "method 'myFavorites'");
    view.setOnClickListener(new MeFragment$$ViewBinder$5(this, target));
    view = finder.findRequiredView(source, R.id.me_video_Linear, "method 'myVideos'");
    view.setOnClickListener(new MeFragment$$ViewBinder$6(this, target));
  }

  @Override public void unbind(T target) {
    target.hasMessage_CircleImageView = null;
  }
}
