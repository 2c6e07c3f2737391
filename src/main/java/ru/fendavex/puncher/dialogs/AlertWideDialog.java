/*
 * Shows a simple alert in a WideDialog: the constructor inflates alert_dialog and injects its
 * views, then callers fill the icon, title and content text and an OK listener before calling
 * show. Both buttons dismiss the dialog before running their listener, if one is set.
 */
package ru.fendavex.puncher.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ru.fendavex.puncherfree.R;

public class AlertWideDialog {

  public static final String TAG = AlertWideDialog.class.getSimpleName();

  @InjectView(android.R.id.icon)
  protected TextView mIconView;

  @InjectView(android.R.id.title)
  protected TextView mTitleView;

  @InjectView(android.R.id.content)
  protected TextView mContentView;

  private View.OnClickListener okListener;



  private View.OnClickListener cancelListener;

  private Dialog dialog;

  public AlertWideDialog(Context context) {
    // Injection must finish here, before setIcon, setTitle or setContent touch the injected views.
    View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
    ButterKnife.inject(this, view);
    dialog = new WideDialog(context);
    dialog.setContentView(view);
  }

  public void show(){
    dialog.show();
  }

  public void setOkListener(View.OnClickListener okListener) {
    this.okListener = okListener;
  }

  public void setIcon(String icon){
    mIconView.setText(icon);
  }
  public void setTitle(String title){
    mTitleView.setText(title);
  }

  public void setContent(String content){
    mContentView.setText(content);
  }


  @OnClick(R.id.button_cancel)
  void cancelClick(View view) {
    dialog.dismiss();
    if (cancelListener!= null){
      cancelListener.onClick(view);
    }

  }

  /**
   * Dismissal comes first, so the listener runs with the dialog already closing.
   */
  @OnClick(R.id.button_set)
  void okClick(View view) {
    dialog.dismiss();
    if (okListener!= null){
      okListener.onClick(view);
    }

  }
}
