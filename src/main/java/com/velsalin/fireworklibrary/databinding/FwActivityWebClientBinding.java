/*
 * Holds typed references to the web-client screen's views, so callers reach them without looking
 * them up by id. The fields are final and set once by the constructor, which passes the binding
 * component, root and local-field count on to ViewDataBinding.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fw_activity_web_client: the title bar with its back button and title, the web view
 * and its loading spinner.
 */
public abstract class FwActivityWebClientBinding extends ViewDataBinding {
  public final ImageView back;

  public final ProgressBar loading;

  public final LinearLayout titleLayout;

  public final TextView videoType;

  public final WebView webview;

  /**
   * A subclass passes in the views found in the inflated layout, along with the number of
   * observable fields it tracks.
   */
  protected FwActivityWebClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ProgressBar loading, LinearLayout titleLayout, TextView videoType,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.loading = loading;
    this.titleLayout = titleLayout;
    this.videoType = videoType;
    this.webview = webview;
  }
}
