package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

// ClickableSpan that passes its label, url and source to IntentFactory.openUrlFragment when clicked.
public final class LinkSpan extends ClickableSpan {
  public final String label;
  public final String url;
  public final String source;

  public LinkSpan(String label, String url, String source) {
    this.label = label;
    this.url = url;
    this.source = source;
  }

  @Override
  public final void onClick(View view) {
    // The clicked view supplies the context used to open the link.
    Context context = view.getContext();
    IntentFactory.openUrlFragment(context, label, url, source);
  }
}
