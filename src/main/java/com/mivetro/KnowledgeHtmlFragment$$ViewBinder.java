/*
 * Connects a KnowledgeHtmlFragment to its inflated layout. bind looks up the web view and the
 * audio row and stores them in the fragment's fields. It also gives the audio row and the add-item
 * row click listeners that call contrastAudio and addItems. unbind clears only the two stored
 * fields. The nested classes forward a click to the same two fragment methods.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.YTYMWebView;

public class KnowledgeHtmlFragment$$ViewBinder<T extends KnowledgeHtmlFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error. castView then checks that the view is a YTYMWebView.
    target.webView = ((YTYMWebView)finder.castView((View)finder.findRequiredView(source, R.id.knowledge_html_WebView, "field 'webView'"), R.id.knowledge_html_WebView, "field 'webView'"));
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = (View)finder.findRequiredView(source, R.id.knowledge_audio, "field 'audio_Linear' and method 'contrastAudio'");
    target.audio_Linear = ((LinearLayout)finder.castView(view, R.id.knowledge_audio, "field 'audio_Linear'"));
    // The debouncing base class drops a click that arrives while an earlier click is still being
    // handled, so a double tap opens the audio screen only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.contrastAudio();
      }
    });
    ((View)finder.findRequiredView(source, R.id.knowledge_add_item_Linear, "method 'addItems'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // The add-item row is never stored in a field. It is looked up only to receive this
        // listener.
        target.addItems();
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    // The click listeners stay attached to the views after unbind. Only the fragment's references
    // are cleared.
    target.webView = null;
    target.audio_Linear = null;
  }

  /**
   * Keeps the binder and the target, but doClick uses only the target.
   */
  static class ContrastAudioClick extends DebouncingOnClickListener {
    final KnowledgeHtmlFragment$$ViewBinder binder;
    final KnowledgeHtmlFragment target;

    ContrastAudioClick(KnowledgeHtmlFragment$$ViewBinder binder, KnowledgeHtmlFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.contrastAudio();
    }
  }

  /**
   * Same shape as ContrastAudioClick, but forwards to addItems.
   */
  static class AddItemsClick extends DebouncingOnClickListener {
    final KnowledgeHtmlFragment$$ViewBinder binder;
    final KnowledgeHtmlFragment target;

    AddItemsClick(KnowledgeHtmlFragment$$ViewBinder binder, KnowledgeHtmlFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.addItems();
    }
  }
}
