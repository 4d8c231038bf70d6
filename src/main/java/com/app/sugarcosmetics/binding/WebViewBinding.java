/*
 * Declares a view holder that exposes a root ConstraintLayout and a WebView, both fixed when a
 * subclass constructs it.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final WebView webView;

  /**
   * The views are taken as root first, then web view, and a subclass must pass them in this order.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.webView = webView;
  }
}
